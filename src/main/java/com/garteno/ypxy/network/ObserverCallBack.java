/*
 * Callback that receives one message string and one integer code.
 */
package com.garteno.ypxy.network;

public interface ObserverCallBack {
	void back(String msg,int code);
}
