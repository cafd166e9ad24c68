package com.prinetra.commont.bean;

/**
 * 活动奖励
 */
public class Bean_Reward extends Base_Bean {
}
