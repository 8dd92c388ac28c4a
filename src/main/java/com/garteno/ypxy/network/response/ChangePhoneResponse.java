/*
 * Adds no members; every field and method comes from HhkdHttpResponse.
 */
package com.garteno.ypxy.network.response;

import com.garteno.ypxy.network.HhkdHttpResponse;

public class ChangePhoneResponse extends HhkdHttpResponse {
}
