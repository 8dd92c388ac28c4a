/*
 * Plain data holder for one clothing order's content: a list of XiYiInforCModel entries plus a
 * garment's name, price, count, total price and type. Every value is kept as a string, with
 * getters and setters and no checks or conversion.
 */
package com.garteno.ypxy.network.model;

import java.util.List;

//衣服单内容
public class XiYiInforModel {
	public List<XiYiInforCModel> getInfo() {
		return info;
	}
	public void setInfo(List<XiYiInforCModel> info) {
		this.info = info;
	}
	/**
	 * The getter returns this list itself rather than a copy, so changes made through it show up
	 * in this model.
	 */
	private List<XiYiInforCModel> info;
    private String clothName;
    private String clothPrice;
    /**
     * Counts and prices are strings, so any arithmetic on them needs parsing by the caller.
     */
    private String clothsum;
    private String clothSumPrice;
    private String clothType;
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
	public String getClothsum() {
		return clothsum;
	}
	public void setClothsum(String clothsum) {
		this.clothsum = clothsum;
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
    
}
