/*
 * Plain holder of ten public string fields for this order, with a getter for each and no setters;
 * the fields are set directly and stay null until then.
 */
package com.prinetra.commont.bean;

/**
 * Vpay 订单
 */
public class Bean_Pay_Vpay {

	public String requrl;

	public String mz;

	public String uid;

	public String oid;

	public String spid;

	public String spreq;

	public String spsuc;

	public String mob;

	/**
	 * Stored text as received; nothing in this class computes it.
	 */
	public String md5;

	public String wzm;

	public String getRequrl() {
		return requrl;
	}

	public String getMz() {
		return mz;
	}

	public String getUid() {
		return uid;
	}

	public String getOid() {
		return oid;
	}

	public String getSpid() {
		return spid;
	}

	public String getSpreq() {
		return spreq;
	}

	public String getSpsuc() {
		return spsuc;
	}

	public String getMob() {
		return mob;
	}

	public String getMd5() {
		return md5;
	}

	public String getWzm() {
		return wzm;
	}
}
