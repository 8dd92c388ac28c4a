/*
 * Holds a single XiYiInforModel in data behind a plain getter and setter, null until something
 * assigns it.
 */
package com.garteno.ypxy.network.response;

import com.garteno.ypxy.network.HhkdHttpResponse;
import com.garteno.ypxy.network.model.XiYiInforModel;

public class XiYiInforResponse extends HhkdHttpResponse {

    private XiYiInforModel data;

    public XiYiInforModel getData() {
        return data;
    }

    public void setData(XiYiInforModel data) {
        this.data = data;
    }
}
