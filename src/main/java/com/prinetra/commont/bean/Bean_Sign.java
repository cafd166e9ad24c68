/*
 * Extends Base_Bean with two int fields and two lists, one of Integer and one of Bean_Book; the
 * accessors store and hand out the list references themselves without copying, so changing a
 * returned list changes the bean's contents.
 */
package com.prinetra.commont.bean;

import java.util.List;

/**
 * 签到列表
 * 
 * 
 */
public class Bean_Sign extends Base_Bean {

	public int extrarewardpoint;

	/**
	 * Null until set; unboxing a null element to int would throw NullPointerException.
	 */
	public List<Integer> pricelist;

	public List<Bean_Book> recommendnovellist;

	public int todaysignpoint;

	public int getExtrarewardpoint() {
		return extrarewardpoint;
	}

	public List<Integer> getPricelist() {
		return pricelist;
	}

	public List<Bean_Book> getRecommendnovellist() {
		return recommendnovellist;
	}

	public int getTodaysignpoint() {
		return todaysignpoint;
	}

	public void setExtrarewardpoint(int extrarewardpoint) {
		this.extrarewardpoint = extrarewardpoint;
	}

	public void setPricelist(List<Integer> pricelist) {
		this.pricelist = pricelist;
	}

	public void setRecommendnovellist(List<Bean_Book> recommendnovellist) {
		this.recommendnovellist = recommendnovellist;
	}

	public void setTodaysignpoint(int todaysignpoint) {
		this.todaysignpoint = todaysignpoint;
	}

}
