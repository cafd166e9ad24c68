/*
 * Holds one int version, 0 when unset, with a getter.
 */
package com.prinetra.commont.bean;

/**
 * 隐私政策版本
 */
public class Bean_Yinsi {

	public int version;

	public int getVersion() {
		return version;
	}
}
