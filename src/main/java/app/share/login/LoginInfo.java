/*
 * Common login result holding an open id and a LoginType; ShareLoginManager sets the type to match
 * the platform that answered and passes the object to LoginListener.
 */
package app.share.login;

public class LoginInfo extends BaseSerializable {
    public static enum LoginType {
        QQ_TYPE, WEIXIN_TYPE, COMMON_TYPE, REGISTER_COMMON, REGISTER_SUPPORT, LOGOUT_USER,
        BIND_ACCOUNT, GET_REG_CODE, SINA_TYPE
    }

    public String openId;
    public LoginType type;

    public String getOpenId() {
        return openId;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public void setType(LoginType type) {
        this.type = type;
    }

    public LoginType getType() {
        return type;
    }
}
