/*
 * Three read-only strings for one banner; with no setters, only reflection such as Gson's can fill
 * them.
 */
package com.garteno.ypxy.network.model;

import java.io.Serializable;

/**
 * 首页活动图：图片(相对路径)、活动说明和活动code；Serializable so BannerActivity can receive it.
 */
public class BannerInfo implements Serializable {
    private String picture;//图片相对路径
    private String content;//活动内容
    private String bannerCode;//活动code

    public String getPicture() {
        return picture;
    }

    public String getContent() {
        return content;
    }

    public String getBannerCode() {
        return bannerCode;
    }
}
