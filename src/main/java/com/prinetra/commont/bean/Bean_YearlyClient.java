/*
 * Extends Base_Bean with twelve public fields, ten String and two int, each with a getter and
 * setter that only read or replace it; nothing here parses or validates the values, so dates and
 * links stay raw text.
 */
package com.prinetra.commont.bean;

/**
 * 限时个人免费移动端;
 * 
 * 
 */
public class Bean_YearlyClient extends Base_Bean {

	public String bookname;

	/**
	 * Held as text alongside startdate with no parsing or ordering check, so an end before the
	 * start is stored as given.
	 */
	public String enddate;

	public String image;

	public String info;

	public int isvalid;

	public int jumptype;

	/**
	 * A String here, while GetConsumeLog_Bean stores its novelid as an int, so moving a value
	 * between the two beans needs a conversion.
	 */
	public String novelid;

	public String rule;

	public String shujiaimg;

	public String startdate;

	public String title;

	public String url;

	public String getBookname() {
		return bookname;
	}

	public String getEnddate() {
		return enddate;
	}

	public String getImage() {
		return image;
	}

	public String getInfo() {
		return info;
	}

	public int getIsvalid() {
		return isvalid;
	}

	public int getJumptype() {
		return jumptype;
	}

	public String getNovelid() {
		return novelid;
	}

	public String getRule() {
		return rule;
	}

	public String getShujiaimg() {
		return shujiaimg;
	}

	public String getStartdate() {
		return startdate;
	}

	public String getTitle() {
		return title;
	}

	public String getUrl() {
		return url;
	}

	public void setBookname(String bookname) {
		this.bookname = bookname;
	}

	public void setEnddate(String enddate) {
		this.enddate = enddate;
	}

	public void setImage(String image) {
		this.image = image;
	}

	public void setInfo(String info) {
		this.info = info;
	}

	public void setIsvalid(int isvalid) {
		this.isvalid = isvalid;
	}

	public void setJumptype(int jumptype) {
		this.jumptype = jumptype;
	}

	public void setNovelid(String novelid) {
		this.novelid = novelid;
	}

	public void setRule(String rule) {
		this.rule = rule;
	}

	public void setShujiaimg(String shujiaimg) {
		this.shujiaimg = shujiaimg;
	}

	public void setStartdate(String startdate) {
		this.startdate = startdate;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setUrl(String url) {
		this.url = url;
	}

}
