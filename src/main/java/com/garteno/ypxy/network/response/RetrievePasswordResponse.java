package com.garteno.ypxy.network.response;

import com.garteno.ypxy.network.HhkdHttpResponse;

/**
 * 找回密码
 *
 */
public class RetrievePasswordResponse extends HhkdHttpResponse {
}
