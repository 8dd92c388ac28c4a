/*
 * Pairs an int count with one ComyMsgModel in data, each behind a plain getter and setter.
 */
package com.garteno.ypxy.network.response;

import com.garteno.ypxy.network.HhkdHttpResponse;
import com.garteno.ypxy.network.model.ComyMsgModel;

public class GetComyMsgResponse extends HhkdHttpResponse {

    /**  各种消息条数  */
    private int count;
    /**
     * Unlike count, which defaults to 0, data is null until it is assigned.
     */
    private ComyMsgModel data;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public ComyMsgModel getData() {
        return data;
    }

    public void setData(ComyMsgModel data) {
        this.data = data;
    }
}
