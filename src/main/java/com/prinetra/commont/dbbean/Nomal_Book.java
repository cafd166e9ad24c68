/*
 * Holds one book record as public fields with getter and setter pairs, tagged with the name
 * user_books1 and each persisted field with its column. It carries the same columns as Local_Book
 * plus book_self and book_history. Unlike Local_Book it keys the record by a long bookid, so an
 * unset id reads as 0 rather than null. Its defaults also differ in one place: bookimage starts as
 * a single space instead of an empty string.
 */
package com.prinetra.commont.dbbean;

import d.i.a.b.a.b_2;
import d.i.a.b.a.e_2;
import d.i.a.b.a.f_2;
import d.i.a.b.a.h_2;

/**
 * 书籍内部数据结构
 */
@h_2(name = "user_books1")
public class Nomal_Book {

	/**
	 * 唯一字段
	 */
	@e_2
	@f_2
	public long bookid;
	/**
	 * bookname has no initializer and stays null until assigned.
	 */
	@b_2(column = "bookname")
	public String bookname;
	/**
	 * 作者
	 */
	@b_2(column = "author")
	public String author = "";
	/**
	 * 类型
	 */
	@b_2(column = "dia")
	public String dia = "";
	@b_2(column = "sum")
	public int sum = 0;
	@b_2(column = "state")
	public String state = "";
	
	public String getAuthor() {
		return author;
	}
	/**
	 * book_self and book_history are int columns that start at 0; nothing in this class limits
	 * them to particular values.
	 */
	public int getBook_history() {
		return book_history;
	}
	public int getBook_self() {
		return book_self;
	}
	public long getBookid() {
		return bookid;
	}
	/**
	 * Returns the field kept under column bookcover; its default is " ", so isEmpty() is false for
	 * a record that never had a cover set.
	 */
	public String getBookimage() {
		return bookimage;
	}
	public String getBookname() {
		return bookname;
	}
	public String getCate() {
		return cate;
	}
	public long getCreatetime() {
		return createtime;
	}
	public String getDia() {
		return dia;
	}
	public long getFavtetime() {
		return favtetime;
	}
	public String getInfos() {
		return infos;
	}
	public int getRead_position() {
		return read_position;
	}
	public String getRead_tid() {
		return read_tid;
	}
	public long getRead_time() {
		return read_time;
	}
	public String getState() {
		return state;
	}
	public int getSum() {
		return sum;
	}
	public long getUpdatetime() {
		return updatetime;
	}
	public boolean isHasupdata() {
		return hasupdata;
	}
	public void setAuthor(String author) {
		this.author = author;
	}
	public void setBook_history(int book_history) {
		this.book_history = book_history;
	}
	public void setBook_self(int book_self) {
		this.book_self = book_self;
	}
	public void setBookid(long bookid) {
		this.bookid = bookid;
	}
	public void setBookimage(String bookimage) {
		this.bookimage = bookimage;
	}
	public void setBookname(String bookname) {
		this.bookname = bookname;
	}
	public void setCate(String cate) {
		this.cate = cate;
	}
	public void setCreatetime(long createtime) {
		this.createtime = createtime;
	}
	public void setDia(String dia) {
		this.dia = dia;
	}
	public void setFavtetime(long favtetime) {
		this.favtetime = favtetime;
	}
	public void setHasupdata(boolean hasupdata) {
		this.hasupdata = hasupdata;
	}
	/**
	 * 书的图片地址
	 */
	@b_2(column = "bookcover")
	public String bookimage = " ";
	/**
	 * 分类
	 */
	@b_2(column = "cate")
	public String cate = "";
	/**
	 * 创建时间
	 */
	@b_2(column = "createtime")
	public long createtime = 0l;
	/**
	 * 收藏时间
	 */
	@b_2(column = "favtetime")
	public long favtetime = 0l;
	/**
	 * 更新时间
	 */
	@b_2(column = "updatetime")
	public long updatetime = 0l;
	/**
	 * 收藏是显示是否更新
	 */
	@b_2(column = "hasupdata")
	public boolean hasupdata = false;
	
	/**
	 * 剔除以上信息存进此字段--
	 */
	@b_2(column = "infos")
	public String infos = "{}";
	/**
	 * 最后阅读的页面
	 */
	@b_2(column = "read_tid")
	public String read_tid = "";
	/**
	 * 最后阅读的页面位置
	 */
	@b_2(column = "read_position")
	public int read_position = 0;
	/**
	 * 最后阅读的时间
	 */
	@b_2(column = "read_time")
	public long read_time = 0;
	
	/**
	 * Only calls super, so a new instance has bookid 0, empty strings, bookimage " ", infos "{}"
	 * and zero counters, all from the field initializers.
	 */
	public Nomal_Book() {
		super();
	}
	@b_2(column = "book_self")
	public int book_self = 0;
	@b_2(column = "book_history")
	public int book_history = 0;

	/**
	 * Stores the string as given with no check, replacing the "{}" default.
	 */
	public void setInfos(String infos) {
		this.infos = infos;
	}

	public void setRead_position(int read_position) {
		this.read_position = read_position;
	}

	public void setRead_tid(String read_tid) {
		this.read_tid = read_tid;
	}

	public void setRead_time(long read_time) {
		this.read_time = read_time;
	}
	public void setState(String state) {
		this.state = state;
	}
	public void setSum(int sum) {
		this.sum = sum;
	}
	public void setUpdatetime(long updatetime) {
		this.updatetime = updatetime;
	}
	@Override
	public String toString() {
		// Leaves out bookimage, read_time, book_self and book_history, so those four never appear
		// in logged text.
		return "Nomal_Book [bookid=" + bookid + ", bookname=" + bookname + ", author=" + author + ", dia=" + dia
				+ ", sum=" + sum + ", state=" + state + ", cate=" + cate + ", createtime=" + createtime
				+ ", favtetime=" + favtetime + ", updatetime=" + updatetime + ", hasupdata=" + hasupdata + ", infos="
				+ infos + ", read_tid=" + read_tid + ", read_position=" + read_position + "]";
	}

}
