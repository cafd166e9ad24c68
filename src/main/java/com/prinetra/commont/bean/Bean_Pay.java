/*
 * Order data read by SignUtils.buildParams: appid, ordercode, expense, subject and notifyurl
 * become app_id, out_trade_no, total_amount, subject and notify_url.
 */
package com.prinetra.commont.bean;

/**
 * 支付宝订单（只交给 SignUtils）
 */
public class Bean_Pay {

	public String appid;

	public String ordercode;

	public String expense;

	public String subject;

	public String notifyurl;

	public String getAppid() {
		return appid;
	}

	public String getOrdercode() {
		return ordercode;
	}

	public String getExpense() {
		return expense;
	}

	public String getSubject() {
		return subject;
	}

	public String getNotifyurl() {
		return notifyurl;
	}
}
