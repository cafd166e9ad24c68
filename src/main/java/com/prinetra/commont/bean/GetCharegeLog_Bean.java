/*
 * Extends Base_Bean with eight public fields, four String and four int, each wrapped by a getter
 * and setter that only read or replace it; no conversion happens, so text fields such as the date
 * stay unparsed.
 */
package com.prinetra.commont.bean;

public class GetCharegeLog_Bean extends Base_Bean {

	public String chargedatetime;

	public int chargepoint;

	public String chargeresult;

	public String chargetype;

	public int id;

	public String ordercode;

	public int userid;

	/**
	 * An int, so it holds whole numbers only, up to 2147483647; any fractional amount must already
	 * be scaled or rounded before it is set.
	 */
	public int userpaymoney;

	public String getChargedatetime() {
		return chargedatetime;
	}

	public int getChargepoint() {
		return chargepoint;
	}

	public String getChargeresult() {
		return chargeresult;
	}

	public String getChargetype() {
		return chargetype;
	}

	public int getId() {
		return id;
	}

	public String getOrdercode() {
		return ordercode;
	}

	public int getUserid() {
		return userid;
	}

	public int getUserpaymoney() {
		return userpaymoney;
	}

	public void setChargedatetime(String chargedatetime) {
		this.chargedatetime = chargedatetime;
	}

	public void setChargepoint(int chargepoint) {
		this.chargepoint = chargepoint;
	}

	public void setChargeresult(String chargeresult) {
		this.chargeresult = chargeresult;
	}

	public void setChargetype(String chargetype) {
		this.chargetype = chargetype;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setOrdercode(String ordercode) {
		this.ordercode = ordercode;
	}

	public void setUserid(int userid) {
		this.userid = userid;
	}

	public void setUserpaymoney(int userpaymoney) {
		this.userpaymoney = userpaymoney;
	}

}
