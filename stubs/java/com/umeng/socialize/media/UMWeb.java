// Stand-in for Umeng share and social login (not served by any registry): a web page to share.
package com.umeng.socialize.media;

public class UMWeb extends BaseMediaObject {
    public String url;

    public UMWeb(String url) {
        this.url = url;
    }
}
