/*
 * Holds one BillCodeInfo in data; the setter stores the given reference and the getter returns it,
 * or null if unset.
 */
package com.garteno.ypxy.network.response;

import com.garteno.ypxy.network.HhkdHttpResponse;
import com.garteno.ypxy.network.model.BillCodeInfo;

/**
 * 手洗订单的部分信息
 */
public class BillCodeResponse extends HhkdHttpResponse {

    private BillCodeInfo data;

    public BillCodeInfo getData() {
        return data;
    }

    public void setData(BillCodeInfo data) {
        this.data = data;
    }

}
