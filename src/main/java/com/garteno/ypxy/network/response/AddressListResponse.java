/*
 * Wraps a list of AddressInfo entries in the field info, reached through getInfo and setInfo on
 * top of HhkdHttpResponse.
 */
package com.garteno.ypxy.network.response;

import com.garteno.ypxy.network.HhkdHttpResponse;
import com.garteno.ypxy.network.model.AddressInfo;

import java.util.ArrayList;

public class AddressListResponse extends HhkdHttpResponse {
	
    private ArrayList<AddressInfo> info;

	public ArrayList<AddressInfo> getInfo() {
		return info;
	}

	public void setInfo(ArrayList<AddressInfo> info) {
		this.info = info;
	}

}
