/*
 * Extends Base_Bean with five public String fields, two prefixed all and two prefixed month, each
 * of those pairing an id field with a url field, plus ordertype; all start as null and are wrapped
 * by plain accessors that neither check nor link the values.
 */
package com.prinetra.commont.bean;

public class Bean_Rank extends Base_Bean {

	public String allstaticid;

	public String allurl;

	public String monthstaticid;

	public String monthurl;

	public String ordertype;

	public String getAllstaticid() {
		return allstaticid;
	}

	public String getAllurl() {
		return allurl;
	}

	public String getMonthstaticid() {
		return monthstaticid;
	}

	public String getMonthurl() {
		return monthurl;
	}

	public String getOrdertype() {
		return ordertype;
	}

	public void setAllstaticid(String allstaticid) {
		this.allstaticid = allstaticid;
	}

	public void setAllurl(String allurl) {
		this.allurl = allurl;
	}

	public void setMonthstaticid(String monthstaticid) {
		this.monthstaticid = monthstaticid;
	}

	public void setMonthurl(String monthurl) {
		this.monthurl = monthurl;
	}

	public void setOrdertype(String ordertype) {
		this.ordertype = ordertype;
	}

}
