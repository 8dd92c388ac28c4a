package com.garteno.ypxy.network.model;

/**
 * 单衣支付返回的金额; no field of it is read.
 */
public class PayMoneyModel {
}
