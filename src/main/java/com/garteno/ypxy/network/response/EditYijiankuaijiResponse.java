package com.garteno.ypxy.network.response;

import com.garteno.ypxy.network.HhkdHttpResponse;

/**
 * 编辑一键快寄
 *
 */
public class EditYijiankuaijiResponse extends HhkdHttpResponse {
}
