/*
 * Extends Base_Bean with eight public fields, five int and three String, each reachable through a
 * plain getter and setter; the time fields are unparsed text.
 */
package com.prinetra.commont.bean;

public class GetGiveLog_Bean extends Base_Bean {

	public String addtime;

	public String endtime;

	public int id;

	public int isvalid;

	public int originalpoint;

	/**
	 * Set independently of originalpoint; nothing here keeps it at or below that value, so
	 * original 100 with remain 120 is stored as given.
	 */
	public int remainpoint;

	public String typememo;

	public int userid;

	public String getAddtime() {
		return addtime;
	}

	public String getEndtime() {
		return endtime;
	}

	public int getId() {
		return id;
	}

	public int getIsvalid() {
		return isvalid;
	}

	public int getOriginalpoint() {
		return originalpoint;
	}

	public int getRemainpoint() {
		return remainpoint;
	}

	public String getTypememo() {
		return typememo;
	}

	public int getUserid() {
		return userid;
	}

	public void setAddtime(String addtime) {
		this.addtime = addtime;
	}

	public void setEndtime(String endtime) {
		this.endtime = endtime;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setIsvalid(int isvalid) {
		this.isvalid = isvalid;
	}

	public void setOriginalpoint(int originalpoint) {
		this.originalpoint = originalpoint;
	}

	public void setRemainpoint(int remainpoint) {
		this.remainpoint = remainpoint;
	}

	public void setTypememo(String typememo) {
		this.typememo = typememo;
	}

	public void setUserid(int userid) {
		this.userid = userid;
	}

}
