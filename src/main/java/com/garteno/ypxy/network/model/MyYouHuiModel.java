/*
 * Holds one user's coupon record, linking a user code, a card code and an activity code with a
 * validity window, an amount and a status. Every value is a String kept exactly as set, and the
 * class is Serializable.
 */
package com.garteno.ypxy.network.model;

import java.io.Serializable;

public class MyYouHuiModel implements Serializable{
    private String userCode;//用户Code
    private String bannerCardCode;//卡券Code
    private String bannerCode;//活动code
    /**
     * Start and end times are stored as text with no parsing, and nothing checks that the start
     * comes before the end.
     */
    private String startTime;//开始时间
    private String endTime;//结束时间
    /**
     * The amount is text, so any sum or comparison must parse it first; a value such as "5.00" is
     * kept exactly as written.
     */
    private String bannerCardMoney;//活动金额
    private String status;//状态

    public String getBannerCardCode() {
        return bannerCardCode;
    }

    public void setBannerCardCode(String bannerCardCode) {
        this.bannerCardCode = bannerCardCode;
    }

    public String getUserCode() {
        return userCode;
    }

    public void setUserCode(String userCode) {
        this.userCode = userCode;
    }

    public String getBannerCode() {
        return bannerCode;
    }

    public void setBannerCode(String bannerCode) {
        this.bannerCode = bannerCode;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getBannerCardMoney() {
        return bannerCardMoney;
    }

    public void setBannerCardMoney(String bannerCardMoney) {
        this.bannerCardMoney = bannerCardMoney;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
