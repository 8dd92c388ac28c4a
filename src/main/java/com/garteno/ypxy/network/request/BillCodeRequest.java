/*
 * Request for an order number from app/getOrderNumber, typed to BillCodeResponse, sending only the
 * session id. The listener-only constructor fixes POST and APIPATH.
 */
package com.garteno.ypxy.network.request;

import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.garteno.ypxy.network.HhkdHttpRequest;
import com.garteno.ypxy.network.response.BillCodeResponse;

import java.util.HashMap;
import java.util.Map;

public class BillCodeRequest extends HhkdHttpRequest<BillCodeResponse> {
	private static final String APIPATH = "app/getOrderNumber";

	/**
	 * The url passed here goes to the superclass only; GetApiPath still reports APIPATH.
	 */
	public BillCodeRequest(int method, String url,
			Listener<BillCodeResponse> listener, ErrorListener errorListener) {
		super(method, url, listener, errorListener);
	}

	public BillCodeRequest(Listener<BillCodeResponse> listener,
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
		// A new map is built on every call, so a later setSsid shows up in the next call.
		params.put("ssid", ssid);
		return params;
	}

	@Override
	public Class<BillCodeResponse> getResponseClass() {
		return BillCodeResponse.class;
	}

}
