/*
 * Maps one pushed message to a row of the message table for the app's ORM. The class exposes
 * getters for the texts a list shows, and its only setter is for the read flag.
 */
package com.garteno.ypxy.db.entities;

import com.garteno.ypxy.db.annotation.Id;
import com.garteno.ypxy.db.annotation.Table;

import java.io.Serializable;

/**
 * 推送消息（个推透传的JSON），每条推送插入一行
 */
@Table(name = "message")
public class MessageInfo implements Serializable {

    /**
     * Kept fixed so that serialized messages stay readable while the field set is unchanged.
     */
    private static final long serialVersionUID = 1L;

    /**
     * 自增主键
     */
    @Id
    private int id;
    /**
     * 消息类型
     */
    private String type;
    /**
     * 接收人手机号，"all"为所有人
     */
    private String iphone;
    /**
     * 时间
     */
    private String time;
    /**
     * 日期（列表按它降序）
     */
    private String date;
    /**
     * 标题
     */
    private String expressName;
    /**
     * 内容
     */
    private String content;
    /**
     * 是否已读，"0"未读
     */
    private String isread;

    public String getTime() {
        return time;
    }

    public String getDate() {
        return date;
    }

    public String getExpressName() {
        return expressName;
    }

    public String getContent() {
        return content;
    }

    public void setIsread(String isread) {
        this.isread = isread;
    }
}
