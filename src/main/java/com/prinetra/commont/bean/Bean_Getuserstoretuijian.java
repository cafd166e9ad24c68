/*
 * Holds one recommended-book entry in which every field, ids and counts included, is a String,
 * because the sample quotes them, as in "novelid":"67284". Callers needing numbers must parse
 * them, for example Integer.parseInt("28573") gives 28573. An empty or absent value makes parseInt
 * throw, with NumberFormatException for "" and null alike, so callers must guard against both.
 */
package com.prinetra.commont.bean;

/**  获取运营推荐
 *
 * {"novelid":"67284","image":"",
 * "bookname":"重生之和亲文暖","authorname":"","authorid":"29298","classname":"同人衍生",
 * "classid":"23","intro":"深情穿越女主VS高冷总裁男主，女主身份尊贵，容貌绝美——美人一枚。一觉醒来，竟然穿越到了酷似万恶的新中国的地球上。为了打造美好的新中国事业，女主痛下狠手，决心要糟蹋男主的自由和肉体。高冷男主手段高超，一开始，...","isserial":"0","wordcount":"28573"}
 */
public class Bean_Getuserstoretuijian extends Base_Bean {
    public String novelid;
    public String image;
    public String bookname;
    public String authorname;
    public String authorid;
    public String classname;
    public String classid;
    /**
     * The intro text arrives already shortened in the sample, ending in "..."; nothing here trims
     * or pads it.
     */
    public String intro;
    /**
     * Holds "0" in the sample; compare it as text, because it is not a boolean.
     */
    public String isserial;
    /**
     * A count kept as text; it must be parsed before any arithmetic.
     */
    public String wordcount;

    public String getAuthorid() {
        return authorid;
    }

    public String getAuthorname() {
        return authorname;
    }

    public String getBookname() {
        return bookname;
    }

    public String getClassid() {
        return classid;
    }

    public String getClassname() {
        return classname;
    }

    public String getImage() {
        return image;
    }

    public String getIntro() {
        return intro;
    }

    public String getIsserial() {
        return isserial;
    }

    public String getNovelid() {
        return novelid;
    }

    public String getWordcount() {
        return wordcount;
    }

    public void setAuthorid(String authorid) {
        this.authorid = authorid;
    }

    public void setAuthorname(String authorname) {
        this.authorname = authorname;
    }

    public void setBookname(String bookname) {
        this.bookname = bookname;
    }

    public void setClassid(String classid) {
        this.classid = classid;
    }

    public void setClassname(String classname) {
        this.classname = classname;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public void setIsserial(String isserial) {
        this.isserial = isserial;
    }

    public void setNovelid(String novelid) {
        this.novelid = novelid;
    }

    public void setWordcount(String wordcount) {
        this.wordcount = wordcount;
    }
}
