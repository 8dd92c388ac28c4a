/*
 * Maps the logged-in user to the userinfo table. The key is the server's user id with
 * auto-increment off, so a row is addressed by that id rather than by a local counter.
 */
package com.garteno.ypxy.db.entities;

import com.garteno.ypxy.db.annotation.Id;
import com.garteno.ypxy.db.annotation.NoAutoIncrement;
import com.garteno.ypxy.db.annotation.Table;

import java.io.Serializable;

/**
 * 当前登录用户（登录、注册、用户信息接口的data）；表中只存一行，findFirst即当前用户
 */
@Table(name = "userinfo")
public class UserInfo implements Serializable {

    /**
     * Kept fixed so that serialized users stay readable while the field set is unchanged.
     */
    private static final long serialVersionUID = 1L;

    /**
     * 用户ID，服务端给出，每次刷新覆盖同一行
     */
    @Id
    @NoAutoIncrement
    private long id;
    /**
     * 手机号（11位）
     */
    private String mobile;
    /**
     * 密码（明文，修改密码时与输入的旧密码比较）
     */
    private String pass;
    /**
     * 用户名
     */
    private String accountName;
    /**
     * 账户余额，如"100.00"
     */
    private String accountMoney;
    /**
     * 累计消费金额，如"0.00"
     */
    private String sumUsedMoney;
    /**
     * 会员等级："v1"/"v2"/"v3"
     */
    private String userLevel;
    /**
     * 会话ID，请求时作为ssid发送
     */
    private String memo;

    public String getMobile() {
        return mobile;
    }

    public String getPass() {
        return pass;
    }

    public String getAccountName() {
        return accountName;
    }

    public String getAccountMoney() {
        return accountMoney;
    }

    /**
     * The balance is the only field this class lets callers change. It stays a string in the
     * server's money format rather than a number.
     */
    public void setAccountMoney(String accountMoney) {
        this.accountMoney = accountMoney;
    }

    public String getSumUsedMoney() {
        return sumUsedMoney;
    }

    public String getUserLevel() {
        return userLevel;
    }

    public String getMemo() {
        return memo;
    }
}
