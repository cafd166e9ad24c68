// Stand-in for AutoLayout's AutoUtils (com.zhy autolayout, not served by any registry), under the
// obfuscated name the code calls: b() = autoSize, which scales a view from the design's pixel sizes
// to the screen. The layouts here are written in dp, so the view is left as it is.
package d.v.a.f;

import android.view.View;

public class b_2 {

    public static void b(View view) {
    }
}
