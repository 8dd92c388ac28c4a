/*
 * Holds one AliOrder in data; getData returns null until setData or other code assigns the field.
 */
package com.garteno.ypxy.network.response;

import com.garteno.ypxy.network.HhkdHttpResponse;
import com.garteno.ypxy.network.model.AliOrder;

/**
 * 获取支付宝订单信息的response结果
 *
 */
public class AliPayOrderResponse extends HhkdHttpResponse {

    private AliOrder data;

	public AliOrder getData() {
		return data;
	}

	public void setData(AliOrder data) {
		this.data = data;
	}

}
