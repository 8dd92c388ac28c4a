package com.garteno.ypxy.network.response;

import com.garteno.ypxy.network.HhkdHttpResponse;

/**
 * 点赞或踩服务接口
 *
 */
public class ZanOrCaiResponse extends HhkdHttpResponse {

}
