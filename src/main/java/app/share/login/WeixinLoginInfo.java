/*
 * WeChat login result adding name and unionId to the inherited openId, copied from the
 * authorization data's "name", "unionid" and "openid" keys.
 */
package app.share.login;

/**
 * 微信第三方登录后的数据
 */
public class WeixinLoginInfo extends LoginInfo {

    public String name;
    public String unionId;

    public String getName() {
        return name;
    }

    public String getUnionId() {
        return unionId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setUnionId(String unionId) {
        this.unionId = unionId;
    }

}
