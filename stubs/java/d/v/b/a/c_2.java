// Stand-in for the TagAdapter of the com.zhy flowlayout library, under the obfuscated name the code
// calls (not served by any registry): d() makes the view of one tag, e() redraws the tags.
package d.v.b.a;

import android.view.View;

import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.List;

public abstract class c_2<T> {
    public final List<T> data;
    public TagFlowLayout layout;

    public c_2(List<T> data) {
        this.data = data;
    }

    public abstract View d(a_2 parent, int position, T t);

    public void e() {
        if (layout != null) {
            layout.a();
        }
    }
}
