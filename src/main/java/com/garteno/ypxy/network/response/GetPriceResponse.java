/*
 * Wraps one PriceModel in data; setData stores the reference it is given and getData hands that
 * same reference back.
 */
package com.garteno.ypxy.network.response;

import com.garteno.ypxy.network.HhkdHttpResponse;
import com.garteno.ypxy.network.model.PriceModel;

/**
 * 获取洗衣单价
 */
public class GetPriceResponse extends HhkdHttpResponse {

    private PriceModel data;

    public PriceModel getData() {
        return data;
    }

    public void setData(PriceModel data) {
        this.data = data;
    }
}
