/*
 * Holds one remark string, null until set, with a getter.
 */
package com.prinetra.commont.bean;

/**
 * 每日分享奖励
 */
public class Bean_ShareAward {

	public String remark;

	public String getRemark() {
		return remark;
	}
}
