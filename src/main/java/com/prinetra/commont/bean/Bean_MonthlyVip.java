/*
 * Plain Serializable holder of one String and two int fields, each reachable directly as a public
 * field or through its getter and setter.
 */
package com.prinetra.commont.bean;

import java.io.Serializable;

public class Bean_MonthlyVip implements Serializable{

	/**
	 * Starts as an empty string, so getEndtime returns non-null until a caller passes null to the
	 * setter.
	 */
	public String endtime="";
	
	public int isvip;
	
	public int monthcount;
	
	public String getEndtime() {
		return endtime;
	}

	public int getIsvip() {
		return isvip;
	}

	public int getMonthcount() {
		return monthcount;
	}

	public void setEndtime(String endtime) {
		this.endtime = endtime;
	}

	public void setIsvip(int isvip) {
		this.isvip = isvip;
	}

	public void setMonthcount(int monthcount) {
		this.monthcount = monthcount;
	}




	/**
	 * Returns Object.toString, the class name and hash code, since this class extends Object
	 * directly; no field values are included.
	 */
	@Override
	public String toString() {
		return super.toString();
	}
	
	
}
