// Stand-in for SmartRefreshLayout (not served by any registry), under the obfuscated names the code calls:
// the refresh listener; d() = onRefresh.
package d.p.a.a.i;

import d.p.a.a.c.i_2;

public interface d_2 {
    void d(i_2 refreshLayout);
}
