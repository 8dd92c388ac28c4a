package com.garteno.ypxy.network.response;

import com.garteno.ypxy.network.HhkdHttpResponse;

/**
 * 快捷入口设置
 *
 */
public class ShortcutSetResponse extends HhkdHttpResponse {
}
