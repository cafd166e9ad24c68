/*
 * Holds one record with two ids, a month-span count and four date-time values. The date-time
 * values are kept as strings in the "yyyy-MM-dd HH:mm:ss" form shown in the sample. Nothing here
 * parses or compares them, so any date arithmetic falls to the caller.
 */
package com.prinetra.commont.bean;

/**
 * 包月结束时间列表
 * <pre>
 *     "mid": 2,
 *     "userid": 687,
 *     "timemonthspan": 1,
 *     "startdatetime": "2018-07-01 01:06:06",
 *     "enddatetime": "2018-07-31 01:06:06",
 *     "creatdatetime": "2018-07-01 01:06:06",
 *     "chargedatetime": "2018-07-01 01:06:06"
 *
 * </pre>
 */

public class Bean_GetVipMonthList extends Base_Bean {

    public int mid;
    public int userid;
    /**
     * This is 1 in the sample and 0 when absent.
     */
    public int timemonthspan;
    /**
     * These four are kept as text. In the fixed-width form above, a plain string comparison orders
     * them the same way as the times they show; any other arithmetic needs parsing first.
     */
    public String startdatetime;
    public String enddatetime;
    public String creatdatetime;
    public String chargedatetime;

    public String getChargedatetime () {
        return chargedatetime;
    }

    public String getCreatdatetime () {
        return creatdatetime;
    }

    public String getEnddatetime () {
        return enddatetime;
    }

    public int getMid () {
        return mid;
    }

    public String getStartdatetime () {
        return startdatetime;
    }

    public int getTimemonthspan () {
        return timemonthspan;
    }

    public int getUserid () {
        return userid;
    }

    public void setChargedatetime (String chargedatetime) {
        this.chargedatetime = chargedatetime;
    }

    public void setCreatdatetime (String creatdatetime) {
        this.creatdatetime = creatdatetime;
    }

    public void setEnddatetime (String enddatetime) {
        this.enddatetime = enddatetime;
    }

    public void setMid (int mid) {
        this.mid = mid;
    }

    public void setStartdatetime (String startdatetime) {
        this.startdatetime = startdatetime;
    }

    public void setTimemonthspan (int timemonthspan) {
        this.timemonthspan = timemonthspan;
    }

    public void setUserid (int userid) {
        this.userid = userid;
    }
}
