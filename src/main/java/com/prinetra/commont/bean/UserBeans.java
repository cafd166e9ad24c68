/*
 * Namespace for two response beans of the same shape: a response code from Base_Bean and a result
 * string.
 */
package com.prinetra.commont.bean;

/**
 * 登录与下单的返回值；result 是 JSON 文本
 */
public class UserBeans {

	public static class User_LoginRes extends Base_Bean {
		public String result;

		public String getResult() {
			return result;
		}
	}

	public static class Order extends Base_Bean {
		public String result;

		public String getResult() {
			return result;
		}
	}
}
