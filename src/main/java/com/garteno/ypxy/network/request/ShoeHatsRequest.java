/*
 * POST request for the shoes-and-hats list; it has no settable fields, so every instance sends the
 * same single parameter, and the reply is parsed as TopClothesResponse.
 */
package com.garteno.ypxy.network.request;

import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.garteno.ypxy.network.HhkdHttpRequest;
import com.garteno.ypxy.network.response.TopClothesResponse;

import java.util.HashMap;
import java.util.Map;

/**
 * Fetches the shoes and hats clothing list. It reuses TopClothesResponse, like the other clothing
 * list requests.
 */
public class ShoeHatsRequest extends HhkdHttpRequest<TopClothesResponse> {
	private static final String APIPATH = "app/getShoeHats";

	/**
	 * Caller-chosen method and url; GetApiPath still returns APIPATH.
	 */
	public ShoeHatsRequest(int method, String url,
			Listener<TopClothesResponse> listener, ErrorListener errorListener) {
		super(method, url, listener, errorListener);
	}

	public ShoeHatsRequest(Listener<TopClothesResponse> listener,
			ErrorListener errorListener) {
		super(Method.POST, APIPATH, listener, errorListener);
	}

	@Override
	public String GetApiPath() {
		return APIPATH;
	}

	@Override
	public Map<String, String> GetParameters() {
		// Sends the literal "no" as ssid instead of a session id, so nothing has to be set before
		// this request goes out.
		Map<String, String> params = new HashMap<String, String>();
		params.put("ssid", "no");
		return params;
	}

	@Override
	public Class<TopClothesResponse> getResponseClass() {
		return TopClothesResponse.class;
	}

}
