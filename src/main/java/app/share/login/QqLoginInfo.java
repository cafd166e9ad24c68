/*
 * QQ login result adding the display name copied from the authorization data's "name" key.
 */
package app.share.login;

/**
 * qq第三方登录后的数据
 */
public class QqLoginInfo extends LoginInfo {

    public String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

}
