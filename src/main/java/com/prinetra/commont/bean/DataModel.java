/*
 * Minimal holder of one String whose accessors drop the m prefix from the field name.
 */
package com.prinetra.commont.bean;

/*
 * 实体类测试
 */
public class DataModel {
	public String mLabel;

	public String getLabel() {
		return mLabel;
	}

	public void setLabel(String label) {
		mLabel = label;
	}
}
