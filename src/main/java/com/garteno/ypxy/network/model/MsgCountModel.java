/*
 * Holds three int counts, status, unpay and exsign, with plain accessors. Each starts at 0, so a
 * count that was never set looks the same as a real zero.
 */
package com.garteno.ypxy.network.model;

public class MsgCountModel {
    private  int status;
    private int unpay;
    private int exsign;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getUnpay() {
        return unpay;
    }

    public void setUnpay(int unpay) {
        this.unpay = unpay;
    }

    public int getExsign() {
        return exsign;
    }

    public void setExsign(int exsign) {
        this.exsign = exsign;
    }
}
