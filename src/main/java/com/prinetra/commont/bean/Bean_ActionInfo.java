/*
 * Two public fields with getters: a validity flag, false by default, and a URL string, null until
 * set.
 */
package com.prinetra.commont.bean;

/**
 * 兑换活动状态
 */
public class Bean_ActionInfo {

	public boolean isvalid;

	public String activeurl;

	public boolean isIsvalid() {
		return isvalid;
	}

	public String getActiveurl() {
		return activeurl;
	}
}
