// Stand-in for SmartRefreshLayout (not served by any registry), under the obfuscated names the code calls:
// a pull-to-refresh layout, here the support library's SwipeRefreshLayout. c() = setOnRefreshListener,
// a(delay) = finishRefresh after delay ms, b() = setRefreshHeader (the platform spinner is the header).
package d.p.a.a.c;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;

import d.p.a.a.f.b_2;
import d.p.a.a.i.d_2;

public class i_2 extends SwipeRefreshLayout {

    public i_2(Context context) {
        super(context);
    }

    public i_2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public i_2 c(final d_2 listener) {
        setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                listener.d(i_2.this);
            }
        });
        return this;
    }

    public i_2 a(int delayed) {
        postDelayed(new Runnable() {
            @Override
            public void run() {
                setRefreshing(false);
            }
        }, delayed);
        return this;
    }

    /**
     * The header is ignored here, while SmartRefreshLayout's setRefreshHeader installs it as the
     * pull header view.
     */
    public i_2 b(b_2 header) {
        return this;
    }
}
