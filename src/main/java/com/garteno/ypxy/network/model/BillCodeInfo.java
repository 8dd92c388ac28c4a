/*
 * One order number, readable only; nothing in the class sets it.
 */
package com.garteno.ypxy.network.model;

/**
 * 新订单号
 */
public class BillCodeInfo {
    private String billCode;

    public String getBillCode() {
        return billCode;
    }
}
