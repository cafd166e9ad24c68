// Stand-in for Umeng share and social login (not served by any registry): the platforms the app names.
package com.umeng.socialize.bean;

import com.umeng.socialize.shareboard.SnsPlatform;

public enum SHARE_MEDIA {
    GENERIC, QQ, QZONE, SINA, WEIXIN, WEIXIN_CIRCLE, MORE;

    public SnsPlatform toSnsPlatform() {
        return new SnsPlatform(this);
    }
}
