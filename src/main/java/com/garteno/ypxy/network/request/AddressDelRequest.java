/*
 * Request for the app/delAddress/ path, typed to AddressDelResponse; it supplies a fixed API path,
 * a parameter map and the response class. The address code goes only to the superclass
 * constructor, while the session id set through setSsid is the only entry in the parameter map.
 */
package com.garteno.ypxy.network.request;

import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.garteno.ypxy.network.HhkdHttpRequest;
import com.garteno.ypxy.network.response.AddressDelResponse;

import java.util.HashMap;
import java.util.Map;

public class AddressDelRequest extends HhkdHttpRequest<AddressDelResponse> {
	private static String APIPATH = "app/delAddress/";
	public AddressDelRequest(int method, String url,
			Listener<AddressDelResponse> listener,
			ErrorListener errorListener) {
		super(method, url, listener, errorListener);
	}

	/**
	 * Always uses POST and APIPATH; the addressCode argument is handed on to the five-argument
	 * superclass constructor.
	 */
	public AddressDelRequest(Listener<AddressDelResponse> listener,
			ErrorListener errorListener,String addressCode) {
		super(Method.POST, APIPATH, listener, errorListener,addressCode);
	}

	private String ssid;
	private String addressCode;

	@Override
	public String GetApiPath() {
		return APIPATH;
	}

	@Override
	public Map<String, String> GetParameters() {
		Map<String, String> params = new HashMap<String, String>();
		// An unset ssid is stored as a null value, which HashMap accepts.
		params.put("ssid", ssid);
		
		return params;
	}

	@Override
	public Class<AddressDelResponse> getResponseClass() {
		return AddressDelResponse.class;
	}

	public String getSsid() {
		return ssid;
	}

	public void setSsid(String ssid) {
		this.ssid = ssid;
	}

}
