package com.prinetra.commont.bean;

/**
 * 图片广告
 */
public class Bean_Image extends Base_Bean {
}
