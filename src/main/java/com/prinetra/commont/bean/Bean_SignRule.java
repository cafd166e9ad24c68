/*
 * Stand-alone holder of two String fields, both public, null by default, and read or replaced
 * through plain getters and setters.
 */
package com.prinetra.commont.bean;

public class Bean_SignRule {

	public String signinfo;
	
	public String signtitle;

	public String getSigninfo() {
		return signinfo;
	}

	public String getSigntitle() {
		return signtitle;
	}

	public void setSigninfo(String signinfo) {
		this.signinfo = signinfo;
	}

	public void setSigntitle(String signtitle) {
		this.signtitle = signtitle;
	}
	
	
	
	
}
