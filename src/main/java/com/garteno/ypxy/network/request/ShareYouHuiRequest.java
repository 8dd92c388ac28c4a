/*
 * POST request for a banner share: bannerCode, status and session id are set by the caller and
 * sent under the same names, with the reply read as ShareYouHuiResponse.
 */
package com.garteno.ypxy.network.request;

import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.garteno.ypxy.network.HhkdHttpRequest;
import com.garteno.ypxy.network.response.ShareYouHuiResponse;

import java.util.HashMap;
import java.util.Map;

/**
 * Reports that a banner was shared, for its coupon.
 */
public class ShareYouHuiRequest extends HhkdHttpRequest<ShareYouHuiResponse> {
	private static final String APIPATH = "app/shareBanner";

	/**
	 * Caller-chosen method and url; GetApiPath is still APIPATH.
	 */
	public ShareYouHuiRequest(int method, String url,
			Listener<ShareYouHuiResponse> listener, ErrorListener errorListener) {
		super(method, url, listener, errorListener);
	}

	/**
	 * Usual entry: POST to APIPATH.
	 */
	public ShareYouHuiRequest(Listener<ShareYouHuiResponse> listener,
			ErrorListener errorListener) {
		super(Method.POST, APIPATH, listener, errorListener);
	}

	private String bannerCode;
	private String status;
	private String ssid;

	@Override
	public String GetApiPath() {
		return APIPATH;
	}

	@Override
	public Map<String, String> GetParameters() {
		// Built anew per call; unset fields become null values in the map.
		Map<String, String> params = new HashMap<String, String>();
		params.put("bannerCode", bannerCode);
		params.put("status", status);
		params.put("ssid", ssid);
		return params;
	}

	@Override
	public Class<ShareYouHuiResponse> getResponseClass() {
		return ShareYouHuiResponse.class;
	}

	public void setBannerCode(String bannerCode) {
		this.bannerCode = bannerCode;
	}

	/**
	 * Status is a free string here; no values are checked in this class.
	 */
	public void setStatus(String status) {
		this.status = status;
	}

	public void setSsid(String ssid) {
		this.ssid = ssid;
	}

}
