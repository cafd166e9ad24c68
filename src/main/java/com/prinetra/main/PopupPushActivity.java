/*
 * Screen shown when a system notification is opened through the push popup path. onSysNoticeOpened
 * reads the extras map, requests the main activity, opens a book page, the reader, a
 * WL_NomalActivity page or a web page according to the "type" string, and then finishes. onCreate
 * shows a layout without the status bar and posts a 3-second fallback that opens the main activity
 * and finishes if the screen is still running. The hasNavigated flag is shared by both paths, so
 * the main activity is requested at most once per instance.
 */
package com.prinetra.main;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;

import com.alibaba.sdk.android.push.AndroidPopupActivity;
import com.prinetra.reader.WL_Reader;

import app.ui.bar.BarFlags;
import app.bar.ImmersionHelper;
import app.data.manager.UserPrefs;
import app.reader.page.ReaderIntentArgs;
import app.resource.LayoutIds;

import app.util.ActivityUtil;

import java.util.Map;

public class PopupPushActivity extends AndroidPopupActivity {
    /**
     * Set by the first openMainActivity call. Any later call, from the timer or from
     * onSysNoticeOpened, returns without starting another main activity.
     */
    public boolean hasNavigated;

    public ImmersionHelper immersionBar;

    /**
     * These start as empty strings, so method.equals("post") below never sees null, because method
     * is replaced only by a non-empty map value.
     */
    public String novelId = "";
    public String chapterId = "";
    public String url = "";
    public String title = "";
    public String method = "";

    public void startNomalActivity(Context context, int flags) {
        if (context != null) {
            Intent photoPickerIntent = new Intent(context, WL_NomalActivity.class);
            ActivityUtil.putPageType(photoPickerIntent, flags);
            photoPickerIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(photoPickerIntent);
        }
    }

    /**
     * The flag is set before the null check, so even a call with a null context uses up the single
     * allowed start.
     */
    public void openMainActivity(Context context) {
        if (hasNavigated) {
            return;
        }
        hasNavigated = true;

        if (context != null) {
            Intent photoPickerIntent = new Intent(context, WL_MainActivity.class);
            photoPickerIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(photoPickerIntent);
        }
    }

    public void openBook(Context context, String novelId) {
        if (context != null) {
            Intent photoPickerIntent = new Intent(context, WL_NomalActivity.class);
            ActivityUtil.putPageType(photoPickerIntent, 1);
            photoPickerIntent.putExtra("key_bookid", novelId);
            photoPickerIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(photoPickerIntent);
        }
    }

    /**
     * Context must be non-null, because startActivity is called without a check.
     */
    public void openReader(Context context, String novelId, String chapterId) {

        Intent openBookIntent = new Intent(context, WL_Reader.class);
        ReaderIntentArgs builder = new ReaderIntentArgs(novelId, chapterId);

        builder.writeToIntent(openBookIntent);
        openBookIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(openBookIntent);
    }

    public void openWebPage(Context context, String url, String title) {
        if (context != null) {
            Intent photoPickerIntent = new Intent(context, WL_NomalActivity.class);
            ActivityUtil.putPageType(photoPickerIntent, 14);
            photoPickerIntent.putExtra("key_nomal_url", url);
            photoPickerIntent.putExtra("key_title", TextUtils.isEmpty(title) ? "" : title);
            photoPickerIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(photoPickerIntent);
        }
    }

    /**
     * A logged-out user gets page type 3 with jump type 11 and the raw url and title. A logged-in
     * user gets page type 45 with key_nomal_url, and a null or empty title becomes an empty
     * string.
     */
    public void openUrlWithMethod(Context context, String url, String title) {
        if (context != null) {
            Intent photoPickerIntent;
            if (!UserPrefs.getInstance().isLoggedIn()) {
                photoPickerIntent = new Intent(context, WL_NomalActivity.class);
                ActivityUtil.putPageType(photoPickerIntent, 3);
                photoPickerIntent.putExtra("key_jumptype", 11);
                photoPickerIntent.putExtra("key_h5_url", url);
                photoPickerIntent.putExtra("key_jump_title", title);
            } else {
                photoPickerIntent = new Intent(context, WL_NomalActivity.class);
                ActivityUtil.putPageType(photoPickerIntent, 45);
                photoPickerIntent.putExtra("key_nomal_url", url);
                photoPickerIntent.putExtra("key_title", TextUtils.isEmpty(title) ? "" : title);
            }
            photoPickerIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(photoPickerIntent);
        }
    }


    public final void startNomalActivityWithJumpType(Context context, int flags, int jumptype) {
        if (context != null) {
            Intent photoPickerIntent = new Intent(context, WL_NomalActivity.class);
            ActivityUtil.putPageType(photoPickerIntent, flags);
            photoPickerIntent.putExtra("key_jumptype", jumptype);
            photoPickerIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(photoPickerIntent);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(LayoutIds.popuppush_activity);

        //沉浸式状态栏设置
        immersionBar = ImmersionHelper.with(this);
        immersionBar.hideBar(BarFlags.FLAG_HIDE_STATUS_BAR);
        immersionBar.init();


        // Fallback for when no notice callback closes the screen. After 3000 ms on the looper of
        // the thread running onCreate, if the activity is not finishing, it requests the main
        // activity (skipped once hasNavigated is set) and closes itself.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                if (!isFinishing()) {
                    openMainActivity(PopupPushActivity.this);
                    PopupPushActivity.this.finish();
                }
            }
        }, 3000);

    }

    @Override
    public void onSysNoticeOpened(String title, String summary, Map<String, String> extraMap) {
        // The main activity is requested before the target page, so the target's start is issued
        // after it.
        openMainActivity(PopupPushActivity.this);
        // The map needs a "type" key. Extras without it, and any type other than "1" to "4", open
        // only the main activity before finishing.
        if (extraMap != null && !extraMap.isEmpty() && extraMap.containsKey("type")) {
            switch (extraMap.get("type")) {
                case "1"://打开小说详情页面
                    novelId = extraMap.get("novelid");
                    openBook(PopupPushActivity.this, novelId);
                    break;
                case "2"://进入阅读器
                    novelId = extraMap.get("novelid");

                    chapterId = extraMap.get("chapterid");
                    // Here a missing novel id opens nothing. A novel id without a chapter id opens
                    // the book page instead of the reader.
                    if (TextUtils.isEmpty(novelId) || TextUtils.isEmpty(chapterId)) {
                        if (!TextUtils.isEmpty(novelId)) {
                            //跳转到小说详情页
                            openBook(PopupPushActivity.this, novelId);
                        }
                        break;
                    }
                    // As in the receiver, "0" becomes an empty chapter id. For example, novelid
                    // "7" with chapterid "0" starts WL_Reader with ("7", "").
                    if (chapterId.equals("0")) {
                        chapterId = "";
                    }
                    openReader(PopupPushActivity.this, novelId, chapterId);
                    break;
                case "3":
                    if (!UserPrefs.getInstance().isLoggedIn()) {
                        //跳转到登录
                        startNomalActivityWithJumpType(PopupPushActivity.this, 3, 1);
                    } else {
                        startNomalActivity(PopupPushActivity.this, 30);
                    }
                    break;
                case "4"://跳转网页
                    // A missing or empty url skips this type entirely. Title and method keep their
                    // empty defaults unless the map gives non-empty values, so a payload with only
                    // a url opens a web page with an empty title.
                    if (extraMap.containsKey("url") && !TextUtils.isEmpty(extraMap.get("url"))) {
                        url = extraMap.get("url");
                        if (extraMap.containsKey("method") && !TextUtils.isEmpty(extraMap.get("method"))) {
                            method = extraMap.get("method");
                        }
                        if (extraMap.containsKey("title") && !TextUtils.isEmpty(extraMap.get("title"))) {
                            this.title = extraMap.get("title");
                        }
                        if (method.equals("post")) {
                            openUrlWithMethod(PopupPushActivity.this, url, this.title);
                        } else {
                            openWebPage(PopupPushActivity.this, url, this.title);
                        }
                    }
                    break;
            }
        }

        // Runs on every path, so the popup closes after dispatching. Once it is finishing, the
        // delayed runnable's isFinishing check makes the runnable do nothing.
        finish();


    }
}
