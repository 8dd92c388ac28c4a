/*
 * Request for the app/alipay/addpay endpoint, typed to AliPayOrderResponse, carrying a session id
 * and a money amount. Both are set through setters and copied into a new parameter map on each
 * GetParameters call.
 */
package com.garteno.ypxy.network.request;

import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.garteno.ypxy.network.HhkdHttpRequest;
import com.garteno.ypxy.network.response.AliPayOrderResponse;

import java.util.HashMap;
import java.util.Map;

public class AliPayOrderRequest extends HhkdHttpRequest<AliPayOrderResponse> {
	private static final String APIPATH = "app/alipay/addpay";

	public AliPayOrderRequest(int method, String url,
			Listener<AliPayOrderResponse> listener, ErrorListener errorListener) {
		super(method, url, listener, errorListener);
	}

	public AliPayOrderRequest(Listener<AliPayOrderResponse> listener,
			ErrorListener errorListener) {
		super(Method.POST, APIPATH, listener, errorListener);
	}

	private String ssid;
	/**
	 * The amount is held as text; no format or range check is done here, so the string is sent
	 * exactly as set.
	 */
	private String money;

	public String getMoney() {
		return money;
	}

	public void setMoney(String money) {
		this.money = money;
	}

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
		// Both keys are always present; a field never set appears with a null value.
		params.put("ssid", ssid);
		params.put("money", money);
		return params;
	}

	@Override
	public Class<AliPayOrderResponse> getResponseClass() {
		return AliPayOrderResponse.class;
	}

}
