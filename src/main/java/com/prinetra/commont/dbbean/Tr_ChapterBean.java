/*
 * Subclasses ChapterInfo, adding only two constructors and no state.
 */
package com.prinetra.commont.dbbean;

import app.reader.page.ChapterInfo;

public class Tr_ChapterBean extends ChapterInfo{

	public Tr_ChapterBean() {
	}
	
	public Tr_ChapterBean(String bookId,String tid){
		super(bookId,tid);
	}

}
