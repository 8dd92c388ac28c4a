package com.garteno.ypxy.network.model;

/**
 * 微信支付参数; no field of it is read.
 */
public class WeiPayModel {
}
