/*
 * Request for app/getUrl, typed to DownloadUrlResponse. Unlike the other requests here, it has
 * only the listener constructor, so the method is always POST and the path is always APIPATH.
 */
package com.garteno.ypxy.network.request;

import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.garteno.ypxy.network.HhkdHttpRequest;
import com.garteno.ypxy.network.response.DownloadUrlResponse;

import java.util.HashMap;
import java.util.Map;

public class DownloadUrlRequest extends HhkdHttpRequest<DownloadUrlResponse> {
	private static final String APIPATH = "app/getUrl";

	public DownloadUrlRequest(
			Listener<DownloadUrlResponse> listener,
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
		// The session id is the only parameter; it is null if setSsid was not called first.
		params.put("ssid", ssid);
		return params;
	}

	@Override
	public Class<DownloadUrlResponse> getResponseClass() {
		return DownloadUrlResponse.class;
	}

}
