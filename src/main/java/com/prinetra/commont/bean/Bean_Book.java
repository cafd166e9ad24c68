/*
 * Holds one book record as a mutable bean that extends Base_Bean, with identity, title, author,
 * chapter, pricing, ranking, banner and list-display fields. Every field is public, and each
 * getter or setter only returns or assigns its own field, so direct access and accessor calls see
 * the same value. Nested lists of chapters, comments and further Bean_Book records let one
 * instance carry related books, so a book can hold a tree of books. No method validates, copies or
 * derives anything, so each value stays as the last writer left it.
 */
package com.prinetra.commont.bean;

import java.util.List;

public class Bean_Book extends Base_Bean {
	/**
	 * tagimg, tagtitle and tagtype have no initializer, so they start as null, null and 0. Most of
	 * the string fields below start as empty strings instead, so a reader must check these two for
	 * null before use.
	 */
	public String tagimg;// 标签图
	public String tagtitle;
	public int tagtype;

	/**
	 * The string fields from here on start as empty strings, so an instance built without setters
	 * yields "" rather than null. The setters still accept null and store it unchanged.
	 */
	public String novelid = "";// 书籍标识码
	public String bookname = "";// 书名标题
	public String bookimage = "";// 书籍图片
	public String bookintro = "";// 书籍简介
	/**
	 * intro and bookintro are separate fields with separate accessors. Writing one never updates
	 * the other, so callers must read whichever one the data source filled.
	 */
	public String intro = "";// 书籍简介
	public String bookauthor = "";// 书籍作者
	public String lastchapterid = "";// 最新更新章节标识码
	public String lastchaptertitle = "";// 最新更新章节名
	public String novelclass = "";// 书籍分类
	/**
	 * chaptercount is an int, while novelcounts further down is a String. The two are not linked,
	 * and chaptercount reads 0 until it is set.
	 */
	public int chaptercount = 0;// 书籍章节数
	public String authorintro = "";// 作者简介
	/**
	 * authorid defaults to the string "0" rather than "", as classid does, so an unset author id
	 * reads "0".
	 */
	public String authorid = "0";// 作者标识码
	public String authorname = "";// 作者姓名
	public int contentbyte = 0;// 书籍字节
	public String onewordintro = "";// 书籍一句话简介
	public String fristchapterid = "";
	/**
	 * title has no initializer and stays null until setTitle or a direct write runs, unlike
	 * bookname above.
	 */
	public String title;
	/**
	 * isvip and islianzai both default to 1, so a fresh instance reads 1 for each until a setter
	 * changes it.
	 */
	public int isvip = 1;

	public int islianzai = 1;

	public int getIslianzai() {
		return islianzai;
	}

	public void setIslianzai(int islianzai) {
		this.islianzai = islianzai;
	}

	public int getIsvip() {
		return isvip;
	}

	public void setIsvip(int isvip) {
		this.isvip = isvip;
	}

	public String getFristchapterid() {
		return fristchapterid;
	}

	public void setFristchapterid(String fristchapterid) {
		this.fristchapterid = fristchapterid;
	}

	public String novelcounts = "";

	/**
	 * The chapter, author, read-more and comment lists start null. Each setter stores the caller's
	 * list reference itself, so later changes made through either reference show up in both
	 * places. listauthor and listreadmore hold further Bean_Book objects, so a book can nest other
	 * books.
	 */
	public List<Bean_Chapter> listchapter;
	public List<Bean_Book> listauthor;
	public List<Bean_Book> listreadmore;
	public List<Bean_Comment> listcomment;

	public List<Bean_Book> getListauthor() {
		return listauthor;
	}

	public void setListauthor(List<Bean_Book> listauthor) {
		this.listauthor = listauthor;
	}

	public List<Bean_Book> getListreadmore() {
		return listreadmore;
	}

	public void setListreadmore(List<Bean_Book> listreadmore) {
		this.listreadmore = listreadmore;
	}

	public List<Bean_Comment> getListcomment() {
		return listcomment;
	}

	public void setListcomment(List<Bean_Comment> listcomment) {
		this.listcomment = listcomment;
	}

	public List<Bean_Chapter> getListchapter() {
		return listchapter;
	}

	public void setListchapter(List<Bean_Chapter> listchapter) {
		this.listchapter = listchapter;
	}

	public String getNovelcounts() {
		return novelcounts;
	}

	public void setNovelcounts(String novelcounts) {
		this.novelcounts = novelcounts;
	}

	/**
	 * hasUpdate and isSupport default to false. The accessors for isSupport are named isSupport()
	 * and setSupport(), dropping the field's own prefix.
	 */
	public boolean hasUpdate = false;
	public String image = "";
	public boolean isSupport = false;
	public String classname = "";
	public String userhead = "";
	/**
	 * creatdatetime, lastchaptertime and lasttime are longs that default to 0, and the accessors
	 * store them without any unit conversion.
	 */
	public long creatdatetime;

	public long getCreatdatetime() {
		return creatdatetime;
	}

	public void setCreatdatetime(long creatdatetime) {
		this.creatdatetime = creatdatetime;
	}

	/**
	 * isserial is a String, while islianzai is an int, and nothing here ties the two together.
	 */
	public String isserial = "";

	public String getIsserial() {
		return isserial;
	}

	public void setIsserial(String isserial) {
		this.isserial = isserial;
	}

	public String getClassname() {
		return classname;
	}

	public void setClassname(String classname) {
		this.classname = classname;
	}

	public String getUserhead() {
		return userhead;
	}

	public void setUserhead(String userhead) {
		this.userhead = userhead;
	}

	/**
	 * checked defaults to false and changes only through setChecked or a direct write.
	 */
	public boolean checked = false;

	public boolean isChecked() {
		return checked;
	}

	public void setChecked(boolean checked) {
		this.checked = checked;
	}

	/**
	 * These accessors appear before the tgchaptercount declaration. Java resolves fields across
	 * the whole class, so the order has no effect; the same holds for ordername and topIndex.
	 */
	public String getTgchaptercount() {
		return tgchaptercount;
	}

	public void setTgchaptercount(String tgchaptercount) {
		this.tgchaptercount = tgchaptercount;
	}

	public int getTagtype() {
		return tagtype;
	}

	public void setTagtype(int tagtype) {
		this.tagtype = tagtype;
	}

	public String tgchaptercount;

	public int subtype;
	/**
	 * The price fields are Strings, not numbers, so any arithmetic on them needs parsing by the
	 * caller.
	 */
	public String price;
	public String wholeprice, baseprice;
	/**
	 * bookwholetype and allhits default to -1, while subtype and bannertype default to 0, so
	 * reading -1 from the first two may mean no setter has run.
	 */
	public int bookwholetype = -1;
	public boolean isorder = false;

	public int getBookwholetype() {
		return bookwholetype;
	}

	public void setBookwholetype(int bookwholetype) {
		this.bookwholetype = bookwholetype;
	}

	public String getWholeprice() {
		return wholeprice;
	}

	public void setWholeprice(String wholeprice) {
		this.wholeprice = wholeprice;
	}

	public String getBaseprice() {
		return baseprice;
	}

	public void setBaseprice(String baseprice) {
		this.baseprice = baseprice;
	}

	/**
	 * isIsorder() and isorder() both return the same isorder field, so either name gives the same
	 * result.
	 */
	public boolean isIsorder() {
		return isorder;
	}

	public boolean isorder() {
		return isorder;
	}

	public void setIsorder(boolean isorder) {
		this.isorder = isorder;
	}

	public String getImage() {
		return image;
	}

	/**
	 * chapterid is a String here, while Bean_ChapterFee keeps chapterid and novelid as ints, so
	 * moving a value between the two beans needs a conversion.
	 */
	public String chapterid = "";

	public String getChapterid() {
		return chapterid;
	}

	public void setChapterid(String chapterid) {
		this.chapterid = chapterid;
	}

	public void setImage(String image) {
		this.image = image;
	}

	public int getSubtype() {
		return subtype;
	}

	public void setSubtype(int subtype) {
		this.subtype = subtype;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public String classid = "0";

	public String getClassid() {
		return classid;
	}

	public void setClassid(String classid) {
		this.classid = classid;
	}

	public int jumptype = 0;

	public int getJumptype() {
		return jumptype;
	}

	public void setJumptype(int jumptype) {
		this.jumptype = jumptype;
	}

	public String getNovelid() {
		return novelid;
	}

	public void setNovelid(String novelid) {
		this.novelid = novelid;
	}

	public String getBookname() {
		return bookname;
	}

	public void setBookname(String bookname) {
		this.bookname = bookname;
	}

	public String getBookimage() {
		return bookimage;
	}

	public void setBookimage(String bookimage) {
		this.bookimage = bookimage;
	}

	public String getBookintro() {
		return bookintro;
	}

	public String getIntro() {
		return intro;
	}

	public void setIntro(String intro) {
		this.intro = intro;
	}

	public void setBookintro(String bookintro) {
		this.bookintro = bookintro;
	}

	public String getBookauthor() {
		return bookauthor;
	}

	public void setBookauthor(String bookauthor) {
		this.bookauthor = bookauthor;
	}

	public String getLastchapterid() {
		return lastchapterid;
	}

	public void setLastchapterid(String lastchapterid) {
		this.lastchapterid = lastchapterid;
	}

	public String getLastchaptertitle() {
		return lastchaptertitle;
	}

	public void setLastchaptertitle(String lastchaptertitle) {
		this.lastchaptertitle = lastchaptertitle;
	}

	public String getNovelclass() {
		return novelclass;
	}

	public String getOrdername() {
		return ordername;
	}

	public String ordername = "";

	public void setOrdername(String ordername) {
		this.ordername = ordername;
	}

	public String ordertype = "";

	public String getOrdertype() {
		return ordertype;
	}

	public void setOrdertype(String ordertype) {
		this.ordertype = ordertype;
	}

	public void setNovelclass(String novelclass) {
		this.novelclass = novelclass;
	}

	public int getChaptercount() {
		return chaptercount;
	}

	public void setChaptercount(int chaptercount) {
		this.chaptercount = chaptercount;
	}

	public String getAuthorintro() {
		return authorintro;
	}

	public void setAuthorintro(String authorintro) {
		this.authorintro = authorintro;
	}

	public String getAuthorid() {
		return authorid;
	}

	public void setAuthorid(String authorid) {
		this.authorid = authorid;
	}

	public String getAuthorname() {
		return authorname;
	}

	public void setAuthorname(String authorname) {
		this.authorname = authorname;
	}

	public int getContentbyte() {
		return contentbyte;
	}

	public void setContentbyte(int contentbyte) {
		this.contentbyte = contentbyte;
	}

	public String getOnewordintro() {
		return onewordintro;
	}

	public void setOnewordintro(String onewordintro) {
		this.onewordintro = onewordintro;
	}

	public boolean isHasUpdate() {
		return hasUpdate;
	}

	public void setHasUpdate(boolean hasUpdate) {
		this.hasUpdate = hasUpdate;
	}

	public boolean isSupport() {
		return isSupport;
	}

	public void setSupport(boolean isSupport) {
		this.isSupport = isSupport;
	}

	/**
	 * index is a String, while position below is an int. They are independent fields, and index is
	 * null until it is set.
	 */
	public String index;

	public String getIndex() {
		return index;
	}

	public void setIndex(String index) {
		this.index = index;
	}

	public int position;

	public int getPosition() {
		return position;
	}

	public void setPosition(int position) {
		this.position = position;
	}

	public long lastchaptertime;
	public long lasttime;

	public long getLastchaptertime() {
		return lastchaptertime;
	}

	public void setLastchaptertime(long lastchaptertime) {
		this.lastchaptertime = lastchaptertime;
	}

	public long getLasttime() {
		return lasttime;
	}

	public void setLasttime(long lasttime) {
		this.lasttime = lasttime;
	}

	/**
	 * number, rankmemo and the three order_ fields have no initializer and read null until set.
	 */
	public String number, rankmemo;
	public String order_week, order_month, order_all;

	public String score; // 评分

	public String getScore() {
		return score;
	}

	public void setScore(String score) {
		this.score = score;
	}

	/**
	 * isFromSD defaults to false, and its accessors are named isFromSD() and setFromSD().
	 */
	public boolean isFromSD = false;

	/**
	 * url, image1 and image2 start null, unlike image, which starts as an empty string.
	 */
	public String url, image1, image2;

	public String icon;

	public String getIcon() {
		return icon;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}

	/**
	 * wordcount is an int separate from contentbyte, and neither is computed from the other.
	 */
	public int wordcount;

	public int getWordcount() {
		return wordcount;
	}

	public void setWordcount(int wordcount) {
		this.wordcount = wordcount;
	}

	public boolean isFromSD() {
		return isFromSD;
	}

	public void setFromSD(boolean isFromSD) {
		this.isFromSD = isFromSD;
	}

	public String getImage1() {
		return image1;
	}

	public String getOrder_week() {
		return order_week;
	}

	public void setOrder_week(String order_week) {
		this.order_week = order_week;
	}

	public String getOrder_month() {
		return order_month;
	}

	public void setOrder_month(String order_month) {
		this.order_month = order_month;
	}

	public String getOrder_all() {
		return order_all;
	}

	public void setOrder_all(String order_all) {
		this.order_all = order_all;
	}

	public void setImage1(String image1) {
		this.image1 = image1;
	}

	public String getImage2() {
		return image2;
	}

	public void setImage2(String image2) {
		this.image2 = image2;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getNumber() {
		return number;
	}

	public void setNumber(String number) {
		this.number = number;
	}

	public String getRankmemo() {
		return rankmemo;
	}

	public void setRankmemo(String rankmemo) {
		this.rankmemo = rankmemo;
	}

	/**
	 * roles_man, roles_woman and booknums are nullable Strings, so booknums is stored as text even
	 * where it holds a number.
	 */
	public String roles_man, roles_woman, booknums;
	public int allhits = -1;
	public String apiurl;
	/**
	 * bannerimage and bannerimg are two separate fields with their own accessors, so setting one
	 * leaves the other unchanged.
	 */
	public String bannerimage;
	public String bannertitle;
	public int bannertype;
	public String bannerimg;

	public String getBannertitle() {
		return bannertitle;
	}

	public void setBannertitle(String bannertitle) {
		this.bannertitle = bannertitle;
	}

	public int getBannertype() {
		return bannertype;
	}

	public void setBannertype(int bannertype) {
		this.bannertype = bannertype;
	}

	public int getAllhits() {
		return allhits;
	}

	public void setAllhits(int allhits) {
		this.allhits = allhits;
	}

	public String getApiurl() {
		return apiurl;
	}

	public void setApiurl(String apiurl) {
		this.apiurl = apiurl;
	}

	public String getBannerimage() {
		return bannerimage;
	}

	public void setBannerimage(String bannerimage) {
		this.bannerimage = bannerimage;
	}

	public String getBooknums() {
		return booknums;
	}

	public void setBooknums(String booknums) {
		this.booknums = booknums;
	}

	public String getRoles_man() {
		return roles_man;
	}

	public String getRoles_woman() {
		return roles_woman;
	}

	public void setRoles_woman(String roles_woman) {
		this.roles_woman = roles_woman;
	}

	public void setRoles_man(String roles_man) {
		this.roles_man = roles_man;
	}

	public String getTagtitle() {
		return tagtitle;
	}

	public void setTagtitle(String tagtitle) {
		this.tagtitle = tagtitle;
	}

	public String getTagimg() {
		return tagimg;
	}

	public void setTagimg(String tagimg) {
		this.tagimg = tagimg;
	}

	public String getBannerimg() {
		return bannerimg;
	}

	public void setBannerimg(String bannerimg) {
		this.bannerimg = bannerimg;
	}

	public String getTopIndex() {
		return topIndex;
	}

	public void setTopIndex(String topIndex) {
		this.topIndex = topIndex;
	}

	/**
	 * topIndex is declared after its accessors and starts null.
	 */
	public String topIndex;

}
