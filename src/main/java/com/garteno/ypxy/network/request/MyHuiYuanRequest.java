/*
 * Request for app/getbannerList, typed to MyHuiYuanResponse, sending the session id as its only
 * parameter. The listener-only constructor fixes POST and APIPATH.
 */
package com.garteno.ypxy.network.request;

import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.garteno.ypxy.network.HhkdHttpRequest;
import com.garteno.ypxy.network.response.MyHuiYuanResponse;

import java.util.HashMap;
import java.util.Map;

public class MyHuiYuanRequest extends HhkdHttpRequest<MyHuiYuanResponse> {
	private static final String APIPATH = "app/getbannerList";

	/**
	 * The url passed here goes to the superclass only; GetApiPath still reports APIPATH.
	 */
	public MyHuiYuanRequest(int method, String url,
			Listener<MyHuiYuanResponse> listener, ErrorListener errorListener) {
		super(method, url, listener, errorListener);
	}

	public MyHuiYuanRequest(Listener<MyHuiYuanResponse> listener,
			ErrorListener errorListener) {
		super(Method.POST, APIPATH, listener, errorListener);
	}

	private String ssid;

	@Override
	public String GetApiPath() {
		return APIPATH;
	}

	@Override
	public Map<String, String> GetParameters() {
		Map<String, String> params = new HashMap<String, String>();
		// If setSsid was never called, the map holds a null value under this key.
		params.put("ssid", ssid);
		return params;
	}

	@Override
	public Class<MyHuiYuanResponse> getResponseClass() {
		return MyHuiYuanResponse.class;
	}

	public String getSsid() {
		return ssid;
	}

	public void setSsid(String ssid) {
		this.ssid = ssid;
	}

}
