/*
 * Carries a single BannerInfo object, not a list, in data; setData stores the reference as given
 * and getData returns it.
 */
package com.garteno.ypxy.network.response;

import com.garteno.ypxy.network.HhkdHttpResponse;
import com.garteno.ypxy.network.model.BannerInfo;

/**
 * 首页轮播图
 */
public class BannerResponse extends HhkdHttpResponse {

    private BannerInfo data;

    public BannerInfo getData() {
        return data;
    }

    public void setData(BannerInfo data) {
        this.data = data;
    }

}
