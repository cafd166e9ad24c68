/*
 * Groups a sign-in summary with two task lists into one response, each exposed as a public field
 * and a plain accessor pair. Both lists hold Bean_TaskDay items. The nested DaytasklistBean and
 * TasklistBean classes copy the item shapes of the sample, but the outer fields do not use them,
 * so editing those nested classes does not change what the lists contain. Every nested class
 * follows the same pattern: public fields whose names match the sample keys, plus accessors that
 * only assign or return them.
 */
package com.prinetra.commont.bean;

import java.util.List;

/**
 * 福利任务列表，注册,签到福利
 * {"error_no":0,
 * "error_msg":"",
 * "tasklist":[{"title":"观看视频赚元宝","info":"每日可获元宝*1","acivetype":0,"isvalid":1,"isreward":1,"imgUrl":""}],
 * "daytasklist":[{"title":"同学会","info":"跟朋友聊天也可获取金币","type":0,"rewardtype":0,
 * "rewardname":"","isreward":1,"rewardpoint":"","nowonlinetime":0,"taskonlinetime":0,"handleJump":"}}}]},{"title":"录入关注作者","info":"关注作者也可获取金币","type":0,"rewardtype":0,"rewardname":"","isreward":1,"rewardpoint":"","nowonlinetime":0,"taskonlinetime":0,"handleJump":"}}}]},{"title":"好书推荐官","info":"推荐好书也可获得金币","type":0,"rewardtype":0,"rewardname":"","isreward":1,"rewardpoint":"","nowonlinetime":0,"taskonlinetime":0,"handleJump":"}}}]},{"title":"水能载刀","info":"跳入闲聊也可获取金币","type":0,"rewardtype":0,"rewardname":"","isreward":1,"rewardpoint":"","nowonlinetime":0,"taskonlinetime":0,"handleJump":"}]}],
 * "signinfo":{"todaysignstatus":1,"todaysignpoint":5,"signdays":60,"info":""}}
 */

public class Bean_GetFuliTask extends Base_Bean {

    /**
     * This matches the "signinfo" object of the sample and stays null until assigned.
     */
    public SigninfoBean signinfo;
    /**
     * One item type serves both lists, even though their sample items carry different keys. Day
     * tasks have type, rewardtype and onlinetime keys; the other tasks have acivetype, isvalid and
     * imgUrl.
     */
    public List<Bean_TaskDay> daytasklist;
    public List<Bean_TaskDay> tasklist;

    /**
     * Returns the stored list itself, not a copy, so a caller that edits the returned list edits
     * this bean. It returns null if the list was never set.
     */
    public List<Bean_TaskDay> getDaytasklist() {
        return daytasklist;
    }

    public SigninfoBean getSigninfo() {
        return signinfo;
    }

    public List<Bean_TaskDay> getTasklist() {
        return tasklist;
    }

    public void setDaytasklist(List<Bean_TaskDay> daytasklist) {
        this.daytasklist = daytasklist;
    }

    public void setSigninfo(SigninfoBean signinfo) {
        this.signinfo = signinfo;
    }

    public void setTasklist(List<Bean_TaskDay> tasklist) {
        this.tasklist = tasklist;
    }

    /**
     * Mirrors the "signinfo" object: four values describing today's sign-in state and the running
     * day count.
     */
    public static class SigninfoBean extends Base_Bean {
        /**
         * todaysignstatus : 1
         * todaysignpoint : 5
         * signdays : 60
         * info :
         */

        public int todaysignstatus;
        /**
         * In the sample these hold 5 and 60, and they read 0 when absent.
         */
        public int todaysignpoint;
        public int signdays;
        /**
         * This is null until assigned; the sample sends an empty string.
         */
        public String info;

        public String getInfo () {
            return info;
        }

        public int getSigndays () {
            return signdays;
        }

        public int getTodaysignpoint () {
            return todaysignpoint;
        }

        public int getTodaysignstatus () {
            return todaysignstatus;
        }

        public void setInfo (String info) {
            this.info = info;
        }

        public void setSigndays (int signdays) {
            this.signdays = signdays;
        }

        public void setTodaysignpoint (int todaysignpoint) {
            this.todaysignpoint = todaysignpoint;
        }

        public void setTodaysignstatus (int todaysignstatus) {
            this.todaysignstatus = todaysignstatus;
        }
    }

    /**
     * Mirrors one "daytasklist" item from the sample. It also carries helpinfo and image, which
     * that sample does not contain.
     */
    public static class DaytasklistBean extends Base_Bean {
        /**
         * title : 同学会
         * info : 跟朋友聊天也可获取金币
         * type : 0
         * rewardtype : 0
         * rewardname :
         * isreward : 1
         * rewardpoint :
         * nowonlinetime : 0
         * taskonlinetime : 0
         */

        public String title;
        public String info;
        public int type;
        public int rewardtype;
        public String rewardname;
        public int isreward;
        /**
         * This is kept as a String because the sample sends "" here, which an int field could not
         * hold as an empty value.
         */
        public String rewardpoint;
        public int nowonlinetime;
        public int taskonlinetime; //任务完成所需时间
        /**
         * helpinfo and image do not appear in the sample above, so they stay null unless a
         * response or a setter supplies them.
         */
        public String helpinfo;

        public String image;

        public String getHelpinfo () {
            return helpinfo;
        }

        public String getImage () {
            return image;
        }

        public String getInfo () {
            return info;
        }

        public int getIsreward () {
            return isreward;
        }

        public int getNowonlinetime () {
            return nowonlinetime;
        }

        public String getRewardname () {
            return rewardname;
        }

        public String getRewardpoint () {
            return rewardpoint;
        }

        public int getRewardtype () {
            return rewardtype;
        }

        public int getTaskonlinetime () {
            return taskonlinetime;
        }

        public String getTitle () {
            return title;
        }

        public int getType () {
            return type;
        }

        public void setHelpinfo (String helpinfo) {
            this.helpinfo = helpinfo;
        }

        public void setImage (String image) {
            this.image = image;
        }

        public void setInfo (String info) {
            this.info = info;
        }

        public void setIsreward (int isreward) {
            this.isreward = isreward;
        }

        public void setNowonlinetime (int nowonlinetime) {
            this.nowonlinetime = nowonlinetime;
        }

        public void setRewardname (String rewardname) {
            this.rewardname = rewardname;
        }

        public void setRewardpoint (String rewardpoint) {
            this.rewardpoint = rewardpoint;
        }

        public void setRewardtype (int rewardtype) {
            this.rewardtype = rewardtype;
        }

        public void setTaskonlinetime (int taskonlinetime) {
            this.taskonlinetime = taskonlinetime;
        }

        public void setTitle (String title) {
            this.title = title;
        }

        public void setType (int type) {
            this.type = type;
        }
    }

    /**
     * Mirrors one "tasklist" item from the sample. The field acivetype is spelled exactly like its
     * key, so correcting the spelling would break the match.
     */
    public static class TasklistBean extends Base_Bean {
        /**
         * title : 观看视频赚元宝
         * info : 每日可获元宝*1
         * acivetype : 0
         * isvalid : 1
         * isreward : 1
         * imgUrl :
         */

        public String title;
        public String info;
        public int acivetype;
        /**
         * Both flags read 1 in the sample and 0 when absent.
         */
        public int isvalid;
        public int isreward;
        /**
         * Unlike the other fields this name is camel case, because it must match the "imgUrl" key
         * exactly.
         */
        public String imgUrl;

        public int getAcivetype () {
            return acivetype;
        }

        public String getImgUrl () {
            return imgUrl;
        }

        public String getInfo () {
            return info;
        }

        public int getIsreward () {
            return isreward;
        }

        public int getIsvalid () {
            return isvalid;
        }

        public String getTitle () {
            return title;
        }

        public void setAcivetype (int acivetype) {
            this.acivetype = acivetype;
        }

        public void setImgUrl (String imgUrl) {
            this.imgUrl = imgUrl;
        }

        public void setInfo (String info) {
            this.info = info;
        }

        public void setIsreward (int isreward) {
            this.isreward = isreward;
        }

        public void setIsvalid (int isvalid) {
            this.isvalid = isvalid;
        }

        public void setTitle (String title) {
            this.title = title;
        }
    }
}
