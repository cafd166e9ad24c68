/*
 * Holds one chapter's ids, title, text and VIP marking in public fields with accessors; it carries
 * no annotations.
 */
package com.prinetra.commont.dbbean;

public class Nomal_Chapter {
	public String bid;
	public String tid = "";
	public String title;
	
	public String nextTid;
	public String preTid;
	public String viptext;
	public boolean isVip = false;
	public String chaptercontent;

	public String getBid() {
		return bid;
	}

	public String getChaptercontent() {
		return chaptercontent;
	}

	public String getNextTid() {
		return nextTid;
	}

	public int getPosition() {
		return position;
	}

	public String getPreTid() {
		return preTid;
	}

	public String getTid() {
		return tid;
	}

	public String getTitle() {
		return title;
	}

	public String getViptext() {
		return viptext;
	}

	public boolean isVip() {
		return isVip;
	}

	public void setBid(String bid) {
		this.bid = bid;
	}

	public void setChaptercontent(String chaptercontent) {
		this.chaptercontent = chaptercontent;
	}

	public void setNextTid(String nextTid) {
		this.nextTid = nextTid;
	}

	public void setPosition(int position) {
		this.position = position;
	}

	public void setPreTid(String preTid) {
		this.preTid = preTid;
	}

	public void setTid(String tid) {
		this.tid = tid;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setVip(boolean isVip) {
		this.isVip = isVip;
	}

	public void setViptext(String viptext) {
		this.viptext = viptext;
		// Only the exact string "1" turns isVip on. Any other value, null included, leaves isVip
		// as it was, so a chapter stays marked unless setVip(false) is called after this.
		if ("1".equals(viptext)) {
			this.isVip = true;
		}
	}

	/**
	 * position starts at 0 and nothing here ties it to tid or title.
	 */
	public int position = 0;

	@Override
	public String toString() {
		// Leaves out chaptercontent and position.
		return "Nomal_Chapter [bid=" + bid + ", tid=" + tid + ", title=" + title + ", nextTid=" + nextTid + ", preTid="
				+ preTid + ", viptext=" + viptext + ", isVip=" + isVip + "]";
	}

}
