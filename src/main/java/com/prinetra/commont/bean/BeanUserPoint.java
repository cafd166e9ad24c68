/*
 * Plain holder of a user's point figures and ordered novel count, all kept as strings; getters
 * return the fields unchanged, null when unset.
 */
package com.prinetra.commont.bean;

/**
 * 用户点数，文本直接显示
 */
public class BeanUserPoint {

	public String userpoint;

	public String paypoint;

	public String givepoint;

	public String ordernovelcount;

	public String getUserpoint() {
		return userpoint;
	}

	public String getPaypoint() {
		return paypoint;
	}

	public String getGivepoint() {
		return givepoint;
	}

	public String getOrdernovelcount() {
		return ordernovelcount;
	}
}
