/*
 * Clothing item as given by the price lists and stored as a basket row in the local clothes table;
 * every number, prices and quantity included, is kept as a string, and only the quantity and the
 * two totals can be changed after loading.
 */
package com.garteno.ypxy.network.model;

import com.garteno.ypxy.db.annotation.Id;
import com.garteno.ypxy.db.annotation.NoAutoIncrement;
import com.garteno.ypxy.db.annotation.Table;

/**
 * 衣物（价目表接口的info）；本地表里存的是洗衣篮
 */
@Table(name = "clothes")
public class ClothesModel extends BasicSlideItem {

    /**
     * Table key taken from the server's clothCode, not numbered locally.
     */
    @Id
    @NoAutoIncrement
    private String clothCode;	// 衣物Code
    private String clothName;	// 衣物名称
    private String clothType;	// 衣物分类："1".."5"
    private String clothPrice;	// 单价
    /**
     * 数量，价目表里没有时为"0"
     */
    private String clothsum = "0";
    private String clothSumPrice;	// 总价
    private String needPrice;	// 折后价
    private String picture;	// 图片完整URL
    private String unit;	// 计量单位

    public String getClothCode() {
        return clothCode;
    }

    public String getClothName() {
        return clothName;
    }

    public String getClothType() {
        return clothType;
    }

    public String getClothPrice() {
        return clothPrice;
    }

    public String getClothsum() {
        return clothsum;
    }

    /**
     * Takes any string; nothing here checks that it is a number or recomputes clothSumPrice or
     * needPrice.
     */
    public void setClothsum(String clothsum) {
        this.clothsum = clothsum;
    }

    public String getClothSumPrice() {
        return clothSumPrice;
    }

    public void setClothSumPrice(String clothSumPrice) {
        this.clothSumPrice = clothSumPrice;
    }

    public String getNeedPrice() {
        return needPrice;
    }

    public void setNeedPrice(String needPrice) {
        this.needPrice = needPrice;
    }

    public String getPicture() {
        return picture;
    }

    public String getUnit() {
        return unit;
    }
}
