/*
 * Four totals as ints, each 0 when unset; the getters return them unchanged.
 */
package com.prinetra.commont.bean;

/**
 * 小说的月票、打赏、点赞、评论数
 */
public class Bean_Counts {

	public int allyuepiao;

	public int allredpack;

	public int allsupport;

	public int allcomment;

	public int getAllyuepiao() {
		return allyuepiao;
	}

	public int getAllredpack() {
		return allredpack;
	}

	public int getAllsupport() {
		return allsupport;
	}

	public int getAllcomment() {
		return allcomment;
	}
}
