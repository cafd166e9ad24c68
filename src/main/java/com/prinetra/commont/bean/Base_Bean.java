/*
 * setCode copies code into the inherited wf_code and isSucess; writing the public code field
 * directly leaves those two as they were.
 */
package com.prinetra.commont.bean;

import org.mivalor.comment.net.bean.Wf_BaseBean;

/**
 * 所有返回值的基类；code 为 1 表示成功
 */
public class Base_Bean extends Wf_BaseBean {

	public int code;

	public int getCode() {
		return code;
	}

	public void setCode(int code) {
		this.code = code;
		wf_code = code;
		isSucess = code == 1;
	}
}
