/*
 * Handles taps on push notifications: when a notification with no built-in action is clicked, its
 * JSON extras are parsed into a Bean_Push, and the type of that object chooses which screen to
 * open. If WL_MainActivity.instance is null, the main activity is started first. Then one of the
 * helper methods builds an Intent for WL_NomalActivity, WL_Reader or EmptyActivity and starts it
 * with FLAG_ACTIVITY_NEW_TASK, which a non-activity context needs in order to start an activity.
 * The parsed ids, url, title and method are kept in instance fields, and the other push callbacks
 * are left empty.
 */
package com.prinetra.helper;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.alibaba.sdk.android.push.MessageReceiver;
import com.alibaba.sdk.android.push.notification.CPushMessage;
import com.prinetra.commont.bean.Bean_Push;
import com.prinetra.main.EmptyActivity;
import com.prinetra.main.WL_MainActivity;
import com.prinetra.main.WL_NomalActivity;
import com.prinetra.reader.WL_Reader;

import app.data.manager.UserPrefs;
import app.reader.page.ReaderIntentArgs;
import app.init.MainApplication;

import app.util.ActivityUtil;
import app.util.JsonUtils;

import java.util.Map;

/**
 * 推送通知的回调方法都在这个类里面
 */
public class MyMessageReceiver extends MessageReceiver {
    /**
     * These fields hold values from the last clicked payload and are shared by the switch cases.
     * Method and title are overwritten only when the payload gives non-empty values, so otherwise
     * they keep whatever this instance held before.
     */
    public String novelId;
    public String chapterId;
    public String url;
    public String title;
    public String method;

    /**
     * Opens WL_NomalActivity with the given page type and no other extras, and does nothing when
     * context is null. Case 3 calls it with page type 30 for logged-in users.
     */
    public void startNomalActivity(Context context, int flags) {
        if (context != null) {
            Intent photoPickerIntent = new Intent(context, WL_NomalActivity.class);
            ActivityUtil.putPageType(photoPickerIntent, flags);
            photoPickerIntent.addFlags(Intent. FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(photoPickerIntent);
        }
    }

    /**
     * Opens WL_NomalActivity as page type 1 with the novel id under key_bookid. It serves type 1
     * pushes and type 2 pushes that have a novel id but no chapter id.
     */
    public void openBook(Context context, String novelId) {
        if (context != null) {
            Intent photoPickerIntent = new Intent(context, WL_NomalActivity.class);
            ActivityUtil.putPageType(photoPickerIntent, 1);
            photoPickerIntent.putExtra("key_bookid", novelId);
            photoPickerIntent.addFlags(Intent. FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(photoPickerIntent);
        }
    }

    /**
     * Writes the novel and chapter ids into the Intent through ReaderIntentArgs and starts
     * WL_Reader. Context must be non-null, because startActivity is called without a check.
     */
    public void openReader(Context context,String novelId,String chapterId){

        Intent openBookIntent = new Intent(context, WL_Reader.class);
        ReaderIntentArgs builder = new ReaderIntentArgs( novelId, chapterId);

        builder.writeToIntent(openBookIntent);
        openBookIntent.addFlags(Intent. FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(openBookIntent);
    }

    /**
     * Starts EmptyActivity, which finishes itself on resume. It is called only while the app is
     * not in the foreground and the payload names no usable target. Context must be non-null.
     */
    public void openEmptyActivity(Context context){
        Intent photoPickerIntent = new Intent(context, EmptyActivity.class);
        photoPickerIntent.addFlags(Intent. FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(photoPickerIntent);
    }
    /**
     * Opens WL_NomalActivity as page type 14 with the url under key_nomal_url. A null or empty
     * title becomes an empty string, so key_title is never null.
     */
    public void openWebPage(Context context,String url,String title){
        if (context != null) {
            Intent photoPickerIntent = new Intent(context, WL_NomalActivity.class);
            ActivityUtil.putPageType(photoPickerIntent, 14);
            photoPickerIntent.putExtra("key_nomal_url", url);
            photoPickerIntent.putExtra("key_title", TextUtils.isEmpty(title)?"":title);
            photoPickerIntent.addFlags(Intent. FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(photoPickerIntent);
        }
    }
    /**
     * Used for type 4 pushes whose method is "post". A logged-out user gets page type 3 with jump
     * type 11, and the url and title go under key_h5_url and key_jump_title as they are. A
     * logged-in user gets page type 45 with the same extras that openWebPage sets.
     */
    public void openUrlWithMethod(Context context, String url, String title){
        if (context != null) {
            Intent photoPickerIntent;
            if (!UserPrefs.getInstance().isLoggedIn()) {
                photoPickerIntent = new Intent(context, WL_NomalActivity.class);
                ActivityUtil.putPageType(photoPickerIntent, 3);
                photoPickerIntent.putExtra("key_jumptype",11);
                photoPickerIntent.putExtra("key_h5_url",url);
                photoPickerIntent.putExtra("key_jump_title", title);
            }else{
                photoPickerIntent = new Intent(context, WL_NomalActivity.class);
                ActivityUtil.putPageType(photoPickerIntent, 45);
                photoPickerIntent.putExtra("key_nomal_url", url);
                photoPickerIntent.putExtra("key_title", TextUtils.isEmpty(title)?"":title);
            }
            photoPickerIntent.addFlags(Intent. FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(photoPickerIntent);
        }
    }

    /**
     * Like startNomalActivity but also puts key_jumptype. Case 3 calls it with page type 3 and
     * jump type 1 for logged-out users.
     */
    public final void startNomalActivityWithJumpType(Context context, int flags,int jumptype) {
        if (context != null) {
            Intent photoPickerIntent = new Intent(context, WL_NomalActivity.class);
            ActivityUtil.putPageType(photoPickerIntent, flags);
            photoPickerIntent.putExtra("key_jumptype",jumptype);
            photoPickerIntent.addFlags(Intent. FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(photoPickerIntent);
        }
    }
    /**
     * 推送通知的回调方法
     *
     * @param title
     * @param summary
     * @param extraMap
     */
    @Override
    public void onNotification(Context context, String title, String summary, Map<String, String> extraMap) {
    }

    /**
     * 推送消息的回调方法
     *
     * @param context
     * @param cPushMessage
     */
    @Override
    public void onMessage(Context context, CPushMessage cPushMessage) {
    }

    /**
     * 从通知栏打开通知的扩展处理
     *
     * @param title
     * @param summary
     * @param extraMap
     */
    @Override
    public void onNotificationOpened(Context context, String title, String summary, String extraMap) {
    }

    /**
     * 通知删除回调
     *
     * @param messageId
     */
    @Override
    public void onNotificationRemoved(Context context, String messageId) {
    }
    /**
     * This is the only callback here with logic. The main activity start is issued before the
     * target's start, so when no main screen instance exists, one is requested first; when one
     * exists, only the target is opened.
     */
    @Override
    public void onNotificationClickedWithNoAction(Context context, String title, String summary, String extraMap) {
        if (WL_MainActivity.instance == null) {
            if (context != null) {
                Intent intent = new Intent(context, WL_MainActivity.class);
                intent.addFlags(Intent. FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        }
        // A null or empty extras string opens nothing beyond the main-activity step above.
        if (extraMap != null && !extraMap.isEmpty()) {
            Bean_Push _Push = JsonUtils.fromJson(extraMap, Bean_Push.class);
         switch (_Push.getType()){
             case 1:
                 novelId = _Push.getNovelid();
                 openBook(context, novelId);
                 break;
             case 2:
                 novelId = _Push.getNovelid();
                 chapterId = _Push.getChapterid();
                 // Missing ids pick a fallback. With no novel id, EmptyActivity is started only in
                 // the background and nothing else opens; with a novel id but no chapter id, the
                 // book page opens. Both paths return early and skip the reader.
                 if (TextUtils.isEmpty(novelId)|| TextUtils.isEmpty(chapterId)) {
                     if(TextUtils.isEmpty(novelId)) {
                         if(!MainApplication.isForeground) {
                             openEmptyActivity(context);
                         }
                         return;
                     }
                     //跳转到小说详情页
                     openBook(context, novelId);
                     return;
                 }
                 // A chapter id of "0" is sent to the reader as an empty string. For example,
                 // novelid "12" with chapterid "0" opens WL_Reader with ("12", "").
                 if(chapterId.equals("0")){
                     chapterId="";
                 }
                 openReader(context,novelId,chapterId);

                 break;
             case 3:
                 if (!UserPrefs.getInstance().isLoggedIn()) {
                    //跳转到登录
                     startNomalActivityWithJumpType(context, 3,1);
                 }else{
                     startNomalActivity(context, 30);
                 }
                 break;
             case 4:
                 if (!TextUtils.isEmpty(_Push.getUrl())) {
                     url = _Push.getUrl();
                     if (!TextUtils.isEmpty(_Push.getMethod())) {
                         method = _Push.getMethod();
                     }
                     if (!TextUtils.isEmpty(_Push.getTitle())) {
                         this.title = _Push.getTitle();
                     }
                     // Only the exact lowercase "post" chooses openUrlWithMethod; any other or
                     // null method opens a plain web page. A payload without a url opens no page
                     // and only starts EmptyActivity while in the background.
                     if (method!=null&&method.equals("post")) {
                         openUrlWithMethod(context, url, this.title);
                     }else{
                         openWebPage(context,url,this.title);
                     }
                 }else{
                     if(!MainApplication.isForeground) {
                         openEmptyActivity(context);
                     }
                 }
                 break;
             // Unknown types open no page, and EmptyActivity is started only while the app is not
             // in the foreground.
             default:
                 if(!MainApplication.isForeground) {
                             openEmptyActivity(context);
                         }
                         break;
        }
        }
    }

    /**
     *  应用处于前台时通知到达回调
     *
     * @param title         通知标题
     * @param summary       通知内容
     * @param extraMap      通知extraMap
     * @param openType      通知打开动作类型
     * @param openActivity  通知打开动作Activity
     * @param openUrl       通知打开动作Url
     */
    @Override
    public void onNotificationReceivedInApp(Context context, String title, String summary, Map<String, String> extraMap, int openType, String openActivity, String openUrl) {
    }
}
