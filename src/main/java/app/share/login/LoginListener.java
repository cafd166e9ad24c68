/*
 * Callback ShareLoginManager uses to report a finished third-party login or a missing client app.
 */
package app.share.login;

public interface LoginListener {
    //获取第三方用户登录信息之后,返回给前台
    void onLoginComplete(LoginInfo.LoginType loginType, LoginInfo info);

    //第三方登录张号客户端,没有安装,提示客户安装
    void onAppNotInstalled(LoginInfo.LoginType loginType);
}
