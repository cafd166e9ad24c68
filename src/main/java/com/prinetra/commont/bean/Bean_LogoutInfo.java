/*
 * Carries three text strings and nothing else. It extends nothing, so no shared response fields
 * come with it. Each string is null until assigned.
 */
package com.prinetra.commont.bean;

public class Bean_LogoutInfo {
    /**confirmdesc	string	二次确认提示语
     logoutdesc	string	注销账号提示语
     sucessdesc	string	注销账号成功提示语*/
    public String confirmdesc;
    public String logoutdesc;
    public String sucessdesc;

    public String getConfirmdesc() {
        return confirmdesc;
    }

    public String getLogoutdesc() {
        return logoutdesc;
    }

    public String getSucessdesc() {
        return sucessdesc;
    }

    public void setConfirmdesc(String confirmdesc) {
        this.confirmdesc = confirmdesc;
    }

    public void setLogoutdesc(String logoutdesc) {
        this.logoutdesc = logoutdesc;
    }

    public void setSucessdesc(String sucessdesc) {
        this.sucessdesc = sucessdesc;
    }
}
