/*
 * Push extras as public fields with getters: an int type plus strings. chapterid is text here,
 * while Bean_Chapter keeps chapterid as an int, so the two need converting before they are
 * compared.
 */
package com.prinetra.commont.bean;

/**
 * 推送附加参数；type 1-4
 */
public class Bean_Push {

	public int type;

	public String novelid;

	public String chapterid;

	public String method;

	public String url;

	public String title;

	public int getType() {
		return type;
	}

	public String getNovelid() {
		return novelid;
	}

	public String getChapterid() {
		return chapterid;
	}

	public String getMethod() {
		return method;
	}

	public String getUrl() {
		return url;
	}

	public String getTitle() {
		return title;
	}
}
