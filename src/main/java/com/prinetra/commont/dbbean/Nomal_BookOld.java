package com.prinetra.commont.dbbean;

import com.a.a.a.a.b_2;
import com.a.a.a.a.e;
import com.a.a.a.a.f;
import com.a.a.a.a.h;

/**
 * Persisted row of the "user_books" table. Each annotated field maps to the column named in its
 * annotation, so changing a column string changes what is stored or read. Renaming only the Java
 * field does not.
 */
@h(a = "user_books")
public class Nomal_BookOld {

	/**
	 * bookid is the only field with these two markers and no column-name annotation.
	 */
	@e
	@f
	private long bookid;
	/**
	 * bookname has no initializer, so it stays null until set. The other string fields start as
	 * empty strings.
	 */
	@b_2(a = "bookname")
	private String bookname;
	@b_2(a = "author")
	private String author = "";
	@b_2(a = "dia")
	private String dia = "";
	@b_2(a = "sum")
	private int sum = 0;
	@b_2(a = "state")
	private String state = "";
	@b_2(a = "cate")
	private String cate = "";
	/**
	 * The field is bookimage but its column is "bookcover". The getter and setter follow the field
	 * name.
	 */
	@b_2(a = "bookcover")
	private String bookimage = "";
	@b_2(a = "createtime")
	private long createtime = 0l;
	@b_2(a = "favtetime")
	private long favtetime = 0l;
	@b_2(a = "updatetime")
	private long updatetime = 0;
	@b_2(a = "hasupdata")
	private boolean hasupdata = false;
	/**
	 * infos starts as "{}", not an empty string, so an unset row still holds that text.
	 */
	@b_2(a = "infos")
	private String infos = "{}";
	@b_2(a = "read_tid")
	private String read_tid = "";
	@b_2(a = "read_position")
	private int read_position = 0;
	/**
	 * Like the other time fields, read_time starts at 0, so a row never given a read time reads 0.
	 */
	@b_2(a = "read_time")
	private long read_time = 0l;

	/**
	 * @return author
	 */
	public String getAuthor() {
		return author;
	}

	/**
	 * @return ID
	 */
	public long getBookid() {
		return bookid;
	}

	/**
	 * @return 封面
	 */
	public String getBookimage() {
		return bookimage;
	}

	/**
	 * @return bookname
	 */
	public String getBookname() {
		return bookname;
	}

	/**
	 * @return cate
	 */
	public String getCate() {
		return cate;
	}

	/**
	 * @return 创建时间
	 */
	public long getCreatetime() {
		return createtime;
	}

	/**
	 * @return dIA
	 */
	public String getDia() {
		return dia;
	}

	/**
	 * @return 收藏时间
	 */
	public long getFavtetime() {
		return favtetime;
	}

	/**
	 * @return 详情
	 */
	public String getInfos() {
		return infos;
	}

	/**
	 * @return 阅读位置
	 */
	public int getRead_position() {
		return read_position;
	}

	/**
	 * @return 阅读章节TID
	 */
	public String getRead_tid() {
		return read_tid;
	}
	
	/**
	 * @return 最后阅读时间
	 */
	public long getRead_time() {
		return read_time;
	}

	/**
	 * @return state
	 */
	public String getState() {
		return state;
	}

	/**
	 * @return sum
	 */
	public int getSum() {
		return sum;
	}

	/**
	 * @return 更新时间
	 */
	public long getUpdatetime() {
		return updatetime;
	}

	/**
	 * @return 是否更新
	 */
	public boolean isHasupdata() {
		return hasupdata;
	}

	/**
	 * @param author
	 *            要设置的 author
	 */
	public void setAuthor(String author) {
		this.author = author;
	}

	/**
	 * @param bookid
	 *            要设置的 bookid
	 */
	public void setBookid(long bookid) {
		this.bookid = bookid;
	}

	/**
	 * @param bookimage
	 *            要设置的 bookimage
	 */
	public void setBookimage(String bookimage) {
		this.bookimage = bookimage;
	}

	/**
	 * @param bookname
	 *            要设置的 bookname
	 */
	public void setBookname(String bookname) {
		this.bookname = bookname;
	}

	/**
	 * @param cate
	 *            要设置的 cate
	 */
	public void setCate(String cate) {
		this.cate = cate;
	}

	/**
	 * @param createtime
	 *            要设置的 createtime
	 */
	public void setCreatetime(long createtime) {
		this.createtime = createtime;
	}

	/**
	 * @param dia
	 *            要设置的 dIA
	 */
	public void setDia(String dia) {
		this.dia = dia;
	}

	/**
	 * @param favtetime
	 *            the favtetime to set
	 */
	public void setFavtetime(long favtetime) {
		this.favtetime = favtetime;
	}

	/**
	 * @param hasupdata
	 *            要设置的 hasupdata
	 */
	public void setHasupdata(boolean hasupdata) {
		this.hasupdata = hasupdata;
	}

	/**
	 * @param infos
	 *            要设置的 infos
	 */
	public void setInfos(String infos) {
		this.infos = infos;
	}

	/**
	 * @param read_position
	 *            the read_position to set
	 */
	public void setRead_position(int read_position) {
		this.read_position = read_position;
	}

	/**
	 * @param read_tid
	 *            the read_tid to set
	 */
	public void setRead_tid(String read_tid) {
		this.read_tid = read_tid;
	}

	/**
	 * @param read_time
	 *            the read_time to set
	 */
	public void setRead_time(long read_time) {
		this.read_time = read_time;
	}

	/**
	 * @param state
	 *            要设置的 state
	 */
	public void setState(String state) {
		this.state = state;
	}

	/**
	 * @param sum
	 *            要设置的 sum
	 */
	public void setSum(int sum) {
		this.sum = sum;
	}

	/**
	 * @param updatetime
	 *            要设置的 updatetime
	 */
	public void setUpdatetime(long updatetime) {
		this.updatetime = updatetime;
	}

	@Override
	public String toString() {
		// The text is labelled Nomal_Book and lists neither bookimage nor read_time.
		return "Nomal_Book [bookid=" + bookid + ", bookname=" + bookname + ", author=" + author + ", dia=" + dia + ", sum=" + sum + ", state=" + state + ", cate=" + cate + ", createtime=" + createtime + ", favtetime=" + favtetime + ", updatetime=" + updatetime + ", hasupdata=" + hasupdata + ", infos=" + infos + ", read_tid=" + read_tid + ", read_position=" + read_position + "]";
	}

}
