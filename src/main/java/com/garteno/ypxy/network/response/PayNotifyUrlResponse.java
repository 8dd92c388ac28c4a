package com.garteno.ypxy.network.response;

import com.garteno.ypxy.network.HhkdHttpResponse;

/**
 * 充值到账通知
 */
public class PayNotifyUrlResponse extends HhkdHttpResponse {
}
