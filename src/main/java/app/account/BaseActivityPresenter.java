/*
 * Holds its activity only through a soft reference, so getActivity() may return null once the
 * reference is cleared. startTitledActivity opens WL_NomalActivity with a page type and a title
 * under "key_title", plus the enter animation. It does nothing when the activity is gone.
 */
package app.account;

import android.app.Activity;
import android.content.Intent;

import com.prinetra.main.WL_NomalActivity;

import app.util.ActivityUtil;

import java.lang.ref.SoftReference;

public class BaseActivityPresenter {
    public SoftReference<Activity> activityRef;

    public BaseActivityPresenter(Activity activity) {
        activityRef = new SoftReference<Activity>( activity);
    }

    public void startTitledActivity(int type, String title) {
        if (getActivity() != null) {
            Intent intent = new Intent(getActivity(), WL_NomalActivity.class);
            ActivityUtil.putPageType(intent, type);
            intent.putExtra("key_title", title);
            getActivity().startActivity(intent);
            ActivityUtil.applyEnterAnimation(getActivity());
        }
    }

    public Activity getActivity() {
        return activityRef.get();
    }

}
