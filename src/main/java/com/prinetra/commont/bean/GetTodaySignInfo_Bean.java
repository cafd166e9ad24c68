/*
 * Adds three public fields to Base_Bean, one String and two int, each with a plain getter and
 * setter.
 */
package com.prinetra.commont.bean;

public class GetTodaySignInfo_Bean extends Base_Bean {

	/**
	 * Held as a String although its neighbours are ints, so any numeric use needs a parse.
	 */
	public String signdays;

	public int todaysigned;

	public int userissign;

	public String getSigndays() {
		return signdays;
	}

	public int getTodaysigned() {
		return todaysigned;
	}

	public int getUserissign() {
		return userissign;
	}

	public void setSigndays(String signdays) {
		this.signdays = signdays;
	}

	public void setTodaysigned(int todaysigned) {
		this.todaysigned = todaysigned;
	}

	public void setUserissign(int userissign) {
		this.userissign = userissign;
	}

}
