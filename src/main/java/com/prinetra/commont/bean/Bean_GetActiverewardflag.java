/*
 * Holds one response made of six int values and one image string. Each value is both a public
 * field and a plain getter/setter pair that assigns or returns it without checks. The field names
 * match the keys in the sample above, so renaming a field breaks that match.
 */
package com.prinetra.commont.bean;

/**
 * 获取注册奖励和推广奖励  标记
 * isgetregcoin": 0,
 * "isgetcommentcoin": 1,
 * "isgetfeedbackcoin": 0,
 * "regcoinimg": "",
 * "isregvalid": 1,
 * "iscommentvalid": 1,
 * "isfeedbackvalid": 1
 */

public class Bean_GetActiverewardflag extends Base_Bean {

    /**
     * These six int values read 0 until assigned. The sample shows only 0 or 1, but nothing here
     * rejects other numbers.
     */
    public int isgetregcoin;
    public int isgetcommentcoin;
    public int isgetfeedbackcoin;
    /**
     * This stays null until assigned, while the sample sends an empty string, so callers should
     * allow for both null and "".
     */
    public String regcoinimg;
    public int isregvalid;
    public int iscommentvalid;
    public int isfeedbackvalid;

    public int getIscommentvalid () {
        return iscommentvalid;
    }

    public int getIsfeedbackvalid () {
        return isfeedbackvalid;
    }

    public int getIsgetcommentcoin () {
        return isgetcommentcoin;
    }

    public int getIsgetfeedbackcoin () {
        return isgetfeedbackcoin;
    }

    public int getIsgetregcoin () {
        return isgetregcoin;
    }

    public int getIsregvalid () {
        return isregvalid;
    }

    public String getRegcoinimg () {
        return regcoinimg;
    }

    public void setIscommentvalid (int iscommentvalid) {
        this.iscommentvalid = iscommentvalid;
    }

    public void setIsfeedbackvalid (int isfeedbackvalid) {
        this.isfeedbackvalid = isfeedbackvalid;
    }

    public void setIsgetcommentcoin (int isgetcommentcoin) {
        this.isgetcommentcoin = isgetcommentcoin;
    }

    public void setIsgetfeedbackcoin (int isgetfeedbackcoin) {
        this.isgetfeedbackcoin = isgetfeedbackcoin;
    }

    public void setIsgetregcoin (int isgetregcoin) {
        this.isgetregcoin = isgetregcoin;
    }

    public void setIsregvalid (int isregvalid) {
        this.isregvalid = isregvalid;
    }

    public void setRegcoinimg (String regcoinimg) {
        this.regcoinimg = regcoinimg;
    }
}
