/*
 * Carries one chapter's fee details for a user as public fields with plain getters and setters.
 * These cover book and chapter names and ids, user and chapter point values, VIP class data and
 * info texts. No method computes or checks anything, so keeping the point fields consistent with
 * each other is left to callers.
 */
package com.prinetra.commont.bean;

public class Bean_ChapterFee extends Base_Bean {
	/**
	 * The String fields here have no initializer and stay null until set, unlike the empty-string
	 * defaults in Bean_Book.
	 */
	public String bookname;
	/**
	 * chapterid and novelid are ints here, while Bean_Book stores both as Strings, so passing
	 * values between the two beans needs parsing or formatting.
	 */
	public int chapterid;
	public String chaptername;
	public int novelid;
	public int userid;
	/**
	 * userpoint, chapterpoint and chaptercostpoint are independent ints that default to 0, and
	 * nothing here derives one from another.
	 */
	public int userpoint;
	public int chapterpoint;
	/**
	 * leveldiscount is a String, so any numeric use of it needs parsing by the caller.
	 */
	public String leveldiscount;
	public int vipclass;
	public String vipclassname;
	public String vipclassimg;
	public String info;
	public String discountinfo;

	/**
	 * ismonthuser, istopvipclass and isvipread are ints rather than booleans, and each reads 0
	 * until it is set.
	 */
	public int ismonthuser;
	public int istopvipclass;
	public int isvipread;

	public int chaptercostpoint;

	public int getIsvipread() {
		return isvipread;
	}

	public void setIsvipread(int isvipread) {
		this.isvipread = isvipread;
	}

	public int getIsmonthuser() {
		return ismonthuser;
	}

	public void setIsmonthuser(int ismonthuser) {
		this.ismonthuser = ismonthuser;
	}

	public int getIstopvipclass() {
		return istopvipclass;
	}

	public void setIstopvipclass(int istopvipclass) {
		this.istopvipclass = istopvipclass;
	}

	public int getChaptercostpoint() {
		return chaptercostpoint;
	}

	public void setChaptercostpoint(int chaptercostpoint) {
		this.chaptercostpoint = chaptercostpoint;
	}

	public String getBookname() {
		return bookname;
	}

	public void setBookname(String bookname) {
		this.bookname = bookname;
	}

	public int getChapterid() {
		return chapterid;
	}

	public void setChapterid(int chapterid) {
		this.chapterid = chapterid;
	}

	public String getChaptername() {
		return chaptername;
	}

	public void setChaptername(String chaptername) {
		this.chaptername = chaptername;
	}

	public int getNovelid() {
		return novelid;
	}

	public void setNovelid(int novelid) {
		this.novelid = novelid;
	}

	public int getUserid() {
		return userid;
	}

	public void setUserid(int userid) {
		this.userid = userid;
	}

	public int getUserpoint() {
		return userpoint;
	}

	public void setUserpoint(int userpoint) {
		this.userpoint = userpoint;
	}

	public int getChapterpoint() {
		return chapterpoint;
	}

	public void setChapterpoint(int chapterpoint) {
		this.chapterpoint = chapterpoint;
	}

	public String getLeveldiscount() {
		return leveldiscount;
	}

	public void setLeveldiscount(String leveldiscount) {
		this.leveldiscount = leveldiscount;
	}

	public int getVipclass() {
		return vipclass;
	}

	public void setVipclass(int vipclass) {
		this.vipclass = vipclass;
	}

	public String getVipclassname() {
		return vipclassname;
	}

	public void setVipclassname(String vipclassname) {
		this.vipclassname = vipclassname;
	}

	public String getVipclassimg() {
		return vipclassimg;
	}

	public void setVipclassimg(String vipclassimg) {
		this.vipclassimg = vipclassimg;
	}

	public String getInfo() {
		return info;
	}

	public void setInfo(String info) {
		this.info = info;
	}

	public String getDiscountinfo() {
		return discountinfo;
	}

	public void setDiscountinfo(String discountinfo) {
		this.discountinfo = discountinfo;
	}

}
