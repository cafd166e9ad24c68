/*
 * Holds one entry of the ranking response named above as four int fields, whose names match the
 * sample's keys. Each field has a plain getter and setter. Each value reads 0 when absent.
 */
package com.prinetra.commont.bean;

/*
    接口 获取月票排行信息
        url:  index.php?g=Appapi&m=Users&a=getYuepPaoTop50

  "ticketindex": 2,
  "ticketcount": 75,
  "novelid": 209893,
  "ticketdiff": 1
*/
public class Bean_GetYuepPaoTop50 extends Base_Bean {
    public int ticketindex;
    public int ticketcount;
    public int novelid;
    public int ticketdiff;

    public int getTicketindex() {
        return ticketindex;
    }

    public int getTicketcount() {
        return ticketcount;
    }

    public int getNovelid() {
        return novelid;
    }

    public int getTicketdiff() {
        return ticketdiff;
    }

    public void setTicketindex(int ticketindex) {
        this.ticketindex = ticketindex;
    }

    public void setTicketcount(int ticketcount) {
        this.ticketcount = ticketcount;
    }

    public void setNovelid(int novelid) {
        this.novelid = novelid;
    }

    public void setTicketdiff(int ticketdiff) {
        this.ticketdiff = ticketdiff;
    }

    /**
     * This only forwards to the parent's toString, so whether these four values appear in the
     * output depends entirely on that inherited method.
     */
    @Override
    public String toString() {
        return super.toString();
    }
}
