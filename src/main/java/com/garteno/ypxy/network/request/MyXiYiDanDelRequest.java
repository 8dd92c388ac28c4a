/*
 * Request for app/delBillId, typed to MyXiYiDanDelResponse. Both billId and ssid must be set
 * through their setters before GetParameters runs, or they go out as null values. The
 * listener-only constructor fixes POST and APIPATH.
 */
package com.garteno.ypxy.network.request;

import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.garteno.ypxy.network.HhkdHttpRequest;
import com.garteno.ypxy.network.response.MyXiYiDanDelResponse;

import java.util.HashMap;
import java.util.Map;

public class MyXiYiDanDelRequest extends HhkdHttpRequest<MyXiYiDanDelResponse> {
	private static final String APIPATH = "app/delBillId";

	/**
	 * The url passed here goes to the superclass only; GetApiPath still reports APIPATH.
	 */
	public MyXiYiDanDelRequest(int method, String url,
			Listener<MyXiYiDanDelResponse> listener, ErrorListener errorListener) {
		super(method, url, listener, errorListener);
	}

	public MyXiYiDanDelRequest(Listener<MyXiYiDanDelResponse> listener,
			ErrorListener errorListener) {
		super(Method.POST, APIPATH, listener, errorListener);
	}

	private String ssid;
	private String billId;

	@Override
	public String GetApiPath() {
		return APIPATH;
	}

	@Override
	public Map<String, String> GetParameters() {
		Map<String, String> params = new HashMap<String, String>();
		// HashMap keeps no insertion order, so the order in which these two entries are put has no
		// effect on the map.
		params.put("billId", billId);
		params.put("ssid", ssid);
		return params;
	}

	@Override
	public Class<MyXiYiDanDelResponse> getResponseClass() {
		return MyXiYiDanDelResponse.class;
	}

	public String getSsid() {
		return ssid;
	}

	public void setSsid(String ssid) {
		this.ssid = ssid;
	}

	public String getBillId() {
		return billId;
	}

	public void setBillId(String billId) {
		this.billId = billId;
	}

}
