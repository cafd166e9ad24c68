/*
 * Gates actions on login. checkLogin returns true for a logged-in user; otherwise it shows a
 * prompt dialog and returns false, so the caller can stop. Confirming the dialog opens
 * WL_NomalActivity as page type 3 with an empty title, the same page CommentPresenter opens for a
 * logged-out user. The activity is held softly, so nothing opens once it has been cleared.
 */
package app.account;

import android.app.Activity;
import android.content.Intent;

import com.prinetra.main.WL_NomalActivity;

import app.common.dialog.NomalDialog;
import app.data.manager.UserPrefs;

import app.util.ActivityUtil;

import java.lang.ref.SoftReference;

public class LoginGuard {

    public NomalDialog loginDialog;
    public SoftReference<Activity> activityRef;

    public LoginGuard(Activity activity) {
        activityRef = new SoftReference<>(activity);
        // The dialog and its confirm action are built once here, so repeated checkLogin calls
        // reuse the same dialog.
        loginDialog = new NomalDialog(activity) {
            @Override
            public void onConfirm() {
                LoginGuard.this.startTitledActivity(3, "");
            }
        };
        loginDialog.setTitleText("您还没有登录，去登录？");
    }

    public boolean checkLogin() {
        if (UserPrefs.getInstance().isLoggedIn()) {
            return true;
        } else {
            loginDialog.show();

            return false;
        }
    }

    public void startTitledActivity(int type, String title) {
        Activity activity = activityRef.get();
        if (activity != null) {
            Intent intent = new Intent(activity, WL_NomalActivity.class);
            ActivityUtil.putPageType(intent, type);
            intent.putExtra("key_title", title);
            activity.startActivity(intent);
            ActivityUtil.applyEnterAnimation(activity);
        }
    }

}
