/*
 * Scans the activity's fragments in the manager's order and stops at the first visible PageGuard
 * whose isReady returns true. A false return lets the host go on closing.
 */
package app.reader.ui.nav;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import app.bookshelf.nav.PageGuard;

/** Offers the back key to the page shown in a host activity before the host closes. */
public final class NavBackHandler {

    private NavBackHandler() {
    }

    /** True when a visible page that is a PageGuard answers isReady(), meaning it has used the back key itself. */
    public static boolean handleBack(FragmentActivity activity) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            // Null entries, hidden pages and pages that are not a PageGuard are skipped. A visible
            // PageGuard that answers false does not stop the scan.
            if (fragment != null && fragment.isVisible() && fragment instanceof PageGuard
                    && ((PageGuard) fragment).isReady()) {
                return true;
            }
        }
        return false;
    }
}
