/*
 * Holds one clothing line of an order: its category, item code and name, quantity, unit price,
 * total, unit, and the codes that tie it to the order. All values are Strings kept exactly as set.
 * Each field has one getter and one setter, with no logic between them.
 */
package com.garteno.ypxy.network.model;

public class XiYiInforCModel {
    private String clothType;	//	String	衣物分类Code
    private String clothCode;//	String	衣物Code
    private String clothName;	//	String	衣物名称
    private String clothsum;	//	String	衣物数量
    /**
     * Quantity and unit price are text, so any arithmetic on them needs parsing first.
     */
    private String clothPrice;	//	String	衣物单价
    private String billCode;	//	String	订单Code
    private String billclothCode;	//	String	关联订单的衣物项Code
    /**
     * This flag is also a String, so its meaning depends on the text the caller stores.
     */
    private String needPrice;	//	String	是否需要标注价格
    private String updateTime;	//	String	订单更新时间
    /**
     * The total is stored, not derived. With clothsum "3" and clothPrice "10" set,
     * getClothSumPrice still returns whatever was last set here, or null, rather than 30.
     */
    private String clothSumPrice;//	总价
    private String clothUnit;//	计量单位

    public String getClothUnit() {
        return clothUnit;
    }

    public void setClothUnit(String clothUnit) {
        this.clothUnit = clothUnit;
    }

    public String getBillCode() {
        return billCode;
    }

    public void setBillCode(String billCode) {
        this.billCode = billCode;
    }

    public String getBillclothCode() {
        return billclothCode;
    }

    public void setBillclothCode(String billclothCode) {
        this.billclothCode = billclothCode;
    }

    public String getClothCode() {
        return clothCode;
    }

    public void setClothCode(String clothCode) {
        this.clothCode = clothCode;
    }

    public String getClothName() {
        return clothName;
    }

    public void setClothName(String clothName) {
        this.clothName = clothName;
    }

    public String getClothPrice() {
        return clothPrice;
    }

    public void setClothPrice(String clothPrice) {
        this.clothPrice = clothPrice;
    }

    public String getClothSumPrice() {
        return clothSumPrice;
    }

    public void setClothSumPrice(String clothSumPrice) {
        this.clothSumPrice = clothSumPrice;
    }

    public String getClothType() {
        return clothType;
    }

    public void setClothType(String clothType) {
        this.clothType = clothType;
    }

    public String getClothsum() {
        return clothsum;
    }

    public void setClothsum(String clothsum) {
        this.clothsum = clothsum;
    }

    public String getNeedPrice() {
        return needPrice;
    }

    public void setNeedPrice(String needPrice) {
        this.needPrice = needPrice;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }
}
