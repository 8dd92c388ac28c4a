/*
 * Holds a list of MyYouHuiModel entries.
 */
package com.garteno.ypxy.network.response;

import com.garteno.ypxy.network.HhkdHttpResponse;
import com.garteno.ypxy.network.model.MyYouHuiModel;

import java.util.List;

public class MyHuiYuanResponse extends HhkdHttpResponse {

    /**
     * getData and setData read and write this field, so the accessor names do not match the field
     * name info.
     */
    private List<MyYouHuiModel> info;

    public List<MyYouHuiModel> getData() {
        return info;
    }

    public void setData(List<MyYouHuiModel> data) {
        this.info = data;
    }

}
