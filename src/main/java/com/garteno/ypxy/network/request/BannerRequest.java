/*
 * Request for banner data at app/getBanner, typed to BannerResponse. It sends one parameter, ssid,
 * read from the field at the time GetParameters runs.
 */
package com.garteno.ypxy.network.request;

import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.garteno.ypxy.network.HhkdHttpRequest;
import com.garteno.ypxy.network.response.BannerResponse;

import java.util.HashMap;
import java.util.Map;

public class BannerRequest extends HhkdHttpRequest<BannerResponse> {
	private static final String APIPATH = "app/getBanner";

	/**
	 * The url argument reaches only the superclass; GetApiPath ignores it and returns APIPATH.
	 */
	public BannerRequest(int method, String url,
			Listener<BannerResponse> listener, ErrorListener errorListener) {
		super(method, url, listener, errorListener);
	}

	/**
	 * Convenience constructor: the method is fixed to POST and the path to APIPATH.
	 */
	public BannerRequest(Listener<BannerResponse> listener,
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
		params.put("ssid", ssid);
		return params;
	}

	@Override
	public Class<BannerResponse> getResponseClass() {
		return BannerResponse.class;
	}

}
