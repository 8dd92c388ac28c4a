/*
 * Adds one private UserToken field, named like its type, with no accessor declared here.
 */
package com.garteno.ypxy.network.response;

import com.garteno.ypxy.network.HhkdHttpResponse;
import com.garteno.ypxy.network.model.UserToken;

/**
 * 登入接口response
 *
 */
public class People extends HhkdHttpResponse {

	private UserToken UserToken;

}
