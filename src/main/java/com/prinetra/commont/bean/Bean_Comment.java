/*
 * Models one comment with its author, book, chapter, content and time fields, plus a list of
 * further Bean_Comment objects. So one comment can hold nested comments, and those can hold their
 * own. Fields are public with plain accessors, and display state such as position, counts and the
 * unLine flag sits beside the data.
 */
package com.prinetra.commont.bean;

import java.util.List;

/**
 * 评论界面 评论有楼层
 */

public class Bean_Comment extends Base_Bean {

	/**
	 * Field names start with a capital, so the setters assign them without "this."; the lower-case
	 * parameter names keep the fields from being shadowed.
	 */
	public String UserName, UserHand;// 昵称, 头像
	public String NovelID;// 书籍的ID

	public String CmtContent;// 内容
	public String CmtTitle;// 标题
	public String CmtID;// 评论 ID
	/**
	 * ReplyCount and counts are separate ints. Setting the list updates neither, so either one can
	 * differ from the list's size.
	 */
	public int ReplyCount;// 评论 总数
	public int ChapterId;// 章节ID

	public long CreatDatetime;// 评论时间
	public String UserIP;// 用户IP
	public int UserID;
	/**
	 * list starts null, and setList stores the given reference itself, not a copy.
	 */
	public List<Bean_Comment> list;

	/**
	 * position starts at -1, so a value of 0 or more shows that a setter or direct write has run.
	 * Bean_Book's position starts at 0 instead.
	 */
	public int position = -1;
	public boolean unLine = false;// 代表网络出现错误了
	public int counts = 0;

	public String cmt;// 原始json
	/**
	 * IsTop defaults to false, and its getter is named isIsTop().
	 */
	public boolean IsTop;

	public int getPosition() {
		return position;
	}

	public void setPosition(int position) {
		this.position = position;
	}

	public String getUserName() {
		return UserName;
	}

	public void setUserName(String userName) {
		UserName = userName;
	}

	public String getCmtContent() {
		return CmtContent;
	}

	public void setCmtContent(String cmtContent) {
		CmtContent = cmtContent;
	}

	public String getCmtID() {
		return CmtID;
	}

	public void setCmtID(String cmtID) {
		CmtID = cmtID;
	}

	public String getCmtTitle() {
		return CmtTitle;
	}

	public void setCmtTitle(String cmtTitle) {
		CmtTitle = cmtTitle;
	}

	public String getNovelID() {
		return NovelID;
	}

	public void setNovelID(String novelID) {
		NovelID = novelID;
	}

	public int getChapterId() {
		return ChapterId;
	}

	public void setChapterId(int chapterId) {
		ChapterId = chapterId;
	}

	public long getCreatDatetime() {
		return CreatDatetime;
	}

	public void setCreatDatetime(long creatDatetime) {
		CreatDatetime = creatDatetime;
	}

	public String getUserIP() {
		return UserIP;
	}

	public void setUserIP(String userIP) {
		UserIP = userIP;
	}

	public String getUserHand() {
		return UserHand;
	}

	public void setUserHand(String userHand) {
		UserHand = userHand;
	}

	public int getUserID() {
		return UserID;
	}

	public void setUserID(int userID) {
		UserID = userID;
	}

	public List<Bean_Comment> getList() {
		return list;
	}

	public void setList(List<Bean_Comment> list) {
		this.list = list;
	}

	public boolean isUnLine() {
		return unLine;
	}

	public void setUnLine(boolean unLine) {
		this.unLine = unLine;
	}

	public String getCmt() {
		return cmt;
	}

	public void setCmt(String cmt) {
		this.cmt = cmt;
	}

	public int getCounts() {
		return counts;
	}

	public void setCounts(int counts) {
		this.counts = counts;
	}

	public int getReplyCount() {
		return ReplyCount;
	}

	public void setReplyCount(int replyCount) {
		ReplyCount = replyCount;
	}

	public boolean isIsTop() {
		return IsTop;
	}

	public void setIsTop(boolean isTop) {
		IsTop = isTop;
	}
	
	/**
	 * BookName is declared last but works like the other fields, and it starts null.
	 */
	public String BookName;
	public String getBookName() {
		return BookName;
	}
	public void setBookName(String bookName) {
		BookName = bookName;
	}

}
