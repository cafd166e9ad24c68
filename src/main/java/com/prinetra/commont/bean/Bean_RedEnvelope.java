/*
 * Extends Base_Bean with two int and two String fields, all public and wrapped by plain getters
 * and setters; the ints read 0 and the Strings null until assigned, so an unset amount cannot be
 * told apart from a zero one.
 */
package com.prinetra.commont.bean;

/**
 * 红包弹层
 *
 *
 */
public class Bean_RedEnvelope extends Base_Bean {

	public int extragift;

	public int giftamount;

	public String giftmemo;

	public String giftname;

	public int getExtragift() {
		return extragift;
	}

	public int getGiftamount() {
		return giftamount;
	}

	public String getGiftmemo() {
		return giftmemo;
	}

	public String getGiftname() {
		return giftname;
	}

	public void setExtragift(int extragift) {
		this.extragift = extragift;
	}

	public void setGiftamount(int giftamount) {
		this.giftamount = giftamount;
	}

	public void setGiftmemo(String giftmemo) {
		this.giftmemo = giftmemo;
	}

	public void setGiftname(String giftname) {
		this.giftname = giftname;
	}

}
