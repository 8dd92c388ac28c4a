package com.garteno.ypxy.network.response;

import com.garteno.ypxy.network.HhkdHttpResponse;

/**
 * 更新密码
 *
 */
public class UpdatePwdResponse extends HhkdHttpResponse {
}
