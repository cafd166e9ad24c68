/*
 * One title string set through the constructor, carried with the Base_Bean response fields.
 */
package com.prinetra.commont.bean;

/**
 * 列表中的标题行
 */
public class Bean_Title extends Base_Bean {

	public String title;

	public Bean_Title(String title) {
		this.title = title;
	}

	public String getTitle() {
		return title;
	}
}
