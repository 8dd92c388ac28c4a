/*
 * POST request that resets a password by SMS code: mobile, code, newPass and session id are set by
 * the caller and sent as form fields of those names, with no old password; the reply is read as
 * UpdatePwdResponse.
 */
package com.garteno.ypxy.network.request;

import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.garteno.ypxy.network.HhkdHttpRequest;
import com.garteno.ypxy.network.response.UpdatePwdResponse;

import java.util.HashMap;
import java.util.Map;

/**
 * Sets a new password for a forgotten one, checked by SMS code.
 */
public class UpdatePwdRequest extends HhkdHttpRequest<UpdatePwdResponse> {
	private static final String APIPATH = "app/updatePwd";

	/**
	 * Caller picks method and url; GetApiPath is still APIPATH.
	 */
	public UpdatePwdRequest(int method, String url,
			Listener<UpdatePwdResponse> listener, ErrorListener errorListener) {
		super(method, url, listener, errorListener);
	}

	public UpdatePwdRequest(Listener<UpdatePwdResponse> listener,
			ErrorListener errorListener) {
		super(Method.POST, APIPATH, listener, errorListener);
	}

	private String mobile;
	private String code;
	private String newPass;
	private String ssid;

	@Override
	public String GetApiPath() {
		return APIPATH;
	}

	@Override
	public Map<String, String> GetParameters() {
		// New map per call; a field left unset is sent as a null value.
		Map<String, String> params = new HashMap<String, String>();
		params.put("mobile", mobile);
		params.put("code", code);
		params.put("newPass", newPass);
		params.put("ssid", ssid);
		return params;
	}

	@Override
	public Class<UpdatePwdResponse> getResponseClass() {
		return UpdatePwdResponse.class;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	/**
	 * Kept as text, so a code with leading zeros is sent unchanged.
	 */
	public void setCode(String code) {
		this.code = code;
	}

	public void setNewPass(String newPass) {
		this.newPass = newPass;
	}

	public void setSsid(String ssid) {
		this.ssid = ssid;
	}

}
