/*
 * POST login request: the caller sets mobile, password and session id, and GetParameters sends
 * them as form fields named mobile, pass and ssid; the reply is parsed as LoginResponse.
 */
package com.garteno.ypxy.network.request;

import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.garteno.ypxy.network.HhkdHttpRequest;
import com.garteno.ypxy.network.response.LoginResponse;

import java.util.HashMap;
import java.util.Map;

/**
 * Logs in with mobile and password; the reply carries the user.
 */
public class LoginRequest extends HhkdHttpRequest<LoginResponse> {
	private static final String APIPATH = "app/login";

	/**
	 * Method and url are the caller's; GetApiPath still answers APIPATH.
	 */
	public LoginRequest(int method, String url,
			Listener<LoginResponse> listener, ErrorListener errorListener) {
		super(method, url, listener, errorListener);
	}

	/**
	 * Usual constructor: POST to APIPATH.
	 */
	public LoginRequest(Listener<LoginResponse> listener,
			ErrorListener errorListener) {
		super(Method.POST, APIPATH, listener, errorListener);
	}

	private String mobile;
	private String pass;
	private String ssid;

	@Override
	public String GetApiPath() {
		return APIPATH;
	}

	@Override
	public Map<String, String> GetParameters() {
		// A HashMap keeps no key order, so the fields come out in no fixed order; unset fields are
		// null values.
		Map<String, String> params = new HashMap<String, String>();
		params.put("mobile", mobile);
		params.put("pass", pass);
		params.put("ssid", ssid);
		return params;
	}

	@Override
	public Class<LoginResponse> getResponseClass() {
		return LoginResponse.class;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public void setPass(String pass) {
		this.pass = pass;
	}

	public void setSsid(String ssid) {
		this.ssid = ssid;
	}

}
