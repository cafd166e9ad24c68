/*
 * Pairs a share target's display name with its drawable resource id; ShareDialog fills it,
 * ShareGridAdapter reads it, and it is also posted empty as an EventBus event.
 */
package app.share;

public class ShareItem {
    public int imageRes;//图标
    public String name;//分享应用名称

    public ShareItem() {
    }

    public int getImageRes() {
        return imageRes;
    }

    public void setImageRes(int imageRes) {
        this.imageRes = imageRes;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
