package com.garteno.ypxy.network.response;

import com.garteno.ypxy.network.HhkdHttpResponse;

/**
 * 获取填单(下单过程页面需要)上次选择服务信息
 *
 */
public class GidResponse extends HhkdHttpResponse {
}
