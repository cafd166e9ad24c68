/*
 * One chapter record with its neighbour ids, title, VIP flag and text; isVip reads the numeric
 * isvip as a flag.
 */
package com.prinetra.commont.bean;

/**
 * 章节（目录项或章节内容）
 */
public class Bean_Chapter extends Base_Bean {

	public String novelid;

	public int chapterid;

	public int prevchapterid;

	public int nextchapterid;

	public String title;

	public int isvip;

	public String chaptercontent;

	public String authorintro;

	public String getNovelid() {
		return novelid;
	}

	public int getChapterid() {
		return chapterid;
	}

	public int getPrevchapterid() {
		return prevchapterid;
	}

	public int getNextchapterid() {
		return nextchapterid;
	}

	public String getTitle() {
		return title;
	}

	public int getIsvip() {
		return isvip;
	}

	public boolean isVip() {
		// Only the value 1 counts as VIP; 0, 2 or any other number gives false.
		return isvip == 1;
	}

	public String getChaptercontent() {
		return chaptercontent;
	}

	public String getAuthorintro() {
		return authorintro;
	}
}
