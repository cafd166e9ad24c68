/*
 * Holds four String fields, all null until set, each with a plain getter and setter. No method
 * does more than read or assign its own field, so callers must handle null before using any of
 * them.
 */
package com.prinetra.commont.bean;

public class Bean_FeedBack extends Base_Bean {
    public String activeinfo;
    public String rewardinfo;
    public String topinfo;
    public String topimage;


    public String getActiveinfo() {
        return activeinfo;
    }

    public void setActiveinfo(String activeinfo) {
        this.activeinfo = activeinfo;
    }

    public String getRewardinfo() {
        return rewardinfo;
    }

    public void setRewardinfo(String rewardinfo) {
        this.rewardinfo = rewardinfo;
    }

    public String getTopinfo() {
        return topinfo;
    }

    public void setTopinfo(String topinfo) {
        this.topinfo = topinfo;
    }

    public String getTopimage() {
        return topimage;
    }

    public void setTopimage(String topimage) {
        this.topimage = topimage;
    }
}
