/*
 * POST request for the clothes of one order, identified by billCode and sent with the session id;
 * the reply is read as XiYiInforResponse.
 */
package com.garteno.ypxy.network.request;

import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.garteno.ypxy.network.HhkdHttpRequest;
import com.garteno.ypxy.network.response.XiYiInforResponse;

import java.util.HashMap;
import java.util.Map;

/**
 * Fetches the clothes lines of one order of the session.
 */
public class XiYiInforRequest extends HhkdHttpRequest<XiYiInforResponse> {
	private static final String APIPATH = "app/getOrderInfo";

	/**
	 * Caller-chosen method and url; GetApiPath still returns APIPATH.
	 */
	public XiYiInforRequest(int method, String url,
			Listener<XiYiInforResponse> listener, ErrorListener errorListener) {
		super(method, url, listener, errorListener);
	}

	public XiYiInforRequest(Listener<XiYiInforResponse> listener,
			ErrorListener errorListener) {
		super(Method.POST, APIPATH, listener, errorListener);
	}

	private String ssid;
	private String billCode;

	@Override
	public String GetApiPath() {
		return APIPATH;
	}

	@Override
	public Map<String, String> GetParameters() {
		// Two keys only; either one left unset goes in as null.
		Map<String, String> params = new HashMap<String, String>();
		params.put("ssid", ssid);
		params.put("billCode", billCode);
		return params;
	}

	@Override
	public Class<XiYiInforResponse> getResponseClass() {
		return XiYiInforResponse.class;
	}

	public void setSsid(String ssid) {
		this.ssid = ssid;
	}

	/**
	 * Takes the order number as text.
	 */
	public void setBillCode(String billCode) {
		this.billCode = billCode;
	}

}
