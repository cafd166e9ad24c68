/*
 * Supplies the tabs with data: three lists of Bean_GiveMoney named alipay, vpay and wechat, a
 * description String for each, a notice and an image. The descriptions, notice and activeimg start
 * as empty strings, while the three lists start null until a setter runs.
 */
package com.prinetra.commont.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * 给取钱界面tab供给数据
 */
public class Bean_GMtab extends Base_Bean {
	/**
	 * All three lists share one declaration and start null, so callers must check for null before
	 * iterating.
	 */
	public ArrayList<Bean_GiveMoney> alipay, vpay, wechat;// 支付宝、VIP、微信集合
	public String alipaydescription = "";// 支付宝说明
	public String wechatdescription = "";// 微信说明
	public String vpaydescription = "";// VIP说明
	public String notice = "";// 活动通告
	public String activeimg = "";

	/**
	 * getAlipay returns List, while getVpay and getWechat return ArrayList. The same object comes
	 * back either way, but without a cast only List methods are reachable through getAlipay.
	 */
	public List<Bean_GiveMoney> getAlipay() {
		return alipay;
	}

	public String getActiveimg() {
		return activeimg;
	}

	public void setActiveimg(String activeimg) {
		this.activeimg = activeimg;
	}

	public void setAlipay(ArrayList<Bean_GiveMoney> alipay) {
		this.alipay = alipay;
	}

	public ArrayList<Bean_GiveMoney> getVpay() {
		return vpay;
	}

	public String getNotice() {
		return notice;
	}

	public void setNotice(String notice) {
		this.notice = notice;
	}

	public void setVpay(ArrayList<Bean_GiveMoney> vpay) {
		this.vpay = vpay;
	}

	public ArrayList<Bean_GiveMoney> getWechat() {
		return wechat;
	}

	public void setWechat(ArrayList<Bean_GiveMoney> wechat) {
		this.wechat = wechat;
	}

	public String getAlipaydescription() {
		return alipaydescription;
	}

	public void setAlipaydescription(String alipaydescription) {
		this.alipaydescription = alipaydescription;
	}

	public String getWechatdescription() {
		return wechatdescription;
	}

	public void setWechatdescription(String wechatdescription) {
		this.wechatdescription = wechatdescription;
	}

	public String getVpaydescription() {
		return vpaydescription;
	}

	public void setVpaydescription(String vpaydescription) {
		this.vpaydescription = vpaydescription;
	}

}
