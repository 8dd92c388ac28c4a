package com.garteno.ypxy.network.response;

import com.garteno.ypxy.network.HhkdHttpResponse;

/**
 * 删除地址
 *
 */
public class AddressDelResponse extends HhkdHttpResponse {
}
