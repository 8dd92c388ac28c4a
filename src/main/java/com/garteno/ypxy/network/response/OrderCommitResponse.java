/*
 * Carries one SendOrderModel in data, stored by setData and returned unchanged by getData, or null
 * if never set.
 */
package com.garteno.ypxy.network.response;

import com.garteno.ypxy.network.HhkdHttpResponse;
import com.garteno.ypxy.network.model.SendOrderModel;

/**
 * 下单接口
 *
 */
public class OrderCommitResponse extends HhkdHttpResponse {

    private SendOrderModel data;

    public SendOrderModel getData() {
        return data;
    }

    public void setData(SendOrderModel data) {
        this.data = data;
    }
}
