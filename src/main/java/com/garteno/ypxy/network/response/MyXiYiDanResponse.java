/*
 * Holds a list of MyXiYiDanModel entries in the field info.
 */
package com.garteno.ypxy.network.response;

import com.garteno.ypxy.network.HhkdHttpResponse;
import com.garteno.ypxy.network.model.MyXiYiDanModel;

import java.util.List;

/**
 * 返回下单界面的
 */
public class MyXiYiDanResponse extends HhkdHttpResponse {

    private List<MyXiYiDanModel> info;

    /**
     * The accessors are named getData and setData, although the field they use is info.
     */
    public List<MyXiYiDanModel> getData() {
        return info;
    }

    public void setData(List<MyXiYiDanModel> info) {
        this.info = info;
    }

}
