// Stand-in for SmartRefreshLayout (not served by any registry), under the obfuscated names the code calls:
// the refresh header; the layout shows the platform spinner instead, so this view is never shown.
package d.p.a.a.f;

import android.content.Context;
import android.view.View;

public class b_2 extends View {

    public b_2(Context context) {
        super(context);
    }
}
