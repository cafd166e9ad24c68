/*
 * Describes a home-page section that can nest: its lists field holds more Bean_HomeList objects,
 * so each nested section uses this same type. Besides the section metadata it carries a Bean_Book
 * list and a single Bean_Image. Some fields are declared between their accessors, which Java
 * allows. Every accessor simply assigns or returns. Several String fields start as "" instead of
 * null.
 */
package com.prinetra.commont.bean;

import java.util.List;

/**
 * {"more":"0","timestamp":"5095","lists":{"date":"","advimage":[{"advimgurl":"","advgoodtype":"2","bookid":"176020","advgoodurl":"175458","advimgtitle":"黑老大的诱宠系统","bookname":"黑老大的诱宠系统"}],"data":[{"authorurl":"2700","image":"","active":"1","authorname":"","classname":"女生,都市言情,女生現代婚戀,","classurl":"6","bookname":"攻略闪婚老婆走天下","newurl":"302732","desc":"在1000年以后的银河系,存在着一支以宇航员为主打的战斗部队,其中一位超级菜鸟叫做中土狂隼,为了名字而奋斗了一生,却以一种不可思议的方式死在了宇宙中,他死了,却没有死透,灵魂被抽走,在星际之中飘了一千年,奇迹的是,他居然又回来","weizhi":"1"}]}}
 *
 */
public class Bean_HomeList extends Base_Bean {

    /**
     * more : 1
     * timestamp : 1463561333
     * data : {"tag":"vip","name":"优越一本vip月免","datatotal":"item","desc":"每月精选多本VIP书籍，让您免费阅读","type":6,"endtime":1468508400,"lists":{"book1":[...]}},{"tag":"yule","name":"今日独家","datatotal":"item","desc":"","type":7,"endtime":1468508400}]}
     */
    /**
     * tag : vip
     * name : 优越一本vip月免
     * datatotal : item
     * desc : 每月精选多本VIP书籍，让您免费阅读
     * type : 6
     * endtime : 1468508400
     * lists : {"book1":[...]}
     */
    public List<Bean_HomeList> lists;
    /**
     * Reads 6 or 7 in the sample comment above and 0 when absent.
     */
    public int type;

    /**
     * This keeps the section payload as one raw String, and nothing here decodes it.
     */
    public String data;

    public String getData () {
        return data;
    }
    public void setData (String data) {
        this.data = data;
    }
    public String tag;
    public String name;
    public String datatotal;
    public String desc;
    /**
     * Both are long. A ten-digit seconds value such as 1468508400 would still fit in an int, while
     * a millisecond count would not.
     */
    public long endtime;
    public long starttime;
    /**
     * The sample sends more as "0" and timestamp as "5095", both quoted, so callers compare them
     * as text or parse them.
     */
    public String more = "";
    public String sectionname = "";


    public String getBlockstaticid () {
        return blockstaticid;
    }

    public void setBlockstaticid (String blockstaticid) {
        this.blockstaticid = blockstaticid;
    }

    /**
     * This defaults to "" so its getter returns a string even when the field was never set.
     */
    public String blockstaticid = "";

    /**
     * sectionid starts at 0; limittype, pagetype, formate and styletype below also read 0 when
     * absent.
     */
    public int sectionid = 0;
    public int limittype;
    public String timestamp = "";
    public int pagetype;
    public int formate;
    public int styletype;

    public String classname = "";
    public String subsection = "";

    public List<Bean_Book> getTr_booklist () {
        return tr_booklist;
    }

    public void setTr_booklist (List<Bean_Book> tr_booklist) {
        this.tr_booklist = tr_booklist;
    }

    /**
     * This stays null until set; a section with no books should be expected to have null here.
     */
    public List<Bean_Book> tr_booklist;

    public Bean_Image getTr_bookimgad () {
        return tr_bookimgad;
    }

    public void setTr_bookimgad (Bean_Image tr_bookimgad) {
        this.tr_bookimgad = tr_bookimgad;
    }

    /**
     * This stays null until set.
     */
    public Bean_Image tr_bookimgad;

    public long getEndtime () {
        return endtime;
    }

    public long getStarttime(){
        return this.starttime;
    }

    public void setStarttime(long starttime){
        this.starttime = starttime;
    }

    public int getStyletype () {
        return styletype;
    }

    public void setStyletype (int styletype) {
        this.styletype = styletype;
    }

    public int getFormate () {
        return formate;
    }

    public void setFormate (int formate) {
        this.formate = formate;
    }

    public int getPagetype () {
        return pagetype;
    }

    public void setPagetype (int pagetype) {
        this.pagetype = pagetype;
    }

    public int getSectionid () {
        return sectionid;
    }

    public void setSectionid (int sectionid) {
        this.sectionid = sectionid;
    }

    public String getSectionname () {
        return sectionname;
    }

    public void setSectionname (String sectionname) {
        this.sectionname = sectionname;
    }

    public String getSubsection () {
        return subsection;
    }

    public void setSubsection (String subsection) {
        this.subsection = subsection;
    }

    public int getLimittype () {
        return limittype;
    }

    public void setLimittype (int limittype) {
        this.limittype = limittype;
    }

    public String getTimestamp () {
        return timestamp;
    }

    public void setTimestamp (String timestamp) {
        this.timestamp = timestamp;
    }

    public String getClassname () {
        return classname;
    }

    public void setClassname (String classname) {
        this.classname = classname;
    }

    public String getMore () {
        return more;
    }

    public void setMore (String more) {
        this.more = more;
    }

    public void setEndtime (long endtime) {
        this.endtime = endtime;
    }

    public String getDatatotal () {
        return datatotal;
    }

    public void setDatatotal (String datatotal) {
        this.datatotal = datatotal;
    }

    public String getDesc () {
        return desc;
    }

    public void setDesc (String desc) {
        this.desc = desc;
    }

    public String getName () {
        return name;
    }

    public void setName (String name) {
        this.name = name;
    }

    public String getTag () {
        return tag;
    }

    public void setTag (String tag) {
        this.tag = tag;
    }


    public int getType () {
        return type;
    }

    public void setType (int type) {
        this.type = type;
    }

    /**
     * Returns the stored child list itself, not a copy, so edits through the result change this
     * section. It returns null if the list was never set.
     */
    public List<Bean_HomeList> getLists () {
        return lists;
    }

    public void setLists (List<Bean_HomeList> lists) {
        this.lists = lists;
    }

    /**
     * Prints only data and type under a fixed label, so all the other fields are missing from log
     * output.
     */
    @Override
    public String toString() {
        return "Bean_BookShopV1 [data=" + data + ", type=" + type + "]";
    }
}
