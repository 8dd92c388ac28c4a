/*
 * Holds one ScoreInfo in data; getData returns whatever setData last stored, or null before any
 * call.
 */
package com.garteno.ypxy.network.response;

import com.garteno.ypxy.network.HhkdHttpResponse;
import com.garteno.ypxy.network.model.ScoreInfo;

public class ScoreInfoResponse extends HhkdHttpResponse {

    private ScoreInfo data;

    public ScoreInfo getData() {
        return data;
    }

    public void setData(ScoreInfo data) {
        this.data = data;
    }
}
