/*
 * Order record from the order list, also stored as a row in the local xiyidan table keyed by
 * billId; the two int fields are screen-only values kept out of the table by @Transient. Status,
 * payment flags and counts are all strings as the server sends them.
 */
package com.garteno.ypxy.network.model;

import com.garteno.ypxy.db.annotation.Id;
import com.garteno.ypxy.db.annotation.NoAutoIncrement;
import com.garteno.ypxy.db.annotation.Table;
import com.garteno.ypxy.db.annotation.Transient;

import java.io.Serializable;

/**
 * 洗衣单（订单列表接口的info）；提交订单时在本地存一行
 */
@Table(name = "xiyidan")
public class MyXiYiDanModel extends BasicSlideItem implements Serializable {

    /**
     * Explicit stream version so serialized orders stay readable across recompiles.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Table key, supplied by the caller rather than numbered locally.
     */
    @Id
    @NoAutoIncrement
    private String billId;	// 订单ID（与billCode相同）
    private String billCode;	// 订单号
    private String billStartTime;	// 下单时间 "yyyy-MM-ddTHH:mm"
    private String billSumCloth;	// 衣物件数
    private String ispay;	// 是否已付："0"/"1"未付
    private String isonline;	// 支付方式："3"取衣时付款
    private String state;	// 订单状态 "0".."4"，列表里换成文字
    /**
     * 界面用：订单列表行中R.id.shanchu的可见性（View.VISIBLE等）
     */
    @Transient
    private int state1;
    /**
     * 界面用：行图标的资源id
     */
    @Transient
    private int tou;

    public String getBillId() {
        return billId;
    }

    public void setBillId(String billId) {
        this.billId = billId;
    }

    public void setBillCode(String billCode) {
        this.billCode = billCode;
    }

    public String getBillStartTime() {
        return billStartTime;
    }

    public void setBillStartTime(String billStartTime) {
        this.billStartTime = billStartTime;
    }

    public String getBillSumCloth() {
        return billSumCloth;
    }

    public void setBillSumCloth(String billSumCloth) {
        this.billSumCloth = billSumCloth;
    }

    public String getIspay() {
        return ispay;
    }

    public void setIspay(String ispay) {
        this.ispay = ispay;
    }

    public String getIsonline() {
        return isonline;
    }

    public void setIsonline(String isonline) {
        this.isonline = isonline;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    /**
     * An int field, so a new instance holds 0 here until setState1 is called.
     */
    public int getState1() {
        return state1;
    }

    public void setState1(int state1) {
        this.state1 = state1;
    }

    /**
     * No setter exists, so outside code cannot change this value.
     */
    public int getTou() {
        return tou;
    }
}
