/*
 * Starts the WL_Reader activity with the book and chapter ids written into its intent by
 * ReaderIntentArgs, then calls ActivityUtil.afterStartActivity.
 */
package app.reader;

import android.app.Activity;
import android.content.Intent;

import app.reader.page.ReaderIntentArgs;
import com.prinetra.reader.WL_Reader;

import app.util.ActivityUtil;

/**
 * 跳阅读页。
 */
public class ReaderLauncher {

    public static void openReader(Activity activity, String bookId, String chapterId) {
        Intent intent = new Intent(activity, WL_Reader.class);
        new ReaderIntentArgs(bookId, chapterId).writeToIntent(intent);
        activity.startActivity(intent);
        ActivityUtil.afterStartActivity(activity);
    }
}
