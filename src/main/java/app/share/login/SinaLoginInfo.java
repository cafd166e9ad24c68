/*
 * Sina Weibo login result holding the name and uid read from the authorization data; the inherited
 * openId stays unset.
 */
package app.share.login;

public class SinaLoginInfo extends LoginInfo {
    public String name;
    public String uid;

    public String getName() {
        return name;
    }

    public String getUid() {
        return uid;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }
}
