package com.garteno.ypxy.network.response;

import com.garteno.ypxy.network.HhkdHttpResponse;

/**
 * 地址修改
 *
 */
public class UpdateAdressResponse extends HhkdHttpResponse {
}
