/*
 * Extends Base_Bean with eight public fields, five int and three String, each wrapped by a getter
 * and setter that only read or overwrite it; the int flag-style fields accept any value, so
 * nothing here limits them to 0 or 1.
 */
package com.prinetra.commont.bean;

public class GetVipPayItemList_Bean extends Base_Bean {

	public String describe;

	public String flagimg;

	public String flagtitle;

	public int ismonthvip;

	public int month;

	public int monthpoint;

	public int ordinnary;

	public int showflag;

	public String getDescribe() {
		return describe;
	}

	public String getFlagimg() {
		return flagimg;
	}

	public String getFlagtitle() {
		return flagtitle;
	}

	public int getIsmonthvip() {
		return ismonthvip;
	}

	public int getMonth() {
		return month;
	}

	public int getMonthpoint() {
		return monthpoint;
	}

	public int getOrdinnary() {
		return ordinnary;
	}

	public int getShowflag() {
		return showflag;
	}

	public void setDescribe(String describe) {
		this.describe = describe;
	}

	public void setFlagimg(String flagimg) {
		this.flagimg = flagimg;
	}

	public void setFlagtitle(String flagtitle) {
		this.flagtitle = flagtitle;
	}

	public void setIsmonthvip(int ismonthvip) {
		this.ismonthvip = ismonthvip;
	}

	public void setMonth(int month) {
		this.month = month;
	}

	public void setMonthpoint(int monthpoint) {
		this.monthpoint = monthpoint;
	}

	public void setOrdinnary(int ordinnary) {
		this.ordinnary = ordinnary;
	}

	public void setShowflag(int showflag) {
		this.showflag = showflag;
	}

	/**
	 * Defers to the superclass toString, so this class's fields appear in the result only if
	 * Base_Bean's version reads them.
	 */
	@Override
	public String toString() {
		return super.toString();
	}

}
