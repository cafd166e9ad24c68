/*
 * Holds two display strings and two boolean flags, each with a plain accessor. The fields are
 * declared after their accessors. The boolean getters use the isX form, which yields the names
 * isIsios and isIswechat.
 */
package com.prinetra.commont.bean;

/*
    "autotitle":"自动续订",
    "isios":"1",
    "autodesc":"",
    "iswechat":"1",
*/
public class Bean_ManageSub extends Base_Bean {

    public String getAutodesc() {
        return autodesc;
    }

    public String getAutotitle() {
        return autotitle;
    }

    public boolean isIsios() {
        return isios;
    }

    public boolean isIswechat() {
        return iswechat;
    }

    public void setAutodesc(String autodesc) {
        this.autodesc = autodesc;
    }

    public void setAutotitle(String autotitle) {
        this.autotitle = autotitle;
    }

    public void setIsios(boolean isios) {
        this.isios = isios;
    }

    public void setIswechat(boolean iswechat) {
        this.iswechat = iswechat;
    }

    public  String autodesc, autotitle;
    /**
     * Both flags are false until set.
     */
    public boolean isios, iswechat;




}
