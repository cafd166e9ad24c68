/*
 * Entry point for the app: in its own process only, it records the Application instance,
 * optionally starts analytics, customer support, push, sharing and deep-link services, and tracks
 * whether any activity is visible. onCreate reads the process name from /proc and compares it with
 * the package name. If they match, it stores this in application before initServices runs, because
 * every service call reads that static field. Lifecycle callbacks keep a count of started
 * activities to drive isForeground and pass each resumed activity to ActivityHolder. initServices
 * ends by choosing the directory stored in StoragePaths.jsonPath.
 */
package app.init;

import android.app.Activity;
import android.app.Application;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.multidex.MultiDex;

import cn.udesk.UdeskSDKManager;

import com.alibaba.sdk.android.push.CloudPushService;
import com.alibaba.sdk.android.push.CommonCallback;
import com.alibaba.sdk.android.push.huawei.HuaWeiRegister;
import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory;
import com.alibaba.sdk.android.push.register.MeizuRegister;
import com.alibaba.sdk.android.push.register.MiPushRegister;
import com.alibaba.sdk.android.push.register.OppoRegister;
import com.alibaba.sdk.android.push.register.VivoRegister;
import com.mob.MobApplication;
import com.mob.moblink.MobLink;
import com.mob.moblink.RestoreSceneListener;
import com.mob.moblink.Scene;
import com.prinetra.main.WL_MainActivity;
import com.prinetra.main.WL_SplashActivity;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.socialize.UMShareAPI;

import app.account.ActivityHolder;
import app.analytics.AnalyticsHelper;
import app.data.manager.UserPrefs;
import app.resource.ResourceIds2;
import app.startup.StartupInit;
import app.util.AppContext;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;

public class MainApplication extends MobApplication
{

    /**
     * True while at least one activity is started; only the lifecycle callbacks write it, so it
     * stays false in processes that never register them.
     */
    public static boolean isForeground;

    /**
     * Set in onCreate only for the main process, so it is null before that and in every other
     * process.
     */
    public static Application application;

    /**
     * Number of activities started but not yet stopped.
     */
    public int activityCount = 0;

    public Application.ActivityLifecycleCallbacks lifecycleCallbacks = new Application.ActivityLifecycleCallbacks() {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        }

        @Override
        public void onActivityStarted(Activity activity) {

            // Checked before the increment, so only the first visible activity sets the flag; e.g.
            // going from activity A to B starts B (count 1 to 2) before A stops (2 to 1), so the
            // flag never drops in between.
            if (getActivityCount() == 0)
            {
                isForeground = true;
            }

            incrementActivityCount();
        }
        @Override
        public void onActivityResumed(Activity activity) {
            // Called on every resume, so the most recent bind is the activity now in front.
            ActivityHolder.getInstance().bindActivity(activity);
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
            decrementActivityCount();
            // Checked after the decrement, so the flag clears only when the last started activity
            // stops.
            if (getActivityCount() == 0)
            {
                isForeground = false;
            }
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
        }
    };

    public int getActivityCount() {
        return activityCount;
    }
    public int incrementActivityCount() {
        // Post-increment returns the count before adding one; the callers here ignore the result.
        return activityCount++;
    }
    private int decrementActivityCount() {
        // Also returns the value from before the change.
        return activityCount--;
    }

    public static class RestoreListener implements RestoreSceneListener {

        @Override
        public Class<? extends Activity> willRestoreScene(Scene scene) {
            // MobLink calls this to restore a deep-link scene: with no live main activity it
            // returns the splash screen class to launch, otherwise it passes the scene to the
            // existing WL_MainActivity instance and returns null instead of a class.
            if (WL_MainActivity.instance == null){
                return WL_SplashActivity.class;
            }else {
                WL_MainActivity.instance.handleScene(scene);
                return null;
            }
        }

        @Override
        public void notFoundScene(Scene scene) {

        }

        @Override
        public void completeRestore(Scene scene) {
        }
    }

    @Override
    public void attachBaseContext(Context base)
    {
        super.attachBaseContext(base);
        // Installed right after super.attachBaseContext so classes in secondary dex files can be
        // loaded before onCreate runs.
        MultiDex.install(base);
    }

    /**
     * Starts the cloud push service, binds a tag once registration succeeds, creates a
     * notification channel on Android 8 and later, and registers the vendor push channels;
     * failures reported to either callback are ignored.
     */
    public static void initPush(Application mApplication){
        PushServiceFactory.init(mApplication);
        CloudPushService pushService = PushServiceFactory.getCloudPushService();
        pushService.register(mApplication, new CommonCallback() {
            @Override
            public void onSuccess(String response) {
                String tag="4";
                // Runs only after register reports success, so a failed registration leaves no tag
                // bound.
                pushService.bindTag(1,new String[]{tag},"", new CommonCallback() {
                    @Override
                    public void onSuccess(String s) {

                    }

                    @Override
                    public void onFailed(String s, String s1) {

                    }
                });
            }

            @Override
            public void onFailed(String errorCode, String errorMessage) {

            }
        });
        //安卓8.0适配
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager notificationManager = (NotificationManager) mApplication.getSystemService(Context.NOTIFICATION_SERVICE);
            // From Android 8, notifications need a channel; notifications posted to this channel
            // id get high importance and the light and vibration settings below.
            NotificationChannel androidChannel = new NotificationChannel("1","notification channel",  NotificationManager.IMPORTANCE_HIGH);
            androidChannel.setDescription("notification description");
            androidChannel.enableLights(true);
            androidChannel.setLightColor(Color.RED);
            androidChannel.enableVibration(true);
            androidChannel.setVibrationPattern(new long[]{});
            notificationManager.createNotificationChannel(androidChannel);
        }

        MiPushRegister.register(mApplication,"",""); //初始化小米辅助推送
        HuaWeiRegister.register(mApplication);  //初始化华为辅助推送
        OppoRegister.register(mApplication,"",""); //初始化OPPO辅助推送
        MeizuRegister.register(mApplication,"",""); //初始化魅族辅助推送
        VivoRegister.register(mApplication);  //初始化VIVO辅助推送

    }

    /**
     * Needs application already set: onCreate calls this only after assigning it. Push setup and
     * AppContext.setup read that static field, and initJsonPath runs last.
     */
    public static void initServices()
    {
        UMConfigure.init(application, "", AppContext.getChannel(application), UMConfigure.DEVICE_TYPE_PHONE, null);
        // Manual page mode means page views come from the app's own reporting calls rather than
        // automatic collection.
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.MANUAL);
        UdeskSDKManager.getInstance().initApiKey(application,
                "helpdesk.example",
                "", "");
        initPush(MainApplication.application);

        AppContext.setup(application);
        AnalyticsHelper.init(application, "", "");

        //如果使用到日志加密的功能则需要添加加密模块的初始化调用
        UMConfigure.setLogEnabled(false);
        UMConfigure.setEncryptEnabled(true);
        // The analytics agent does not collect uncaught exceptions.
        MobclickAgent.setCatchUncaughtExceptions(false);
        UMShareAPI.get(application);
        // Registers the listener that decides where a MobLink scene opens.
        MobLink.setRestoreSceneListener(new RestoreListener());

        initJsonPath();
    }


    /**
     * Above Android P, the path sits in the app-specific Documents directory; older versions go
     * through the storage checks below. Each path ends with the io_home string followed by jsons/.
     */
    private static void initJsonPath(){
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P){
            StoragePaths.jsonPath=application.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS).getAbsolutePath()+application.getResources().getString(ResourceIds2.io_home)+"jsons/";
        }else {
            // When external storage is mounted, the jsons directory is created under its root.
            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED))
            {

                StoragePaths.jsonPath = Environment.getExternalStorageDirectory().getAbsolutePath() + application.getResources().getString(ResourceIds2.io_home) + "jsons/";
                File dir = new File(StoragePaths.jsonPath);
                if (!dir.exists()) dir.mkdirs();
            }

            // This chain then sets the final path in every case. It prefers the external cache
            // directory, then the internal cache directory, then the external storage root.
            if (application.getExternalCacheDir()!=null){
                StoragePaths.jsonPath = application.getExternalCacheDir().getAbsolutePath() + application.getResources().getString(ResourceIds2.io_home) + "jsons/";
            }else if (application.getCacheDir() != null) {
                StoragePaths.jsonPath = application.getCacheDir().getAbsolutePath() + application.getResources().getString(ResourceIds2.io_home) + "jsons/";
            }else {
                StoragePaths.jsonPath = Environment.getExternalStorageDirectory().getAbsolutePath() + application.getResources().getString(ResourceIds2.io_home) + "jsons/";
            }
        }

    }


    public String readProcessName(){

        try {
            // The cmdline file holds the process name; trim also strips the trailing NUL
            // characters because they are below the space character.
            File file = new File("/proc/" + android.os.Process.myPid() + "/cmdline");
            BufferedReader mBufferedReader = new BufferedReader(new FileReader(file));
            String processName= mBufferedReader.readLine().trim();
            mBufferedReader.close();
            return processName;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }

    }


    @Override
    public void onCreate() {
        super.onCreate();
        // StartupInit runs in every process, before the process check.
        StartupInit.init(this);
        String processName = readProcessName();
        // Only the process whose name equals the package name sets application, may start services
        // and tracks activities; every other process skips all of this.
        if (getPackageName().equals(processName)) {
            application=this;
            // When this check is false, none of initServices runs, including initJsonPath.
            if (UserPrefs.getInstance().isAllowYs())
            {
                initServices();
            }

            registerActivityLifecycleCallbacks(lifecycleCallbacks);
        }
    }


}
