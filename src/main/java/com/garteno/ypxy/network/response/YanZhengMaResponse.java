/*
 * Keeps one YanZhengMa in a field named yzm, reached through getYzm and setYzm rather than
 * getData.
 */
package com.garteno.ypxy.network.response;

import com.garteno.ypxy.network.HhkdHttpResponse;
import com.garteno.ypxy.network.model.YanZhengMa;

public class YanZhengMaResponse extends HhkdHttpResponse {


    private YanZhengMa yzm;

    public YanZhengMa getYzm() {
        return yzm;
    }

    public void setYzm(YanZhengMa yzm) {
        this.yzm = yzm;
    }
}
