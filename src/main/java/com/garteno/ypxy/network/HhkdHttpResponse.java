package com.garteno.ypxy.network;

/**
 * 所有接口响应的公共部分，由 Gson 按字段填充。
 * status：0 成功，-1 失败(原因在 msg/content)，-9 未登录，4003 token 失效
 */
public class HhkdHttpResponse {
    /**
     * A reply without a status key leaves this at 0, which the class comment lists as success.
     */
    private int status;
    private String msg;
    private String content;
    private String token;

    public HhkdHttpResponse() {
    }

    public int getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    public String getContent() {
        return content;
    }

    /**
     * 非空时由 HhkdHttpRequest 保存为应用的 token
     */
    public String getToken() {
        return token;
    }
}
