/*
 * Adds two String fields to Base_Bean, each public, null until set and also exposed through a
 * plain getter and setter.
 */
package com.prinetra.commont.bean;

public class Bean_Person extends Base_Bean {

	public String appcommentinfo;

	public String feedbackinfo;

	public String getAppcommentinfo() {
		return appcommentinfo;
	}

	public String getFeedbackinfo() {
		return feedbackinfo;
	}

	public void setAppcommentinfo(String appcommentinfo) {
		this.appcommentinfo = appcommentinfo;
	}

	public void setFeedbackinfo(String feedbackinfo) {
		this.feedbackinfo = feedbackinfo;
	}

}
