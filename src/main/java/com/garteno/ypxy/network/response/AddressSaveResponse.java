/*
 * Adds no fields or methods; only its type differs from HhkdHttpResponse.
 */
package com.garteno.ypxy.network.response;

import com.garteno.ypxy.network.HhkdHttpResponse;

public class AddressSaveResponse extends HhkdHttpResponse {

}
