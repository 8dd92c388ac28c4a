package com.garteno.ypxy.network.model;

/**
 * 短信验证码：the phone the code was sent to (the code itself only reaches the phone); nothing
 * reads it.
 */
public class YanZhengMa {
    /**
     * With no getter or setter, only reflection such as Gson can fill this.
     */
    private String mobile;
}
