/*
 * Extends Base_Bean with fourteen public fields, seven int and seven String, each paired with a
 * getter and setter that only read or overwrite it; nothing here checks or links the values, so
 * any relation between them is left to the code that fills and reads the bean.
 */
package com.prinetra.commont.bean;

public class Bean_TaskDay extends Base_Bean {

	public int acivetype;

	public String helpinfo;

	public String image;

	public String imgUrl;

	public String info;

	/**
	 * The is-prefixed fields are plain ints, not booleans, so nothing here restricts them to 0 or
	 * 1; any int, including negatives, is stored as given.
	 */
	public int isreward;
	
	public int isvalid;

	/**
	 * Kept apart from taskonlinetime with no check between them; any comparison, such as 30
	 * against 60, happens outside this class.
	 */
	public int nowonlinetime;

	public String rewardname;

	/**
	 * A String, unlike the int fields around it, so arithmetic on it needs a parse that can fail
	 * on non-numeric text.
	 */
	public String rewardpoint;
	public int rewardtype;

	public int taskonlinetime;

	public String title;

	public int type;

	public int getAcivetype() {
		return acivetype;
	}

	public String getHelpinfo() {
		return helpinfo;
	}

	public String getImage() {
		return image;
	}

	public String getImgUrl() {
		return imgUrl;
	}

	public String getInfo() {
		return info;
	}

	public int getIsreward() {
		return isreward;
	}

	public int getIsvalid() {
		return isvalid;
	}

	public int getNowonlinetime() {
		return nowonlinetime;
	}

	public String getRewardname() {
		return rewardname;
	}

	public String getRewardpoint() {
		return rewardpoint;
	}

	public int getRewardtype() {
		return rewardtype;
	}

	public int getTaskonlinetime() {
		return taskonlinetime;
	}

	public String getTitle() {
		return title;
	}

	public int getType() {
		return type;
	}

	public void setAcivetype(int acivetype) {
		this.acivetype = acivetype;
	}

	public void setHelpinfo(String helpinfo) {
		this.helpinfo = helpinfo;
	}

	public void setImage(String image) {
		this.image = image;
	}

	public void setImgUrl(String imgUrl) {
		this.imgUrl = imgUrl;
	}

	public void setInfo(String info) {
		this.info = info;
	}

	public void setIsreward(int isreward) {
		this.isreward = isreward;
	}

	public void setIsvalid(int isvalid) {
		this.isvalid = isvalid;
	}

	public void setNowonlinetime(int nowonlinetime) {
		this.nowonlinetime = nowonlinetime;
	}

	public void setRewardname(String rewardname) {
		this.rewardname = rewardname;
	}

	public void setRewardpoint(String rewardpoint) {
		this.rewardpoint = rewardpoint;
	}

	public void setRewardtype(int rewardtype) {
		this.rewardtype = rewardtype;
	}

	public void setTaskonlinetime(int taskonlinetime) {
		this.taskonlinetime = taskonlinetime;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setType(int type) {
		this.type = type;
	}

}
