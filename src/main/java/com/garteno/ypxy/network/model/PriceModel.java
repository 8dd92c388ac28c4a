package com.garteno.ypxy.network.model;

/**
 * 洗衣单价; no field of it is read.
 */
public class PriceModel {
}
