/*
 * Declares no members, so it holds only what HhkdHttpResponse defines.
 */
package com.garteno.ypxy.network.response;

import com.garteno.ypxy.network.HhkdHttpResponse;

public class AddAdressResponse extends HhkdHttpResponse {
}
