/*
 * Request for paying a clothing bill through app/alipay/createpay, typed to
 * ClothesPayOrderResponse. It holds ten string fields: session, bill id, online flag, bill total,
 * the account and zfb amounts, a wish code with its discount price, a verification code and a
 * phone number. Each is set through its own setter. GetParameters copies every field into the map
 * under its own name, so the set of keys is fixed and unset fields are sent as null values.
 */
package com.garteno.ypxy.network.request;

import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.garteno.ypxy.network.HhkdHttpRequest;
import com.garteno.ypxy.network.response.ClothesPayOrderResponse;

import java.util.HashMap;
import java.util.Map;

public class ClothesPayOrderRequest extends
		HhkdHttpRequest<ClothesPayOrderResponse> {
	private static final String APIPATH = "app/alipay/createpay";

	public ClothesPayOrderRequest(int method, String url,
			Listener<ClothesPayOrderResponse> listener,
			ErrorListener errorListener) {
		super(method, url, listener, errorListener);
	}

	/**
	 * Listener-only constructor: always POST to APIPATH.
	 */
	public ClothesPayOrderRequest(Listener<ClothesPayOrderResponse> listener,
			ErrorListener errorListener) {
		super(Method.POST, APIPATH, listener, errorListener);
	}

	private String ssid;
	private String billId;
	/**
	 * Kept as a string; the code here gives it no fixed set of values.
	 */
	private String isonline;
	private String billMoney;
	/**
	 * No check here that accountPayMoney and zfbPayMoney add up to billMoney; each amount is sent
	 * exactly as set.
	 */
	private String accountPayMoney;
	private String zfbPayMoney;
	private String bannerCardCode;// 许愿码
	/**
	 * Discount price tied to bannerCardCode; the two are set independently, and nothing here keeps
	 * them consistent.
	 */
	private String bannerCardMoney;// 折扣价
	private String code;//验证码
	private String mobile;//电话号码

	
	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public String getZfbPayMoney() {
		return zfbPayMoney;
	}

	public void setZfbPayMoney(String zfbPayMoney) {
		this.zfbPayMoney = zfbPayMoney;
	}

	public String getAccountPayMoney() {
		return accountPayMoney;
	}

	public void setAccountPayMoney(String accountPayMoney) {
		this.accountPayMoney = accountPayMoney;
	}

	public String getBillId() {
		return billId;
	}

	public void setBillId(String billId) {
		this.billId = billId;
	}

	public String getBillMoney() {
		return billMoney;
	}

	public void setBillMoney(String billMoney) {
		this.billMoney = billMoney;
	}

	public String getBannerCardCode() {
		return bannerCardCode;
	}

	public void setBannerCardCode(String bannerCardCode) {
		this.bannerCardCode = bannerCardCode;
	}

	public String getBannerCardMoney() {
		return bannerCardMoney;
	}

	public void setBannerCardMoney(String bannerCardMoney) {
		this.bannerCardMoney = bannerCardMoney;
	}

	public String getIsonline() {
		return isonline;
	}

	public void setIsonline(String isonline) {
		this.isonline = isonline;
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
		// The map holds all ten keys whatever the payment path. For example, an order with no wish
		// code still sends bannerCardCode and bannerCardMoney, as null values if they were never
		// set.
		params.put("ssid", ssid);
		params.put("billId", billId);
		params.put("isonline", isonline);
		params.put("billMoney", billMoney);
		params.put("accountPayMoney", accountPayMoney);
		params.put("zfbPayMoney", zfbPayMoney);
		params.put("bannerCardCode", bannerCardCode);
		params.put("bannerCardMoney", bannerCardMoney);
		params.put("code", code);
		params.put("mobile", mobile);
		return params;
	}

	@Override
	public Class<ClothesPayOrderResponse> getResponseClass() {
		return ClothesPayOrderResponse.class;
	}

}
