/*
 * Logged-in user record with public fields. Some fields have both getter and setter, while userid,
 * openid, token and userpoint have only getters and from and userinfo only setters. validday and
 * from are ints defaulting to 0; the rest are strings, null until set.
 */
package com.prinetra.commont.bean;

/**
 * 登录用户；username、pic、newuser 按 Codec 编码保存
 */
public class Bean_User {

	public String userid;

	public String openid;

	public String token;

	public String username;

	public String pic;

	public String newuser;

	public String userpoint;

	public int validday;

	public String regtime;

	public int from;

	public String userinfo;

	public String getUserid() {
		return userid;
	}

	public String getOpenid() {
		return openid;
	}

	public String getToken() {
		return token;
	}

	public String getUsername() {
		return username;
	}

	/**
	 * Setters store the given value as is; any encoding is left to the caller.
	 */
	public void setUsername(String username) {
		this.username = username;
	}

	public String getPic() {
		return pic;
	}

	public void setPic(String pic) {
		this.pic = pic;
	}

	public String getNewuser() {
		return newuser;
	}

	public void setNewuser(String newuser) {
		this.newuser = newuser;
	}

	public String getUserpoint() {
		return userpoint;
	}

	public int getValidday() {
		return validday;
	}

	public void setValidday(int validday) {
		this.validday = validday;
	}

	public String getRegtime() {
		return regtime;
	}

	public void setRegtime(String regtime) {
		this.regtime = regtime;
	}

	public void setFrom(int from) {
		this.from = from;
	}

	public void setUserinfo(String userinfo) {
		this.userinfo = userinfo;
	}
}
