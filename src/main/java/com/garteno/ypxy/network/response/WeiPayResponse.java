/*
 * Carries one WeiPayModel in data; getData returns the reference setData stored, or null before
 * that.
 */
package com.garteno.ypxy.network.response;

import com.garteno.ypxy.network.HhkdHttpResponse;
import com.garteno.ypxy.network.model.WeiPayModel;

public class WeiPayResponse extends HhkdHttpResponse {
    private WeiPayModel data;

    public WeiPayModel getData() {
        return data;
    }

    public void setData(WeiPayModel data) {
        this.data = data;
    }

}
