/*
 * Holds one book's details for the reading entry: author, title, cover, chapter ids and counts,
 * and several int flags. Every field has a plain getter and setter with no checks. Several fields
 * are typed Object, so they keep whatever value was assigned without conversion. Callers must
 * check the runtime type, or use toString after a null check, before reading them.
 */
package com.prinetra.commont.bean;

/**
 * <pre>
 * 点击阅读  -----
 * <p>
 * <p>
 * {"error_no":0,"error_msg":"","authorid":"","authorname":"","bookname":"","bookimage":"","onewordintro":"","bookintro":"",
 * "lastchaptertime":"","lastchaptertitle":"","chaptercount":"","novelid":149984,"creatdatetime":"","isvip":1,"contentbyte":"3064727",
 * "islianzai":0,"novelclass":24,"lastchapterid":1056145,"fristchapterid":828533,
 * "bookversion":12,"otherbook":"index.php?bgcolor=FFFFFF&fonttype=Arialgyyuiuyoa&a=otherbook&c=Myapp.createImageApi&token=<token>&ismenuclick=0&novelid=149984&live=1&img_width=400&novel_title=1&img_height=600&fontcolor=000000&fontsize=22",
 * "urlpull":"????????????????????????????","intro":""}
 * </pre>
 */
public class Bean_Getuserorderlist extends Base_Bean {


    public int authorid;
    /**
     * Typed Object, so any value passes through unchanged; this is null when absent.
     */
    public Object authorintro;
    /**
     * This defaults to "" rather than null, so a bean built without an author name still returns a
     * usable string. The other String fields here default to null.
     */
    public String authorname = "";
    public String bookname;
    public String bookimage;
    /**
     * onewordintro and bookintro are Object as well, and the sample sends "" for both.
     */
    public Object onewordintro;
    public Object bookintro;
    public String lastchaptertime;
    public String lastchaptertitle;
    /**
     * This is an int, so it reads 0 when absent.
     */
    public int chaptercount;
    public int novelid;
    /**
     * Typed Object, so the date text arrives as-is and is never parsed here.
     */
    public Object creatdatetime;
    public int isvip;
    /**
     * An int, which tops out at 2147483647; the sample's 3064727 fits easily.
     */
    public int contentbyte;
    public int islianzai;
    public int novelclass;
    public int lastchapterid;
    /**
     * This key is not in the sample, so it reads 0 unless set.
     */
    public int lastorderchapterid;
    /**
     * The misspelling matches the "fristchapterid" key in the sample; renaming the field would
     * break that match.
     */
    public int fristchapterid;

    public int getAuthorid() {
        return authorid;
    }

    public Object getAuthorintro() {
        return authorintro;
    }

    public String getAuthorname() {
        return authorname;
    }

    public String getBookimage() {
        return bookimage;
    }

    public Object getBookintro() {
        return bookintro;
    }

    public String getBookname() {
        return bookname;
    }

    public int getChaptercount() {
        return chaptercount;
    }

    public int getContentbyte() {
        return contentbyte;
    }

    /**
     * This returns the raw Object; callers must handle null and check the type before treating it
     * as text.
     */
    public Object getCreatdatetime() {
        return creatdatetime;
    }

    public int getFristchapterid() {
        return fristchapterid;
    }

    public int getIslianzai() {
        return islianzai;
    }

    public int getIsvip() {
        return isvip;
    }

    public int getLastchapterid() {
        return lastchapterid;
    }

    public String getLastchaptertime() {
        return lastchaptertime;
    }

    public String getLastchaptertitle() {
        return lastchaptertitle;
    }

    public int getLastorderchapterid() {
        return lastorderchapterid;
    }

    public int getNovelclass() {
        return novelclass;
    }

    public int getNovelid() {
        return novelid;
    }


    /**
     * Like bookintro, this returns an untyped value that callers must check before use.
     */
    public Object getOnewordintro() {
        return onewordintro;
    }


    public void setAuthorid(int authorid) {
        this.authorid = authorid;
    }

    public void setAuthorintro(Object authorintro) {
        this.authorintro = authorintro;
    }

    public void setAuthorname(String authorname) {
        this.authorname = authorname;
    }

    public void setBookimage(String bookimage) {
        this.bookimage = bookimage;
    }

    public void setBookintro(Object bookintro) {
        this.bookintro = bookintro;
    }

    public void setBookname(String bookname) {
        this.bookname = bookname;
    }


    public void setChaptercount(int chaptercount) {
        this.chaptercount = chaptercount;
    }

    public void setContentbyte(int contentbyte) {
        this.contentbyte = contentbyte;
    }

    public void setCreatdatetime(Object creatdatetime) {
        this.creatdatetime = creatdatetime;
    }

    public void setFristchapterid(int fristchapterid) {
        this.fristchapterid = fristchapterid;
    }

    public void setIslianzai(int islianzai) {
        this.islianzai = islianzai;
    }

    public void setIsvip(int isvip) {
        this.isvip = isvip;
    }

    public void setLastchapterid(int lastchapterid) {
        this.lastchapterid = lastchapterid;
    }

    public void setLastchaptertime(String lastchaptertime) {
        this.lastchaptertime = lastchaptertime;
    }

    public void setLastchaptertitle(String lastchaptertitle) {
        this.lastchaptertitle = lastchaptertitle;
    }

    public void setLastorderchapterid(int lastorderchapterid) {
        this.lastorderchapterid = lastorderchapterid;
    }

    public void setNovelclass(int novelclass) {
        this.novelclass = novelclass;
    }

    public void setNovelid(int novelid) {
        this.novelid = novelid;
    }


    public void setOnewordintro(Object onewordintro) {
        this.onewordintro = onewordintro;
    }
}
