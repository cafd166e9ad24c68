package com.prinetra.commont.bean;

/**
 * 搜索热词
 */
public class Bean_HotKeys extends Base_Bean {
}
