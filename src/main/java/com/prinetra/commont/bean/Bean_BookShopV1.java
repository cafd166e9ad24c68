/*
 * Groups one book-shop section: a list of Bean_Book entries, one Bean_Image and several text
 * fields, all public and read or written through plain accessors.
 */
package com.prinetra.commont.bean;

import java.util.List;

public class Bean_BookShopV1 extends Base_Bean {

	/**
	 * data, orderdata, type and name default to a single space, not an empty string, so an
	 * emptiness check on an unset instance returns false.
	 */
	public String data = " ";
	public String orderdata = " ";
	public List<Bean_Book> tr_booklist;
	public String type = " ";
	public String name=" ";

	public Bean_Image tr_bookimgad;

	public String getOrderdata() {
		return orderdata;
	}

	public void setOrderdata(String orderdata) {
		this.orderdata = orderdata;
	}

	public Bean_Image getTr_bookimgad() {
		return tr_bookimgad;
	}

	public void setTr_bookimgad(Bean_Image tr_bookimgad) {
		this.tr_bookimgad = tr_bookimgad;
	}

	public String getData() {
		return data;
	}

	public void setData(String data) {
		this.data = data;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public List<Bean_Book> getTr_booklist() {
		return tr_booklist;
	}

	public void setTr_booklist(List<Bean_Book> tr_booklist) {
		this.tr_booklist = tr_booklist;
	}

	/**
	 * Only data and type appear in the returned text. The book list, the image, orderdata and name
	 * are left out.
	 */
	@Override
	public String toString() {
		return "Bean_BookShopV1 [data=" + data + ", type=" + type + "]";
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

}
