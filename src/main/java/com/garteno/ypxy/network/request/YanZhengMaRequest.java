/*
 * Describes a POST to app/getCode whose only form parameter is the phone number given to
 * setMobile, sent under the key "mobile", with the reply read as YanZhengMaResponse. setMobile has
 * to be called before the parameters are built, or the map carries null for "mobile".
 */
package com.garteno.ypxy.network.request;

import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.garteno.ypxy.network.HhkdHttpRequest;
import com.garteno.ypxy.network.response.YanZhengMaResponse;

import java.util.HashMap;
import java.util.Map;

/**
 * Asks the server to send an SMS verification code to a phone.
 */
public class YanZhengMaRequest extends HhkdHttpRequest<YanZhengMaResponse> {
	private static final String APIPATH = "app/getCode";

	public YanZhengMaRequest(int method, String url,
			Listener<YanZhengMaResponse> listener, ErrorListener errorListener) {
		super(method, url, listener, errorListener);
	}

	public YanZhengMaRequest(Listener<YanZhengMaResponse> listener,
			ErrorListener errorListener) {
		super(Method.POST, APIPATH, listener, errorListener);
	}

	private String mobile;

	@Override
	public String GetApiPath() {
		return APIPATH;
	}

	@Override
	public Map<String, String> GetParameters() {
		// A new map is built on each call, so the latest setMobile value is the one sent.
		Map<String, String> params = new HashMap<String, String>();
		params.put("mobile", mobile);
		return params;
	}

	@Override
	public Class<YanZhengMaResponse> getResponseClass() {
		return YanZhengMaResponse.class;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

}
