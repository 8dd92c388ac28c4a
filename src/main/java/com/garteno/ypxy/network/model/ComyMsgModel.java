/*
 * Holds one courier company's details as strings: name, short name, logo, phone, compensation note
 * and three restriction texts. Each field has one getter and one setter. Nothing is parsed,
 * checked or combined, and any field that was never set reads as null.
 */
package com.garteno.ypxy.network.model;

public class ComyMsgModel {
   /**
    * Every field is a String, the phone included, so leading zeros or separators in a number stay
    * exactly as set.
    */
   private String id;//String	ID
 private String Express_Company_Name;//String	公司名称
    private String Express_Company_Logo;//String	公司logo地址
    private String Express_Insureacmount_content;//String	赔偿标准说明
    /**
     * The three restriction texts are independent fields that the class never joins, so a screen
     * showing all three must read each one.
     */
    private String Express_Forbid_Goods_Content_1;//String	禁运类别
    private String Express_Forbid_Goods_Content_2;//String 	禁运说明
    private String Express_Forbid_Goods_Content_3;//String	其他说明
    private String Express_Company_SimpleName;//String	公司简称
    private String Express_Company_Telphone;//String	公司电话

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * Accessor names copy the field names, underscores and capitals included, so renaming a field
     * means renaming its getter and setter to match.
     */
    public String getExpress_Company_Name() {
        return Express_Company_Name;
    }

    /**
     * The lowercase parameter name differs from the field, so the bare assignment reaches the
     * field without needing this.
     */
    public void setExpress_Company_Name(String express_Company_Name) {
        Express_Company_Name = express_Company_Name;
    }

    public String getExpress_Company_Logo() {
        return Express_Company_Logo;
    }

    public void setExpress_Company_Logo(String express_Company_Logo) {
        Express_Company_Logo = express_Company_Logo;
    }

    public String getExpress_Insureacmount_content() {
        return Express_Insureacmount_content;
    }

    public void setExpress_Insureacmount_content(String express_Insureacmount_content) {
        Express_Insureacmount_content = express_Insureacmount_content;
    }

    public String getExpress_Forbid_Goods_Content_1() {
        return Express_Forbid_Goods_Content_1;
    }

    public void setExpress_Forbid_Goods_Content_1(String express_Forbid_Goods_Content_1) {
        Express_Forbid_Goods_Content_1 = express_Forbid_Goods_Content_1;
    }

    public String getExpress_Forbid_Goods_Content_2() {
        return Express_Forbid_Goods_Content_2;
    }

    public void setExpress_Forbid_Goods_Content_2(String express_Forbid_Goods_Content_2) {
        Express_Forbid_Goods_Content_2 = express_Forbid_Goods_Content_2;
    }

    public String getExpress_Forbid_Goods_Content_3() {
        return Express_Forbid_Goods_Content_3;
    }

    public void setExpress_Forbid_Goods_Content_3(String express_Forbid_Goods_Content_3) {
        Express_Forbid_Goods_Content_3 = express_Forbid_Goods_Content_3;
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
