package com.garteno.ypxy.network.response;

import com.garteno.ypxy.network.HhkdHttpResponse;

/**
 * 掌上一键快递洗衣下单
 */
public class SubmitOrderResponse extends HhkdHttpResponse {

}
