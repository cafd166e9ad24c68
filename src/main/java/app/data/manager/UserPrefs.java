/*
 * Persists the signed-in user's account data and many app-wide flags in one PrefStore, and reads
 * them back with fixed defaults. getInstance lazily makes one shared instance. Each getter and
 * setter maps to one key field, and some keys are built by appending a book id or user id to a
 * prefix. The stored user JSON holds encoded username, pic and newuser fields, which
 * getCurrentUser decodes on each read, so anything written back through saveLoginUser must be
 * encoded again. Login state is a boolean flag kept beside that JSON; saveLoginUser sets it and
 * logout clears it.
 */
package app.data.manager;

import android.content.Context;
import android.text.TextUtils;

import com.prinetra.commont.bean.BaoyueStatus;
import com.prinetra.commont.bean.BeanUserPoint;
import com.prinetra.commont.bean.Bean_MonthlyVip;
import com.prinetra.commont.bean.Bean_User;

import app.resource.ResourceIds2;

import app.util.AppContext;

import app.util.DeviceInfo;
import app.util.JsonUtils;
import app.util.PrefStore;

import app.util.Codec;

import java.util.ArrayList;

public class UserPrefs {

    /**
     * Lazily filled by getInstance; the constructor is public, so other instances can still be
     * made, each with its own store object opened under the same name.
     */
    public static UserPrefs instance = null;
    public PrefStore store;
    /**
     * Overwritten on every getCurrentUser call and set to null by saveLoginUser and logout, so it
     * only holds the last decoded read, not a lasting cache.
     */
    public Bean_User currentUser;
    public String loginFlagKey = "zz_is_login";    //是否已经登录
    public String userIdKey = "user_id";
    public String loginInfoKey = "zz_login_info";//用户登录信息
    public String innerBookInitKey = "innerbook_init_key_2";
    public String innerUserNameKey = "tr_inner_user_name";//用于内部书属于的用户
    /**
     * Prefix keys get a book id or user id appended, e.g. book 42 uses aa_loading_postion_42, so
     * each book or user keeps its own value.
     */
    public String loadingPositionPrefix = "aa_loading_postion_";
    public String showMainViewPagerKey = "aa_showmainvp";
    public String readBookIdKey = "aa_readbookid";
    public String readChapterIdKey = "aa_readchapterid";
    public String discountStampKey = "wl_discount_stamp";
    public String loadImageKey = "wl_load_image";
    public String supportKeyPrefix = "wl_issupport";
    public String baoyueStatusKey = "wl_baoyuestatus";
    public String vipStatusKey = "key_vip_status";
    public String signStatusKey = "key_sign_status";
    public String weixinFromKey = "wl_weixinfrom";//微信来源
    public String authorKey = "isauthor";
    public String timeKey = "key_time";//用于本地时间
    public String newPopupKey = "key_new_popup";
    public String mainPopupKey = "key_main_popup";
    public String guildSetKey = "wl_guild_set";//设置向导状态
    public String guildTouchKey = "wl_guild_touch";//是否提示设置向导
    public String allowYsKey = "wl_allow_ys";//是否允许隐私
    public String subKey = "wl_sub";//是否已订阅
    public String individuationSwitchKey = "individuationSwitch";//是否开启个性化设置
    public String commentCountsKey = "wl_comment_counts";//评论数
    public String userLevelKey = "key_user_level";//用户等级
    public String privacyVersionKey = "key_yinsi_version";//隐私版本号
    public String readPermissionKey = "key_quanxian_read";//是否获取文件读写权限
    public String phonePermissionKey = "key_quanxian_phone";//是否获取手机状态权限
    public String privacyUpdateKey = "key_yinsi_update";//隐私政策是否更新
    public String lastLoginKey = "key_last_login";//上次登录时间
    public String nicknameChangedKeyPrefix = "key_changednickname";//用户是否已经更改了昵称
    public String guildViewKey = "key_showguildview";//是否显示设置向导提示
    public String dayLastTimeKey = "wl_day_last_time";
    public String allowPermissionKey = "wl_allow_premiss";//是否允许权限

    public Context appContext;

    public UserPrefs() {
        // Every key of this class is read and written in the store opened under this name.
        store = new PrefStore("tr_globel_set");
        appContext = AppContext.getContext();
    }

    public static UserPrefs getInstance() {
        if (instance == null) {
            instance = new UserPrefs();
        }
        return instance;
    }

    public Bean_User getCurrentUser() {

        // Re-reads and re-parses the saved JSON on every call, so the result follows the last
        // saveLoginUser or logout; logout leaves an empty string, and the null check below covers
        // a parse that yields no user.
        currentUser = JsonUtils.fromJson(store.getString(loginInfoKey, ""), Bean_User.class);
        if (currentUser != null) {
            // Only non-empty fields are decoded; empty or null ones are left as stored.
            if (!TextUtils.isEmpty(currentUser.getUsername())) {
                currentUser.setUsername(Codec.decode(currentUser.getUsername()));
            }

            if (!TextUtils.isEmpty(currentUser.getNewuser())) {
                currentUser.setNewuser(Codec.decode(currentUser.getNewuser()));
            }

            if (!TextUtils.isEmpty(currentUser.getPic())) {
                currentUser.setPic(Codec.decode(currentUser.getPic()));
            }
        }

        return currentUser;
    }

    public Bean_User getUser() {
        return getCurrentUser();
    }

    public String getReadBookId(){
        return store.getString(readBookIdKey,"");
    }

    public String getReadChapterId(){
        return store.getString(readChapterIdKey,"");
    }

    public boolean hasChangedNickname() {
        // Expects a stored user, because the key is the prefix plus getCurrentUser().getUserid();
        // this keeps the flag per user id.
        if (store.getBoolean(nicknameChangedKeyPrefix + getCurrentUser().getUserid(),false)) {
            return true;
        }else {
            return false;
        }
    }

    public boolean isShowGuildView() {
        // Defaults to true, so the guide hint shows until setShowGuildView(false) is saved.
        return store.getBoolean(guildViewKey,true);
    }

    public boolean isIndividuationOn() {
        return store.getBoolean(individuationSwitchKey,false);
    }

    //innerBook 内部添加的书籍
    public boolean isInnerBookInit() {
        return store.getBoolean(innerBookInitKey,false);
    }

    public boolean isLoadImage() {
        return store.getBoolean(loadImageKey,false);
    }

    public boolean isLoggedIn() {
        // Returns false instead of reading when store is null; isLoginFlagSet below reads the same
        // key the same way.
        if (store != null) {
            return store.getBoolean(loginFlagKey,false);
        }
        return false;
    }

    public boolean isLoginFlagSet() {
        if (store != null) {
            return store.getBoolean(loginFlagKey, false);
        }

        return false;
    }

    public boolean isPhonePermissionGranted() {
        return store.getBoolean(phonePermissionKey,false);
    }

    public boolean isReadPermissionGranted() {
        return store.getBoolean(readPermissionKey,false);
    }

    public boolean isSubscribed() {
        return store.getBoolean(subKey,false);
    }

    public boolean isPrivacyUpdated() {
        return store.getBoolean(privacyUpdateKey,false);
    }

    public void setAllowPermission(boolean isAllow) {
        store.putBoolean(allowPermissionKey,isAllow);
    }

    public void setAllowYs(boolean allowYs) {
        store.putBoolean(allowYsKey,allowYs);
    }

    public void setWeixinFrom(int from) {
        store.putInt(weixinFromKey,from);
    }

    public void setBaoyueStatus(BaoyueStatus status) {
        store.putObject(baoyueStatusKey,status);
    }

    public void setCommentCounts(int counts) {
        store.putInt(commentCountsKey,counts);
    }

    public void setDayLastTime(int time) {
        store.putInt(dayLastTimeKey,time);
    }

    public void setDiscountStamp(String stamp) {
        store.putString(discountStampKey,stamp);
    }

    public void setShowGuildView(boolean isShow) {
        store.putBoolean(guildViewKey, isShow);
    }

    public void updateValidDay(boolean isVip) {
        // getCurrentUser returns decoded text, so the three fields are encoded again before
        // saving; this keeps the stored JSON in the encoded form that the next read decodes.
        Bean_User user = getCurrentUser();
        user.setUsername(Codec.encode(user.getUsername()));
        user.setPic(Codec.encode(user.getPic()));
        user.setNewuser(Codec.encode(user.getNewuser()));
        // A VIP keeps the stored validday and a non-VIP gets 0; e.g. validday 30 stays 30 when
        // isVip is true and becomes 0 when it is false.
        int day = isVip ? user.getValidday() : 0;
        user.setValidday(day);
        // saveLoginUser also sets the login flag to true and rewrites the user id from this JSON.
        saveLoginUser(JsonUtils.toJson(user));
    }

    public void setGuildSet(boolean isSet) {
        store.putBoolean(guildSetKey,isSet);
    }

    public void setGuildTouch(boolean isSet) {
        store.putBoolean(guildTouchKey,isSet);
    }

    public void setIndividuationSwitch(boolean isOn) {
        store.putBoolean(individuationSwitchKey,isOn);
    }

    public boolean checkDailyReset() {
        // Epoch seconds; adding 8 hours gives the UTC+8 clock, so taking it modulo 86400 yields
        // seconds since local midnight.
        long curTimeStamp = System.currentTimeMillis() / 1000;
        int dailyLast = (int) (curTimeStamp + 3600 * 8);
        int curTime = (int) (curTimeStamp);

        //每日重置：下一个重置时间(东八区零点)晚于已保存的时间时，保存该时间
        //返回true表示已重置
        if (curTime - dailyLast % (3600 * 24) + (3600 * 24) > getDayLastTime()) {

            setDayLastTime(curTime - dailyLast % (3600 * 24) + (3600 * 24));
            return true;
        }

        return false;
    }

    public void setInnerBookInit(boolean isInnerBookInit) {
        store.putBoolean(innerBookInitKey,isInnerBookInit);
    }

    public void removeLoadingPosition(String bookId) {
        store.remove(loadingPositionPrefix + bookId);
    }

    public void setLastLoginTime(int time) {
        store.putInt(lastLoginKey,time);
    }

    public void removeLoadingPositions(final ArrayList<String> bookIds) {
        // Removal runs on a new thread so the caller does not wait; that thread reads the passed
        // list, so the caller should not change the list afterwards.
        new Thread(new Runnable() {
            @Override
            public void run() {
                for (String bookId : bookIds) {
                    store.remove(loadingPositionPrefix + bookId);
                }
            }
        }).start();
    }

    public void setLoadingPosition(String bookId, int index) {
        store.putInt(loadingPositionPrefix + bookId,index);
    }

    public void logout() {
        //清除永久存储的登录信息
        store.putBoolean(loginFlagKey,false);
        store.putString(loginInfoKey, "");
        currentUser = null;
        // Points, sign status and the monthly, author and VIP entries are reset too; the user id
        // key and per-user entries such as the nickname flag and user point object stay.
        setUserPointString("0");
        store.putInt(signStatusKey,0);
        store.remove(baoyueStatusKey);
        store.remove(authorKey);
        store.remove(vipStatusKey);
    }

    public void saveLoginUser(String json) {
        store.putBoolean(loginFlagKey,true);
        store.putString(loginInfoKey,json);
        // Only a non-empty json is parsed to refresh the stored user id; the login flag above is
        // set either way.
        if (!TextUtils.isEmpty(json)) {
            Bean_User user = JsonUtils.fromJson(json, Bean_User.class);
            setUserId(user.getUserid());
        }
        // Drops the last decoded user so nothing reads a copy older than this json.
        currentUser = null;
    }

    public boolean isAllowYs() {
        return store.getBoolean(allowYsKey, false);
    }

    public void setInnerUserName(String userId) {
        store.putString(innerUserNameKey,userId);
    }

    public int getWeixinFrom() {
        return store.getInt(weixinFromKey, 0);
    }

    public void setMainPopup(String popup) {
        store.putString(mainPopupKey,popup);
    }

    public BaoyueStatus getBaoyueStatus() {
        // Returns a new empty BaoyueStatus when nothing is stored, so callers never get null here;
        // getVipStatus and getUserPoint follow the same pattern.
        if (store.getObject(baoyueStatusKey) != null) {
            return (BaoyueStatus) store.getObject(baoyueStatusKey);
        } else {
            return new BaoyueStatus();
        }
    }

    public BaoyueStatus getPayInfo() {
        return getBaoyueStatus();
    }


    public void setShowMainViewPager(int position) {
        store.putInt(showMainViewPagerKey,position);
    }

    public String getCobinName() {
        // Read from string resources through the context captured in the constructor, not from the
        // store.
        return appContext.getResources().getString(ResourceIds2.tr_cobin_name);
    }

    public void setMonthlyTicket(String ticket) {
        store.putString("key_monthly_ticket",ticket);
    }

    public int getCommentCounts() {
        // -1 stands for no count saved yet, which keeps it apart from a saved 0.
        return store.getInt(commentCountsKey, -1);
    }

    public void setNewPopup(String guide) {
        store.putString(newPopupKey,guide);
    }

    public int getDayLastTime() {
        return store.getInt(dayLastTimeKey,0);
    }

    public void setNicknameChanged(boolean isChanged) {
        store.putBoolean(nicknameChangedKeyPrefix + getCurrentUser().getUserid(), isChanged);
    }

    public void setTime(String time) {
        store.putString(timeKey,time);
    }

    public boolean isGuildSet() {
        return store.getBoolean(guildSetKey, false);
    }

    public boolean isGuildTouched() {
        return store.getBoolean(guildTouchKey, false);
    }

    public void setPhonePermission(boolean isHave) {
        store.putBoolean(phonePermissionKey,isHave);
    }

    public void setReadPermission(boolean isHave) {
        store.putBoolean(readPermissionKey,isHave);
    }

    public int getLastLoginTime() {
        return store.getInt(lastLoginKey,0);
    }

    /** The key holds the login type that LoginPresenter saves through setLastLoginTime. */
    public int getLastLoginType() {
        return getLastLoginTime();
    }

    public void setReadPosition(String bookId, String cid) {
        store.putString(readBookIdKey,bookId);
        store.putString(readChapterIdKey,cid);
    }

    public int getLoadingPosition(String bookId) {
        return store.getInt(loadingPositionPrefix + bookId,0);
    }

    public void setSignStatus(int status) {
        store.putInt(signStatusKey,status);
    }

    public String getInnerUserName() {
        return store.getString(innerUserNameKey, "");
    }

    public void setSubscribed(boolean isSub) {
        store.putBoolean(subKey,isSub);
    }

    public String getMainPopup() {
        // Defaults to the string "0" when unset, as getTime, getMonthlyTicket and
        // getUserPointString also do.
        return store.getString(mainPopupKey,"0");
    }

    public void setSupport(String bookId, int status) {
        store.putInt(supportKeyPrefix + bookId,status);
    }

    public int getShowMainViewPager() {
        // -1 when no main pager position has been saved.
        return store.getInt(showMainViewPagerKey,-1);
    }

    public void setUserId(String id) {
        store.putString(userIdKey,id);
    }

    public String getMonthlyTicket() {
        return store.getString("key_monthly_ticket","0");
    }

    public void setUserPoint(BeanUserPoint userPoint) {
        // Keyed by the user id followed by the user level key name, so each account keeps its own
        // point object; this needs a stored user.
        store.putObject(getCurrentUser().getUserid() + userLevelKey,userPoint);
    }

    public String getTime() {
        return store.getString(timeKey,"0");
    }

    public void setUserPointString(String point) {
        store.putString("key_user_point",point);
    }

    public int getSupport(String bookId) {
        return store.getInt(supportKeyPrefix + bookId,0);
    }

    public void setVipStatus(Bean_MonthlyVip vipBean) {
        store.putObject(vipStatusKey,vipBean);
    }

    public String getUserId(Context context) {
        String deviceId = DeviceInfo.getDeviceId(context);
        // The device id is only the default when no user id is stored; if both are empty, the
        // fixed guest id below is returned.
        String userId = store.getString(userIdKey,deviceId);
        if (TextUtils.isEmpty(userId)) {
            userId = "youke_user";
        }

        return userId;
    }

    public void setPrivacyUpdated(boolean isUpdate) {
        store.putBoolean(privacyUpdateKey , isUpdate);
    }

    public BeanUserPoint getUserPoint() {
        // Looks up the current user's own key; when no object is stored, a new BeanUserPoint is
        // returned.
        if (store.getObject(getCurrentUser().getUserid() + userLevelKey) != null) {
            return (BeanUserPoint) store.getObject(getCurrentUser().getUserid() + userLevelKey);
        } else {
            return new BeanUserPoint();
        }
    }

    public void setPrivacyVersion(int version) {
        store.putInt(privacyVersionKey,version);
    }

    public String getUserPointString() {
        return store.getString("key_user_point","0");
    }

    public Bean_MonthlyVip getVipStatus() {
        if (store.getObject(vipStatusKey) != null) {
            return (Bean_MonthlyVip) store.getObject(vipStatusKey);
        } else {
            return new Bean_MonthlyVip();
        }
    }

    public int getPrivacyVersion() {
        // -1 means no privacy version has been saved yet.
        return store.getInt(privacyVersionKey,-1);
    }
}
