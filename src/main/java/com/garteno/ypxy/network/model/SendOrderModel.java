package com.garteno.ypxy.network.model;

/**
 * 下单返回的订单; no field of it is read.
 */
public class SendOrderModel {
}
