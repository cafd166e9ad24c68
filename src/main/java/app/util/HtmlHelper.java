/*
 * Turns an HTML string into styled text, using the flagged Html.fromHtml on Android N and later
 * and the one-argument form on older releases.
 */
package app.util;

import android.os.Build;
import android.text.Html;
import android.text.Spanned;

/** Html.fromHtml across API levels. */
public final class HtmlHelper {

    private HtmlHelper() {
    }

    public static Spanned fromHtml(String html) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // Legacy mode keeps the older block spacing, so both branches lay text out alike.
            return Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY);
        }
        return Html.fromHtml(html);
    }
}
