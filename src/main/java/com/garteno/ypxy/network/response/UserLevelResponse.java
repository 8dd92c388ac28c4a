/*
 * Holds one UserLevel in data, stored by reference through setData and returned by getData, or
 * null until set.
 */
package com.garteno.ypxy.network.response;

import com.garteno.ypxy.network.HhkdHttpResponse;
import com.garteno.ypxy.network.model.UserLevel;

/**
 *
会员分享图片
 */
public class UserLevelResponse extends HhkdHttpResponse {

    private UserLevel data;

    public UserLevel getData() {
        return data;
    }

    public void setData(UserLevel data) {
        this.data = data;
    }
}
