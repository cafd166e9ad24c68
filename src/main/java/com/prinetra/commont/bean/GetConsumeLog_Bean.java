/*
 * Extends Base_Bean with fifteen public fields, nine int and six String, each exposed through a
 * getter and setter that only read or replace it; no field is derived from another, so values that
 * could relate, such as a count, a price and a total, are stored as given.
 */
package com.prinetra.commont.bean;

/**
 * 书币消耗类
 * 
 * 
 */
public class GetConsumeLog_Bean extends Base_Bean {

	public int beforepoint;

	public String bookname;

	public int chapterid;

	public String consumeinfo;

	public String consumetype;

	public String creatdatetime;

	public int fromid;

	public int id;

	public int novelid;

	public int num;

	/**
	 * A String while num and totalprice are ints, so checking a total against count times price
	 * needs a parse first; num 3 with price "5" yields 15 only after converting the text.
	 */
	public String price;

	public int sourceid;

	public int totalprice;

	public int userid;

	public String vipclass;

	public int getBeforepoint() {
		return beforepoint;
	}

	public String getBookname() {
		return bookname;
	}

	public int getChapterid() {
		return chapterid;
	}

	public String getConsumeinfo() {
		return consumeinfo;
	}

	public String getConsumetype() {
		return consumetype;
	}

	public String getCreatdatetime() {
		return creatdatetime;
	}

	public int getFromid() {
		return fromid;
	}

	public int getId() {
		return id;
	}

	public int getNovelid() {
		return novelid;
	}

	public int getNum() {
		return num;
	}

	public String getPrice() {
		return price;
	}

	public int getSourceid() {
		return sourceid;
	}

	public int getTotalprice() {
		return totalprice;
	}

	public int getUserid() {
		return userid;
	}

	public String getVipclass() {
		return vipclass;
	}

	public void setBeforepoint(int beforepoint) {
		this.beforepoint = beforepoint;
	}

	public void setBookname(String bookname) {
		this.bookname = bookname;
	}

	public void setChapterid(int chapterid) {
		this.chapterid = chapterid;
	}

	public void setConsumeinfo(String consumeinfo) {
		this.consumeinfo = consumeinfo;
	}

	public void setConsumetype(String consumetype) {
		this.consumetype = consumetype;
	}

	public void setCreatdatetime(String creatdatetime) {
		this.creatdatetime = creatdatetime;
	}

	public void setFromid(int fromid) {
		this.fromid = fromid;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setNovelid(int novelid) {
		this.novelid = novelid;
	}

	public void setNum(int num) {
		this.num = num;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public void setSourceid(int sourceid) {
		this.sourceid = sourceid;
	}

	public void setTotalprice(int totalprice) {
		this.totalprice = totalprice;
	}

	public void setUserid(int userid) {
		this.userid = userid;
	}

	public void setVipclass(String vipclass) {
		this.vipclass = vipclass;
	}

	/**
	 * Defers to the superclass toString, so none of this class's own fields are added to the text.
	 */
	@Override
	public String toString() {
		return super.toString();
	}

}
