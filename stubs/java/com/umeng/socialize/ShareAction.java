// Stand-in for Umeng share and social login (not served by any registry): share() shares nothing and answers onError ("：分享服务不可用", shown after "失败").
package com.umeng.socialize;

import android.app.Activity;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.BaseMediaObject;

public class ShareAction {
    public SHARE_MEDIA platform;
    public UMShareListener listener;

    public ShareAction(Activity activity) {
    }

    /**
     * Media and text are dropped here, unlike the real builder, which keeps them for sharing.
     */
    public ShareAction withMedia(BaseMediaObject media) {
        return this;
    }

    public ShareAction withText(String text) {
        return this;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public ShareAction setCallback(UMShareListener listener) {
        this.listener = listener;
        return this;
    }

    public void share() {
        if (listener != null) {
            listener.onError(platform, new Throwable("：分享服务不可用"));
        }
    }
}
