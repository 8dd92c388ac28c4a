/*
 * POST registration request: mobile, SMS code, password and user name are set through setters and
 * sent as form fields of the same names, with no session id; the reply is read as
 * RegisterResponse.
 */
package com.garteno.ypxy.network.request;

import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.garteno.ypxy.network.HhkdHttpRequest;
import com.garteno.ypxy.network.response.RegisterResponse;

import java.util.HashMap;
import java.util.Map;

/**
 * Registers a new user with the SMS code; the reply carries the user.
 */
public class RegisterRequest extends HhkdHttpRequest<RegisterResponse> {
	private static final String APIPATH = "app/register";

	/**
	 * Caller-chosen method and url; GetApiPath still returns APIPATH.
	 */
	public RegisterRequest(int method, String url,
			Listener<RegisterResponse> listener, ErrorListener errorListener) {
		super(method, url, listener, errorListener);
	}

	/**
	 * Normal form: POST to APIPATH.
	 */
	public RegisterRequest(Listener<RegisterResponse> listener,
			ErrorListener errorListener) {
		super(Method.POST, APIPATH, listener, errorListener);
	}

	private String mobile;
	private String code;
	private String pass;
	private String userName;

	@Override
	public String GetApiPath() {
		return APIPATH;
	}

	@Override
	public Map<String, String> GetParameters() {
		// New map each call; any of the four fields left unset is sent as a null value.
		Map<String, String> params = new HashMap<String, String>();
		params.put("mobile", mobile);
		params.put("code", code);
		params.put("pass", pass);
		params.put("userName", userName);
		return params;
	}

	@Override
	public Class<RegisterResponse> getResponseClass() {
		return RegisterResponse.class;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	/**
	 * The code is kept as text, so leading zeros stay.
	 */
	public void setCode(String code) {
		this.code = code;
	}

	public void setPass(String pass) {
		this.pass = pass;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

}
