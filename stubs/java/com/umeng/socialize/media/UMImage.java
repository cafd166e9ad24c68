// Stand-in for Umeng share and social login (not served by any registry): an image to share.
package com.umeng.socialize.media;

import android.content.Context;

public class UMImage extends BaseMediaObject {
    public String url;

    public UMImage(Context context, String url) {
        this.url = url;
    }
}
