/*
 * Adds no members; its whole state is inherited from HhkdHttpResponse.
 */
package com.garteno.ypxy.network.response;

import com.garteno.ypxy.network.HhkdHttpResponse;

public class OrderDelResponse extends HhkdHttpResponse {
}
