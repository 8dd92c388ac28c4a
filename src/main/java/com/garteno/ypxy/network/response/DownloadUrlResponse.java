/*
 * Holds one DownloadUrlModel in data with a plain getter and setter; the field stays null until
 * something assigns it.
 */
package com.garteno.ypxy.network.response;

import com.garteno.ypxy.network.HhkdHttpResponse;
import com.garteno.ypxy.network.model.DownloadUrlModel;

/**
 * 更新
 *
 */
public class DownloadUrlResponse extends HhkdHttpResponse {
    private DownloadUrlModel data;

    public DownloadUrlModel getData() {
        return data;
    }

    public void setData(DownloadUrlModel data) {
        this.data = data;
    }
}
