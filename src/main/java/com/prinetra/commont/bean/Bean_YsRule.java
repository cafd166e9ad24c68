package com.prinetra.commont.bean;

/**
 * 隐私规则
 */
public class Bean_YsRule extends Base_Bean {
}
