package com.garteno.ypxy.network.response;

import com.garteno.ypxy.network.HhkdHttpResponse;

/**
 * 获取验证码
 */
public class GetCodeResponse extends HhkdHttpResponse {
}
