/*
 * Request for the app/getPants list. It reuses TopClothesResponse as its response type, as
 * FamilyRequest and OtherRequest do, so all three lists are parsed into the same class.
 */
package com.garteno.ypxy.network.request;

import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.garteno.ypxy.network.HhkdHttpRequest;
import com.garteno.ypxy.network.response.TopClothesResponse;

import java.util.HashMap;
import java.util.Map;

public class BottomClothesRequest extends HhkdHttpRequest<TopClothesResponse> {
	private static final String APIPATH = "app/getPants";

	/**
	 * The url passed here goes to the superclass only; GetApiPath still reports APIPATH.
	 */
	public BottomClothesRequest(int method, String url,
			Listener<TopClothesResponse> listener, ErrorListener errorListener) {
		super(method, url, listener, errorListener);
	}

	public BottomClothesRequest(Listener<TopClothesResponse> listener,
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
		// The ssid entry is the constant "no", so whatever setSsid stored is not sent.
		params.put("ssid", "no");
		return params;
	}

	@Override
	public Class<TopClothesResponse> getResponseClass() {
		return TopClothesResponse.class;
	}

}
