/*
 * POST request that places an order: the caller sets the session id, reserved billId, address,
 * counts, money amounts, coupon fields and pay mode as strings, plus the basket as a list, and
 * GetParameters sends all eleven as form fields under the field names. Money and counts stay text
 * throughout, so no rounding happens here; the reply is read as SubmitOrderResponse.
 */
package com.garteno.ypxy.network.request;

import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.garteno.ypxy.network.HhkdHttpRequest;
import com.garteno.ypxy.network.model.ClothesModel;
import com.garteno.ypxy.network.response.SubmitOrderResponse;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Submits the basket as a new order under a reserved billId. The clothes go as one JSON array
 * text under "info".
 */
public class SubmitOrderRequest extends HhkdHttpRequest<SubmitOrderResponse> {
	private static final String APIPATH = "app/addOrder";

	/**
	 * Caller-chosen method and url; GetApiPath still returns APIPATH.
	 */
	public SubmitOrderRequest(int method, String url,
			Listener<SubmitOrderResponse> listener, ErrorListener errorListener) {
		super(method, url, listener, errorListener);
	}

	public SubmitOrderRequest(Listener<SubmitOrderResponse> listener,
			ErrorListener errorListener) {
		super(Method.POST, APIPATH, listener, errorListener);
	}

	private String ssid;
	private String billId;
	private String addressCode;
	private String billSumCloth;
	private String thkenTime;// 取衣时间段
	private String sumMoney;// 原价合计
	private String billMoney;// 折后应付
	private String bannerCardCode;
	private String bannerCardMoney;
	private String isonline;
	private String info;// 衣物列表的json数组

	@Override
	public String GetApiPath() {
		return APIPATH;
	}

	@Override
	public Map<String, String> GetParameters() {
		// Any field not set, the coupon fields included, goes in as a null value.
		Map<String, String> params = new HashMap<String, String>();
		params.put("ssid", ssid);
		params.put("billId", billId);
		params.put("addressCode", addressCode);
		params.put("billSumCloth", billSumCloth);
		params.put("thkenTime", thkenTime);
		params.put("sumMoney", sumMoney);
		params.put("billMoney", billMoney);
		params.put("bannerCardCode", bannerCardCode);
		params.put("bannerCardMoney", bannerCardMoney);
		params.put("isonline", isonline);
		params.put("info", info);
		return params;
	}

	@Override
	public Class<SubmitOrderResponse> getResponseClass() {
		return SubmitOrderResponse.class;
	}

	public void setSsid(String ssid) {
		this.ssid = ssid;
	}

	public void setBillId(String billId) {
		this.billId = billId;
	}

	public void setAddressCode(String addressCode) {
		this.addressCode = addressCode;
	}

	public void setBillSumCloth(String billSumCloth) {
		this.billSumCloth = billSumCloth;
	}

	public void setThkenTime(String thkenTime) {
		this.thkenTime = thkenTime;
	}

	public void setSumMoney(String sumMoney) {
		this.sumMoney = sumMoney;
	}

	public void setBillMoney(String billMoney) {
		this.billMoney = billMoney;
	}

	public void setBannerCardCode(String bannerCardCode) {
		this.bannerCardCode = bannerCardCode;
	}

	public void setBannerCardMoney(String bannerCardMoney) {
		this.bannerCardMoney = bannerCardMoney;
	}

	public void setIsonline(String isonline) {
		this.isonline = isonline;
	}

	/**
	 * Turns the clothes list into the JSON array text sent under "info".
	 */
	public void setInfo(List<ClothesModel> info) {
		// Serializes at call time with default Gson settings: later changes to the list are not
		// sent, null fields of each item are left out, an empty list gives "[]" and a null list
		// gives "null". An item with clothCode "A1" and clothsum "2" appears as
		// {"clothCode":"A1",...,"clothsum":"2",...}, plus any fields it inherits.
		this.info = new Gson().toJson(info);
	}

}
