package com.garteno.ypxy.network.response;

import com.garteno.ypxy.network.HhkdHttpResponse;

/**
 * 删除单衣下单
 *
 */
public class MyXiYiDanDelResponse extends HhkdHttpResponse {
}
