/*
 * Extends Base_Bean with ten String fields and one int, declared below their accessors; each
 * setter writes the public field directly and each getter returns it unchanged, so direct field
 * access and the accessors share the same state.
 */
package com.prinetra.commont.bean;

public class Bean_Reply extends Base_Bean {
	
	public String getBookName() {
		return BookName;
	}

	public String getCmtContent() {
		return CmtContent;
	}

	public String getCmtID() {
		return CmtID;
	}

	public String getNovelID() {
		return NovelID;
	}

	public String getReplyContent() {
		return ReplyContent;
	}

	public String getReplyDatetime() {
		return ReplyDatetime;
	}

	public String getReplyID() {
		return ReplyID;
	}

	public String getReplyUserID() {
		return ReplyUserID;
	}

	public String getReplyUserName() {
		return ReplyUserName;
	}

	public String getUserHand() {
		return UserHand;
	}

	public int getUserID() {
		return UserID;
	}

	public void setBookName(String bookName) {
		// Fields start uppercase and parameters lowercase, so Java's case sensitivity lets
		// BookName = bookName assign the field without this; renaming the parameter to match would
		// turn every such setter into a self-assignment that leaves the field untouched.
		BookName = bookName;
	}

	public void setCmtContent(String cmtContent) {
		CmtContent = cmtContent;
	}

	public void setCmtID(String cmtID) {
		CmtID = cmtID;
	}

	public void setNovelID(String novelID) {
		NovelID = novelID;
	}

	public void setReplyContent(String replyContent) {
		ReplyContent = replyContent;
	}

	public void setReplyDatetime(String replyDatetime) {
		ReplyDatetime = replyDatetime;
	}

	public void setReplyID(String replyID) {
		ReplyID = replyID;
	}

	public void setReplyUserID(String replyUserID) {
		ReplyUserID = replyUserID;
	}

	public void setReplyUserName(String replyUserName) {
		ReplyUserName = replyUserName;
	}

	public void setUserHand(String userHand) {
		UserHand = userHand;
	}

	public void setUserID(int userID) {
		UserID = userID;
	}

	
	//书名
	public String BookName;
	//评论内容
	public String CmtContent;

	//评论id
	public String CmtID;

	public String NovelID;
	
	public String ReplyContent;
	//时间
	public String ReplyDatetime;
	//回复id
	public String ReplyID;
	//回复者id
	public String ReplyUserID;
	//回复者用户名
	public String ReplyUserName;
	
	public String UserHand;
	
	/**
	 * Unlike the String id fields above, this one is an int, so it reads 0 rather than null when
	 * unset.
	 */
	public int UserID;
}
