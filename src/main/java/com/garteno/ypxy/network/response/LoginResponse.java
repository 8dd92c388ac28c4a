package com.garteno.ypxy.network.response;

import com.garteno.ypxy.db.entities.UserInfo;
import com.garteno.ypxy.network.HhkdHttpResponse;

/**
 * 登录
 */
public class LoginResponse extends HhkdHttpResponse {

    /**
     * The user, memo holding the session id; saved over the cached user.
     */
    private UserInfo data;

    /**
     * Null unless filled from outside, because this class never assigns the field.
     */
    public UserInfo getData() {
        return data;
    }

}
