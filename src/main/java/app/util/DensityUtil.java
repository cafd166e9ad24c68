/*
 * Converts dp and sp lengths to whole pixels with the context's display metrics; sp also follows
 * the user's font scale setting.
 */
package app.util;

import android.content.Context;
import android.util.TypedValue;

/** dp and sp to pixels. */
public final class DensityUtil {

    private DensityUtil() {
    }

    public static int dpToPx(Context context, float dp) {
        // Adding 0.5 before the int cast rounds a positive result to the nearest pixel: 3 dp at
        // density 1.5 gives 4.5, then 5.0, then 5.
        return (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                context.getResources().getDisplayMetrics()) + 0.5f);
    }

    public static int spToPx(Context context, float sp) {
        return (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp,
                context.getResources().getDisplayMetrics()) + 0.5f);
    }
}
