/*
 * POST request that edits an address: the address code goes to the base request through the
 * three-argument constructor, while session id and address parts are set afterwards and sent by
 * GetParameters as form fields of the same names. The reply is read as UpdateAdressResponse.
 */
package com.garteno.ypxy.network.request;

import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.garteno.ypxy.network.HhkdHttpRequest;
import com.garteno.ypxy.network.response.UpdateAdressResponse;

import java.util.HashMap;
import java.util.Map;

/**
 * Updates one saved address; its addressCode is appended to APIPATH.
 */
public class UpdateAdressRequest extends HhkdHttpRequest<UpdateAdressResponse> {
	/**
	 * Ends in a slash, unlike the other paths here, ahead of the address code.
	 */
	private static final String APIPATH = "app/updateAddress/";

	/**
	 * This form takes no address code, and GetApiPath still returns APIPATH whatever url is given.
	 */
	public UpdateAdressRequest(int method, String url,
			Listener<UpdateAdressResponse> listener, ErrorListener errorListener) {
		super(method, url, listener, errorListener);
	}

	/**
	 * Passes addressCode as a fifth argument to the base constructor; the form fields carry no
	 * address code.
	 */
	public UpdateAdressRequest(Listener<UpdateAdressResponse> listener,
			ErrorListener errorListener, String addressCode) {
		super(Method.POST, APIPATH, listener, errorListener, addressCode);
	}

	private String ssid;
	private String province;
	private String city;
	private String zone;
	private String address;
	private String addressMobile;
	private String addressUserName;
	private String addressSex;

	@Override
	public String GetApiPath() {
		return APIPATH;
	}

	@Override
	public Map<String, String> GetParameters() {
		// Fresh map per call; unset fields go in as null values.
		Map<String, String> params = new HashMap<String, String>();
		params.put("ssid", ssid);
		params.put("province", province);
		params.put("city", city);
		params.put("zone", zone);
		params.put("address", address);
		params.put("addressMobile", addressMobile);
		params.put("addressUserName", addressUserName);
		params.put("addressSex", addressSex);
		return params;
	}

	@Override
	public Class<UpdateAdressResponse> getResponseClass() {
		return UpdateAdressResponse.class;
	}

	public void setSsid(String ssid) {
		this.ssid = ssid;
	}

	public void setProvince(String province) {
		this.province = province;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public void setZone(String zone) {
		this.zone = zone;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public void setAddressMobile(String addressMobile) {
		this.addressMobile = addressMobile;
	}

	public void setAddressUserName(String addressUserName) {
		this.addressUserName = addressUserName;
	}

	public void setAddressSex(String addressSex) {
		this.addressSex = addressSex;
	}

}
