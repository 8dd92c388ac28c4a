/*
 * POST request reporting a paid recharge by its trade number; it carries only out_trade_no, with
 * no session id, and reads the reply as PayNotifyUrlResponse.
 */
package com.garteno.ypxy.network.request;

import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.garteno.ypxy.network.HhkdHttpRequest;
import com.garteno.ypxy.network.response.PayNotifyUrlResponse;

import java.util.HashMap;
import java.util.Map;

/**
 * Tells the server an Alipay recharge was paid; out_trade_no is the recharge code.
 */
public class PayNotifyUrlRequest extends HhkdHttpRequest<PayNotifyUrlResponse> {
	private static final String APIPATH = "app/alipay/notify";

	/**
	 * Caller picks method and url; GetApiPath is still APIPATH.
	 */
	public PayNotifyUrlRequest(int method, String url,
			Listener<PayNotifyUrlResponse> listener, ErrorListener errorListener) {
		super(method, url, listener, errorListener);
	}

	public PayNotifyUrlRequest(Listener<PayNotifyUrlResponse> listener,
			ErrorListener errorListener) {
		super(Method.POST, APIPATH, listener, errorListener);
	}

	private String out_trade_no;

	@Override
	public String GetApiPath() {
		return APIPATH;
	}

	@Override
	public Map<String, String> GetParameters() {
		// Only one form field; if setOut_trade_no was never called its value is null.
		Map<String, String> params = new HashMap<String, String>();
		params.put("out_trade_no", out_trade_no);
		return params;
	}

	@Override
	public Class<PayNotifyUrlResponse> getResponseClass() {
		return PayNotifyUrlResponse.class;
	}

	/**
	 * Setter name keeps the form field's underscore spelling.
	 */
	public void setOut_trade_no(String out_trade_no) {
		this.out_trade_no = out_trade_no;
	}

}
