/*
 * Stand-alone holder of three String fields with only Object above it; every field is public,
 * starts as null, and has a getter and setter that read or replace it directly.
 */
package com.prinetra.commont.bean;

public class Bean_PersonalDesc {

	
	public String fulidesc;
	
	public String nicknamedesc;
	
	public String paydesc;

	public String getFulidesc() {
		return fulidesc;
	}

	public String getNicknamedesc() {
		return nicknamedesc;
	}

	public String getPaydesc() {
		return paydesc;
	}

	public void setFulidesc(String fulidesc) {
		this.fulidesc = fulidesc;
	}

	public void setNicknamedesc(String nicknamedesc) {
		this.nicknamedesc = nicknamedesc;
	}

	public void setPaydesc(String paydesc) {
		this.paydesc = paydesc;
	}
	
	
}
