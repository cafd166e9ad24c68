/*
 * Plain data holder for the subscription status, with public fields and read-only getters; prices
 * and times stay as text.
 */
package com.prinetra.commont.bean;

/**
 * 连续包月状态；contractState 为 9 表示已签约
 */
public class BaoyueStatus {

	/**
	 * Fields left unset keep Java defaults: null arrays and strings, 0 and false, so arrays are
	 * checked for null before iterating.
	 */
	public String[] remark;

	public String[] ruleRemark;

	public String contractYearPrice;

	public int vipFlag;

	public int contractState;

	public String contractTime;

	public boolean firstContract;

	public boolean activityOpen;

	public String contractMonthFirstPrice;

	public String contractMonthNomalPrice;

	public int chargeResult;

	public String[] getRemark() {
		return remark;
	}

	public String[] getRuleRemark() {
		return ruleRemark;
	}

	public String getContractYearPrice() {
		return contractYearPrice;
	}

	public int getVipFlag() {
		return vipFlag;
	}

	public int getContractState() {
		return contractState;
	}

	public String getContractTime() {
		return contractTime;
	}

	public boolean isFirstContract() {
		return firstContract;
	}

	public boolean isActivityOpen() {
		return activityOpen;
	}

	public String getContractMonthFirstPrice() {
		return contractMonthFirstPrice;
	}

	public String getContractMonthNomalPrice() {
		return contractMonthNomalPrice;
	}

	public int getChargeResult() {
		return chargeResult;
	}
}
