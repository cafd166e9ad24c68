/*
 * Holds one purchase-package entry: names, descriptions, point amounts, a month count and several
 * int flags, each with a plain getter and setter. No method here derives one value from another.
 * For example, the sample's original of 30000 and point of 15000 are stored independently, so any
 * discount ratio (15000 / 30000 = half) is for callers to compute.
 */
package com.prinetra.commont.bean;

/*
{
    "activeendtime": "2018-09-25 20:20",
    "activename": "用户等级x0.5优惠活动",
    "desc": "",
    "discount": 0,
    "discountdesc": "",
    "enable": 0,
    "flagtitle": "",
    "getpoint": 1,
    "givepoint": 0,
    "givepointinfo": "首次订阅小说，本期<km>赠送</km>起点币",
    "isactive": 1,
    "ismonthvip": 1,
    "month": 120,
    "name": "120个月VIP礼包",
    "note": "",
    "original": 30000,
    "point": 15000,
    "renewaltype": 2,
    "flagid": 0,
    "totalcount": 0,
    "vipdesc": "",
    "vipname": "",
    "viptitle": ""
}
*/

public class Bean_GiveMoney extends Base_Bean {

    /**
     * The sample gives this as "yyyy-MM-dd HH:mm" text with no seconds, and it is never parsed
     * here.
     */
    public String activeendtime;
    public String activename;
    public String desc;
    /**
     * Reads 0 in the sample and 0 when absent.
     */
    public int discount;
    public String discountdesc;
    public int enable;
    public String flagtitle;
    /**
     * getpoint is 1 and givepoint is 0 in the sample; both are plain ints with no range check.
     */
    public int getpoint;
    public int givepoint;
    /**
     * The sample embeds <km>…</km> tags inside this text, so display code must render or strip
     * them; nothing here does.
     */
    public String givepointinfo;
    public int isactive;
    /**
     * Reads 1 in the sample alongside a month of 120.
     */
    public int ismonthvip;
    public int month;
    public String name;
    public String note;
    /**
     * In the sample original is 30000 and point is 15000; both are stored as given.
     */
    public int original;
    public int point;
    /**
     * Reads 2 in the sample; the other values this code allows are not defined here.
     */
    public int renewaltype;
    /**
     * Reads 0 when absent.
     */
    public int totalcount;
    public String vipdesc;
    public String vipname;
    public String viptitle;

    public String getActiveendtime () {
        return activeendtime;
    }

    public String getActivename () {
        return activename;
    }

    public String getDesc () {
        return desc;
    }

    public int getDiscount () {
        return discount;
    }

    public String getDiscountdesc () {
        return discountdesc;
    }

    public int getEnable () {
        return enable;
    }

    public String getFlagtitle () {
        return flagtitle;
    }

    public int getGetpoint () {
        return getpoint;
    }

    public int getGivepoint () {
        return givepoint;
    }

    public String getGivepointinfo () {
        return givepointinfo;
    }

    public int getIsactive () {
        return isactive;
    }

    public int getIsmonthvip () {
        return ismonthvip;
    }

    public int getMonth () {
        return month;
    }

    public String getName () {
        return name;
    }

    public String getNote () {
        return note;
    }

    public int getOriginal () {
        return original;
    }

    public int getPoint () {
        return point;
    }

    public int getRenewaltype () {
        return renewaltype;
    }

    public int getTotalcount () {
        return totalcount;
    }

    public String getVipdesc () {
        return vipdesc;
    }

    public String getVipname () {
        return vipname;
    }

    public String getViptitle () {
        return viptitle;
    }

    public void setActiveendtime (String activeendtime) {
        this.activeendtime = activeendtime;
    }

    public void setActivename (String activename) {
        this.activename = activename;
    }

    public void setDesc (String desc) {
        this.desc = desc;
    }

    public void setDiscount (int discount) {
        this.discount = discount;
    }

    public void setDiscountdesc (String discountdesc) {
        this.discountdesc = discountdesc;
    }

    public void setEnable (int enable) {
        this.enable = enable;
    }

    public void setFlagtitle (String flagtitle) {
        this.flagtitle = flagtitle;
    }

    public void setGetpoint (int getpoint) {
        this.getpoint = getpoint;
    }

    public void setGivepoint (int givepoint) {
        this.givepoint = givepoint;
    }

    public void setGivepointinfo (String givepointinfo) {
        this.givepointinfo = givepointinfo;
    }

    public void setIsactive (int isactive) {
        this.isactive = isactive;
    }

    public void setIsmonthvip (int ismonthvip) {
        this.ismonthvip = ismonthvip;
    }

    public void setMonth (int month) {
        this.month = month;
    }

    public void setName (String name) {
        this.name = name;
    }

    public void setNote (String note) {
        this.note = note;
    }

    public void setOriginal (int original) {
        this.original = original;
    }

    public void setPoint (int point) {
        this.point = point;
    }

    public void setRenewaltype (int renewaltype) {
        this.renewaltype = renewaltype;
    }

    public void setTotalcount (int totalcount) {
        this.totalcount = totalcount;
    }

    public void setVipdesc (String vipdesc) {
        this.vipdesc = vipdesc;
    }

    public void setVipname (String vipname) {
        this.vipname = vipname;
    }

    public void setViptitle (String viptitle) {
        this.viptitle = viptitle;
    }
}
