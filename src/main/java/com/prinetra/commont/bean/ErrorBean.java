package com.prinetra.commont.bean;

/**
 * 无法解析的返回值
 */
public class ErrorBean extends Base_Bean {
}
