/*
 * Request that posts a message to app/addMessageBoard together with the session id. Both values
 * come from setters and are copied into a fresh map each time GetParameters runs, so setters must
 * be called before that.
 */
package com.garteno.ypxy.network.request;

import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.garteno.ypxy.network.HhkdHttpRequest;
import com.garteno.ypxy.network.response.FeedBackResponse;

import java.util.HashMap;
import java.util.Map;

public class FeedBackRequest extends HhkdHttpRequest<FeedBackResponse> {

	private static final String APIPATH = "app/addMessageBoard";

	public FeedBackRequest(int method, String url,
			Listener<FeedBackResponse> listener, ErrorListener errorListener) {
		super(method, url, listener, errorListener);
	}

	public FeedBackRequest(Listener<FeedBackResponse> listener,
			ErrorListener errorListener) {
		super(Method.POST, APIPATH, listener, errorListener);
	}

	private String ssid;
	/**
	 * The message text is sent unmodified; no length or emptiness check is made here.
	 */
	private String message;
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
		params.put("ssid", ssid);
		// If setMessage was never called, the key is present with a null value.
		params.put("message", message);
		return params;
	}

	@Override
	public Class<FeedBackResponse> getResponseClass() {
		return FeedBackResponse.class;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

}
