/*
 * Adds a chapter id, kept as a string, to the fields inherited from Bean_YearlyClient.
 */
package com.prinetra.commont.bean;

/**
 * 推荐活动；jumptype 决定跳转目标
 */
public class Bean_TuiJian extends Bean_YearlyClient {

	public String chapterid;

	public String getChapterid() {
		return chapterid;
	}
}
