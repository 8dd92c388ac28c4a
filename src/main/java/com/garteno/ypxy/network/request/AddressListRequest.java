/*
 * Request for the app/getAddress list, typed to AddressListResponse. The listener-only constructor
 * fixes POST and the path. Set ssid before GetParameters is called, because the map reads the
 * field at that moment.
 */
package com.garteno.ypxy.network.request;

import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.garteno.ypxy.network.HhkdHttpRequest;
import com.garteno.ypxy.network.response.AddressListResponse;

import java.util.HashMap;
import java.util.Map;

public class AddressListRequest extends HhkdHttpRequest<AddressListResponse> {
	private static final String APIPATH = "app/getAddress";

	/**
	 * Lets the caller choose method and url; GetApiPath still returns APIPATH whatever url is
	 * given.
	 */
	public AddressListRequest(int method, String url,
			Listener<AddressListResponse> listener, ErrorListener errorListener) {
		super(method, url, listener, errorListener);
	}

	public AddressListRequest(Listener<AddressListResponse> listener,
			ErrorListener errorListener) {
		super(Method.POST, APIPATH, listener, errorListener);
	}

	private String ssid;

	public String getSsid() {
		return ssid;
	}

	public void setSsid(String ssid) {
		this.ssid = ssid;
	}

	@Override
	public String GetApiPath() {
		return APIPATH;
	}

	@Override
	public Map<String, String> GetParameters() {
		Map<String, String> params = new HashMap<String, String>();
		// If ssid was never set, the map holds a null value under this key.
		params.put("ssid", ssid);
		return params;
	}

	@Override
	public Class<AddressListResponse> getResponseClass() {
		return AddressListResponse.class;
	}

}
