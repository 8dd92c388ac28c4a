/*
 * Plain data object for an express company, with id, name, short code, logo address, phone and a
 * pinyin sort key, all Strings. @Table ties the class to the table named company, each @Column
 * gives a field its column name, and @Id marks id, held in column companyid, as the primary key;
 * per the Id annotation, String is one of its allowed key types. No field carries @NotNull,
 * @Unique or a default value, so any of them may be null.
 */
package com.garteno.ypxy.db.entities;

import com.garteno.ypxy.db.annotation.Column;
import com.garteno.ypxy.db.annotation.Id;
import com.garteno.ypxy.db.annotation.Table;

/**
 * 快递公司实体类
 */
@Table(name = "company")
public class CompanyInfo {

    /**
     * 快递公司ID 键
     */
    @Column(column = "companyid")
    @Id
    private String id;
    /**
     * 快递公司名称
     */
    @Column(column = "name")
    private String Express_Company_Name;
    /**
     * 快递公司code
     */
    @Column(column = "simplename")
    private String Express_Company_SimpleName;
    /**
     * 快递公司logo地址
     */
    @Column(column = "logo")
    private String Express_Company_Logo;
    /**
     * 快递公司电话
     */
    @Column(column = "phone")
    private String Express_Company_Telphone;
    /**
     * 快递公司拼音简写（排序用）
     */
    @Column(column = "sing")
    private String Express_Company_Sing;

    /**
     * Each accessor stores or returns its field as is, with no checks, trimming or conversion, so
     * null and empty strings pass straight through.
     */
    public String getExpress_Company_Sing() {
        return Express_Company_Sing;
    }

    public void setExpress_Company_Sing(String express_Company_Sing) {
        Express_Company_Sing = express_Company_Sing;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getExpress_Company_Name() {
        return Express_Company_Name;
    }

    public void setExpress_Company_Name(String express_Company_Name) {
        Express_Company_Name = express_Company_Name;
    }

    public String getExpress_Company_Logo() {
        return Express_Company_Logo;
    }

    public void setExpress_Company_Logo(String express_Company_Logo) {
        Express_Company_Logo = express_Company_Logo;
    }


    public String getExpress_Company_SimpleName() {
        return Express_Company_SimpleName;
    }

    public void setExpress_Company_SimpleName(String express_Company_SimpleName) {
        Express_Company_SimpleName = express_Company_SimpleName;
    }

    public String getExpress_Company_Telphone() {
        return Express_Company_Telphone;
    }

    public void setExpress_Company_Telphone(String express_Company_Telphone) {
        Express_Company_Telphone = express_Company_Telphone;
    }

}
