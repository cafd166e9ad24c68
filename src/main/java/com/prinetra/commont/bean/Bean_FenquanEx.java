/*
 * Holds two String fields, givepointtitle and givepointdesc, both null until set, each read and
 * written through a plain getter and setter.
 */
package com.prinetra.commont.bean;

public class Bean_FenquanEx extends Base_Bean {
	public String givepointtitle;
	public String givepointdesc;// 赠送vip说明

	public String getGivepointdesc() {
		return givepointdesc;
	}

	public void setGivepointdesc(String givepointdesc) {
		this.givepointdesc = givepointdesc;
	}

	public String getGivepointtitle() {
		return givepointtitle;
	}

	public void setGivepointtitle(String givepointtitle) {
		this.givepointtitle = givepointtitle;
	}

}
