/*
 * POST request for the current user's details, sending only the session id and reading the reply
 * as UserInfoResponse.
 */
package com.garteno.ypxy.network.request;

import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.garteno.ypxy.network.HhkdHttpRequest;
import com.garteno.ypxy.network.response.UserInfoResponse;

import java.util.HashMap;
import java.util.Map;

/**
 * Fetches the session's user (level, balance, amount used).
 */
public class UesrInfoRequest extends HhkdHttpRequest<UserInfoResponse> {
	private static final String APIPATH = "app/getUserInfo";

	/**
	 * Caller chooses method and url; GetApiPath is still APIPATH.
	 */
	public UesrInfoRequest(int method, String url,
			Listener<UserInfoResponse> listener, ErrorListener errorListener) {
		super(method, url, listener, errorListener);
	}

	public UesrInfoRequest(Listener<UserInfoResponse> listener,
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
		// The map holds a single key; if setSsid was not called its value is null.
		Map<String, String> params = new HashMap<String, String>();
		params.put("ssid", ssid);
		return params;
	}

	@Override
	public Class<UserInfoResponse> getResponseClass() {
		return UserInfoResponse.class;
	}

	/**
	 * The only input of this request.
	 */
	public void setSsid(String ssid) {
		this.ssid = ssid;
	}

}
