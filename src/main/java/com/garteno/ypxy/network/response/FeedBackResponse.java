package com.garteno.ypxy.network.response;

import com.garteno.ypxy.network.HhkdHttpResponse;

/**
 *意見反饋*
 */
public class FeedBackResponse extends HhkdHttpResponse {

}
