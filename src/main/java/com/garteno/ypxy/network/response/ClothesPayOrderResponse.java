/*
 * Carries one PayMoneyModel in data, assigned by setData and read by getData; nothing here
 * validates or converts it.
 */
package com.garteno.ypxy.network.response;

import com.garteno.ypxy.network.HhkdHttpResponse;
import com.garteno.ypxy.network.model.PayMoneyModel;

/**
 * 单衣支付 返回金钱数
 */
public class ClothesPayOrderResponse extends HhkdHttpResponse {
    private PayMoneyModel data;

    public PayMoneyModel getData() {
        return data;
    }

    public void setData(PayMoneyModel data) {
        this.data = data;
    }

}
