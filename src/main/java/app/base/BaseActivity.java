package app.base;

import android.support.v4.app.FragmentActivity;

/** Common base of the app's activities (support fragments). */
public class BaseActivity extends FragmentActivity {
}
