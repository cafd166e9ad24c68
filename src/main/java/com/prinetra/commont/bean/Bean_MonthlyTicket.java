/*
 * Holds one record: an id, a novel id, a book name, a creation-time string, two ticket counts and
 * an info string. Each field has a plain getter and setter. toString lists all seven fields, which
 * makes a logged instance show its full state.
 */
package com.prinetra.commont.bean;

/*
    reward/listmonthlyticket

    monthandroid3

    测试环境
    173101
    痛经不是病

    {"error_no":0,"error_msg":"","id":8,"novelid":173101,"bookname":"痛经不是病","creatdatetime":"2019-05-01 00:00:00","ticketnum":0,"remaindernum":0,"info":""}
*/
public class Bean_MonthlyTicket extends Base_Bean {
    /**
     * id and novelid are declared together, and both read 0 unless set.
     */
    public int  id, novelid;
    public String bookname;
    public String creatdatetime;

    public String info;
    /**
     * ticketnum and remaindernum are both 0 in the sample. Nothing here keeps one from exceeding
     * the other.
     */
    public int  ticketnum, remaindernum;

    public String getBookname() {
        return bookname;
    }

    public String getCreatdatetime() {
        return creatdatetime;
    }

    public int getId() {
        return id;
    }

    public String getInfo() {
        return info;
    }

    public int getNovelid() {
        return novelid;
    }

    public int getRemaindernum() {
        return remaindernum;
    }

    public int getTicketnum() {
        return ticketnum;
    }

    public void setBookname(String bookname) {
        this.bookname = bookname;
    }

    public void setCreatdatetime(String creatdatetime) {
        this.creatdatetime = creatdatetime;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public void setNovelid(int novelid) {
        this.novelid = novelid;
    }

    public void setRemaindernum(int remaindernum) {
        this.remaindernum = remaindernum;
    }

    public void setTicketnum(int ticketnum) {
        this.ticketnum = ticketnum;
    }

    /**
     * Builds the text from all seven fields and quotes the string ones. A null string prints as
     * null inside the quotes, for example bookname='null'.
     */
    @Override
    public String toString() {
        return "Bean_MonthlyTicket{" +
                "id=" + id +
                ", novelid=" + novelid +
                ", bookname='" + bookname + '\'' +
                ", creatdatetime='" + creatdatetime + '\'' +
                ", ticketnum=" + ticketnum +
                ", remaindernum=" + remaindernum +
                ", info='" + info + '\'' +
                '}';
    }
}
