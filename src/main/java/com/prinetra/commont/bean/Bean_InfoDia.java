/*
 * Carries one intro text, set only through the constructor, together with the response fields of
 * Base_Bean.
 */
package com.prinetra.commont.bean;

/**
 * 书籍简介行
 */
public class Bean_InfoDia extends Base_Bean {

	public String infoDia;

	public Bean_InfoDia(String infoDia) {
		this.infoDia = infoDia;
	}

	public String getInfoDia() {
		return infoDia;
	}
}
