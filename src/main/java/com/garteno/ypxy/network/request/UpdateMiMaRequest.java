/*
 * POST request that changes a password given the current one: mobile, pass and newPass are set by
 * the caller and sent under those names, with no session id or SMS code, and the reply is read as
 * UpdateMiMaResponse.
 */
package com.garteno.ypxy.network.request;

import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.garteno.ypxy.network.HhkdHttpRequest;
import com.garteno.ypxy.network.response.UpdateMiMaResponse;

import java.util.HashMap;
import java.util.Map;

/**
 * Changes the password; the old one is sent as pass.
 */
public class UpdateMiMaRequest extends HhkdHttpRequest<UpdateMiMaResponse> {
	private static final String APIPATH = "app/changePwd";

	/**
	 * Caller-chosen method and url; GetApiPath is still APIPATH.
	 */
	public UpdateMiMaRequest(int method, String url,
			Listener<UpdateMiMaResponse> listener, ErrorListener errorListener) {
		super(method, url, listener, errorListener);
	}

	public UpdateMiMaRequest(Listener<UpdateMiMaResponse> listener,
			ErrorListener errorListener) {
		super(Method.POST, APIPATH, listener, errorListener);
	}

	private String mobile;
	private String pass;
	private String newPass;

	@Override
	public String GetApiPath() {
		return APIPATH;
	}

	@Override
	public Map<String, String> GetParameters() {
		// Each key gets whatever its setter stored, or null if the setter was not called.
		Map<String, String> params = new HashMap<String, String>();
		params.put("mobile", mobile);
		params.put("pass", pass);
		params.put("newPass", newPass);
		return params;
	}

	@Override
	public Class<UpdateMiMaResponse> getResponseClass() {
		return UpdateMiMaResponse.class;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public void setPass(String pass) {
		this.pass = pass;
	}

	public void setNewPass(String newPass) {
		this.newPass = newPass;
	}

}
