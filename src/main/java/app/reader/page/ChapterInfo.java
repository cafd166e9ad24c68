/*
 * Holds one chapter's id, title and text, the reading position within it, flags for first, last,
 * VIP and file presence, and the matching Nomal_Chapter record. It is a plain mutable holder:
 * every field is public and also reachable through getters and setters.
 */
package app.reader.page;

import com.prinetra.commont.dbbean.Nomal_Chapter;

/**
 *
 * 章节内容读取内存类
 *
 */
public class ChapterInfo
{

	/**
	 * Defaults to the string "0", not null; the two-argument constructor sets it together with the
	 * title, the one-argument constructor sets it alone.
	 */
	public String chapter_id = "0"; //章节id
	public String chapter_title = ""; //章节标题
	public String chapter_content = ""; //章节内容
	public int position = 0; //位置
	public boolean isLastChapter = false; //是否是最末章
	public boolean isFirstChapter = false; //是否是第一章
	public boolean isVip = false; //是否是vip章节
	public boolean isFileExist = true;//章节文件是否存在


	/**
	 * Stays null until setNomal_chapter is called; toString joins it by string concatenation, so a
	 * null record prints as the text null.
	 */
	public Nomal_Chapter nomal_chapter;//对应的nomal章节

	public ChapterInfo(){}
	public ChapterInfo(String chapter_id,String chapter_title){
		this.chapter_id = chapter_id;
		this.chapter_title = chapter_title;
	}
	public ChapterInfo(String chapter_id){
		this.chapter_id = chapter_id;
	}
	
	public String getChapter_content()
	{
		return chapter_content;
	}

	public String getChapter_id()
	{
		return chapter_id;
	}

	public String getChapter_title()
	{
		return chapter_title;
	}

	public Nomal_Chapter getNomal_chapter()
	{
		return nomal_chapter;
	}

	public int getPosition()
	{
		return position;
	}

	public boolean isFileExist()
	{
		return isFileExist;
	}

	public boolean isFirstChapter()
	{
		return isFirstChapter;
	}

	public boolean isLastChapter()
	{
		return isLastChapter;
	}

	public boolean isVip()
	{
		return isVip;
	}

	public void setChapter_content(String chapter_content)
	{
		this.chapter_content = chapter_content;
	}

	public void setChapter_id(String chapter_id)
	{
		this.chapter_id = chapter_id;
	}

	public void setChapter_title(String chapter_title)
	{
		this.chapter_title = chapter_title;
	}

	/**
	 * Apart from writing the public field directly, this is the only way to clear isFileExist,
	 * which starts out true.
	 */
	public void setFileExits(boolean isFileExist)
	{
		this.isFileExist = isFileExist;
	}

	public void setFirstChapter(boolean isFirstChapter)
	{
		this.isFirstChapter = isFirstChapter;
	}

	public void setLastChapter(boolean isLastChapter)
	{
		this.isLastChapter = isLastChapter;
	}

	public void setNomal_chapter(Nomal_Chapter nomal_chapter)
	{
		this.nomal_chapter = nomal_chapter;
	}

	public void setPosition(int position)
	{
		this.position = position;
	}

	public void setVip(boolean isVip)
	{
		this.isVip = isVip;
	}

	@Override
	public String toString() {
		// Prints only the first character of the content, keeping the output short; null or empty
		// content is printed unchanged, which keeps substring(0, 1) from running on an empty
		// string, where it would throw.
		return "ChapterInfo [chapter_id=" + chapter_id
				+ ", chapter_title=" + chapter_title +
				", chapter_content=" + (chapter_content == null || chapter_content.isEmpty()
				? chapter_content : chapter_content.substring(0, 1)) + ", position="
				+ position + ", isLastChapter=" + isLastChapter
				+ ", isFirstChapter=" + isFirstChapter + ", isVip="
				+ isVip
				+ ", isFileExist=" + isFileExist + ",nomal_chapter" +
				"=" +
				"" +
				nomal_chapter +
				"]";
	}
}
