/*
 * Two chapter lists, current and last, each starting empty rather than null so callers can iterate
 * without a check.
 */
package com.prinetra.commont.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * 书籍详情的章节行
 */
public class Base_ChapterTabBeam extends Base_Bean {

	public List<Bean_Chapter> currentChapter = new ArrayList<>();

	public List<Bean_Chapter> lastChapter = new ArrayList<>();
}
