/*
 * Wraps the ticket and point counts in result next to the inherited response code; result is null
 * until set, and its ints default to 0.
 */
package com.prinetra.commont.bean;

/**
 * 用户月票与点数
 */
public class BeanUserTicket extends Base_Bean {

	public Ticket result;

	public Ticket getResult() {
		return result;
	}

	public static class Ticket {
		public int userticket;

		public int userpoint;

		public int getUserticket() {
			return userticket;
		}

		public int getUserpoint() {
			return userpoint;
		}
	}
}
