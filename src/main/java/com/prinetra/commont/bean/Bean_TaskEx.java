/*
 * Adds two String fields to Base_Bean, each public, null until set and exposed through a plain
 * getter and setter.
 */
package com.prinetra.commont.bean;

public class Bean_TaskEx extends Base_Bean {


	
	public String commentinfo;
	
	public String shareinfo;

	public String getCommentinfo() {
		return commentinfo;
	}

	public String getShareinfo() {
		return shareinfo;
	}

	public void setCommentinfo(String commentinfo) {
		this.commentinfo = commentinfo;
	}

	public void setShareinfo(String shareinfo) {
		this.shareinfo = shareinfo;
	}
	
   
	
}
