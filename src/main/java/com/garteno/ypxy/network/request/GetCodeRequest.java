/*
 * Request for a code, sending only the telephone number. Its path is the url given to the
 * four-argument constructor, or APIPATH when that url is empty. Unlike the other requests here, it
 * keeps the url and uses it in GetApiPath.
 */
package com.garteno.ypxy.network.request;

import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.garteno.ypxy.network.HhkdHttpRequest;
import com.garteno.ypxy.network.response.GetCodeResponse;
import com.garteno.ypxy.util.StringUtils;

import java.util.HashMap;
import java.util.Map;

public class GetCodeRequest extends HhkdHttpRequest<GetCodeResponse> {
	private static final String APIPATH = "index.php/appsever/entrance/getcode/reg";
	/**
	 * Only the four-argument constructor assigns mUrl; with the listener-only constructor it stays
	 * null.
	 */
	private String mUrl;
	public GetCodeRequest(int method, String url,
			Listener<GetCodeResponse> listener, ErrorListener errorListener) {
		super(method, url, listener, errorListener);
		mUrl = url;
	}

	public GetCodeRequest(Listener<GetCodeResponse> listener,
			ErrorListener errorListener) {
		super(Method.POST, APIPATH, listener, errorListener);
	}

	private String telphone;

	@Override
	public String GetApiPath() {
		// Uses the explicit url unless StringUtils.isEmpty reports it empty; in that case APIPATH
		// is used.
		return StringUtils.isEmpty(mUrl)?APIPATH:mUrl;
	}

	@Override
	public Map<String, String> GetParameters() {
		Map<String, String> params = new HashMap<String, String>();
		// The number goes out exactly as set, with no format check here.
		params.put("telphone", telphone);
		return params;
	}

	@Override
	public Class<GetCodeResponse> getResponseClass() {
		return GetCodeResponse.class;
	}
	
	public String getTelphone() {
		return telphone;
	}

	public void setTelphone(String telphone) {
		this.telphone = telphone;
	}
}
