/*
 * Holds a recharge code and a trade number as strings, each null until its setter runs.
 */
package com.garteno.ypxy.network.model;

public class AliOrder {
	private String rechargeCode;
	private String tradenum;

	public void setRechargeCode(String rechargeCode) {
		this.rechargeCode = rechargeCode;
	}

	public void setTradenum(String tradenum) {
		this.tradenum = tradenum;
	}

	public String getRechargeCode() {
		return rechargeCode;
	}

	public String getTradenum() {
		return tradenum;
	}
}
