package com.garteno.ypxy.network.response;

import com.garteno.ypxy.network.HhkdHttpResponse;

/**
 * 检索覆盖城市范围
 */
public class QueryRangeResponse extends HhkdHttpResponse {

}
