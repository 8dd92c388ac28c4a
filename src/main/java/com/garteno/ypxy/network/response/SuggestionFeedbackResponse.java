package com.garteno.ypxy.network.response;

import com.garteno.ypxy.network.HhkdHttpResponse;

/**
 * 投诉建议
 */
public class SuggestionFeedbackResponse extends HhkdHttpResponse {

}
