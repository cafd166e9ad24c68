/*
 * Holds the sign-in state as two fields. Unlike its sibling beans it extends nothing, so the
 * error_no and error_msg keys of the sample have no field here.
 */
package com.prinetra.commont.bean;

/**
 * 获取签到情况
 * <pre>
 * <p>
 * {"error_no":0,"error_msg":"","todaysigned":0,"signdays":"1,10,100,1000"}
 * </pre>
 */

public class Bean_Getsigninstate {

    /**
     * error_no : 0
     * error_msg :
     * todaysigned : 0
     * signdays : 1,10,100,1000
     */

    public int todaysigned;
    /**
     * This holds comma-separated numbers as one string, such as "1,10,100,1000"; callers must
     * split and parse it themselves.
     */
    public String signdays;

    public String getSigndays () {
        return signdays;
    }

    public int getTodaysigned () {
        return todaysigned;
    }

    public void setSigndays (String signdays) {
        this.signdays = signdays;
    }

    public void setTodaysigned (int todaysigned) {
        this.todaysigned = todaysigned;
    }
}
