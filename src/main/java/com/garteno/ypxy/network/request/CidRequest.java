/*
 * POST request that sends this phone's client id with the session id; the two setters fill the
 * only two form fields, and the reply is read as GidResponse.
 */
package com.garteno.ypxy.network.request;

import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.garteno.ypxy.network.HhkdHttpRequest;
import com.garteno.ypxy.network.response.GidResponse;

import java.util.HashMap;
import java.util.Map;

/**
 * Uploads the Getui client id of this phone for the session.
 */
public class CidRequest extends HhkdHttpRequest<GidResponse> {
	private static final String APIPATH = "app/saveCid";

	/**
	 * Caller-chosen method and url; GetApiPath still returns APIPATH.
	 */
	public CidRequest(int method, String url,
			Listener<GidResponse> listener, ErrorListener errorListener) {
		super(method, url, listener, errorListener);
	}

	/**
	 * Default form: POST to APIPATH.
	 */
	public CidRequest(Listener<GidResponse> listener,
			ErrorListener errorListener) {
		super(Method.POST, APIPATH, listener, errorListener);
	}

	private String ssid;
	private String clientId;

	@Override
	public String GetApiPath() {
		return APIPATH;
	}

	@Override
	public Map<String, String> GetParameters() {
		// Fields not set yet go into the map as null values.
		Map<String, String> params = new HashMap<String, String>();
		params.put("ssid", ssid);
		params.put("clientId", clientId);
		return params;
	}

	@Override
	public Class<GidResponse> getResponseClass() {
		return GidResponse.class;
	}

	public void setSsid(String ssid) {
		this.ssid = ssid;
	}

	public void setClientId(String clientId) {
		this.clientId = clientId;
	}

}
