/*
 * Carries the bound phone number as text alongside the inherited response code.
 */
package com.prinetra.commont.bean;

/**
 * 绑定的手机号
 */
public class Bean_User_Bind extends Base_Bean {

	public String phonenum;

	public String getPhonenum() {
		return phonenum;
	}
}
