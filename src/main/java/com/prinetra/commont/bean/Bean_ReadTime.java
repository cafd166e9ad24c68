/*
 * Holds two int counters, each public with a getter and setter; a new instance reports 0 for both,
 * since nothing initializes them.
 */
package com.prinetra.commont.bean;

public class Bean_ReadTime {

	
	public int readtodayonline;
	
	public int readtotalonline;

	public int getReadtodayonline() {
		return readtodayonline;
	}

	public int getReadtotalonline() {
		return readtotalonline;
	}

	public void setReadtodayonline(int readtodayonline) {
		this.readtodayonline = readtodayonline;
	}

	public void setReadtotalonline(int readtotalonline) {
		this.readtotalonline = readtotalonline;
	}
	
	
}
