package com.prinetra.commont.bean;

/**
 * 书架公告
 */
public class Bean_Shujiaggs extends Base_Bean {
}
