package com.garteno.ypxy.network.response;

import com.garteno.ypxy.network.HhkdHttpResponse;

/**
 * 分享领取优惠券
 */
public class ShareYouHuiResponse extends HhkdHttpResponse {
}
