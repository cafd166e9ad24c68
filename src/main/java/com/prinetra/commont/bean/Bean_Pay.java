package com.prinetra.commont.bean;

/**
 * 支付宝订单（只交给 SignUtils）
 */
public class Bean_Pay {
}
