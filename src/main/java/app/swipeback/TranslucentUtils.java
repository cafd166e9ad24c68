/*
 * Uses reflection to call Activity's hidden convertToTranslucent method, passing null for a
 * listener whose type is found by scanning Activity's nested classes by simple name. Any failure,
 * including a missing class or method, is silently discarded.
 */
package app.swipeback;

import android.app.Activity;

import java.lang.reflect.Method;

public class TranslucentUtils {
    public static void makeTranslucent(Activity activity) {
        try {
            Class<?>[] classes = Activity.class.getDeclaredClasses();
            Class<?> translucentConversionListenerClazz = null;
            for (Class<?> clazz : classes) {
                if (clazz.getSimpleName().contains("TranslucentConversionListener")) {
                    translucentConversionListenerClazz = clazz;
                }
            }
            Method method = Activity.class.getDeclaredMethod("convertToTranslucent", translucentConversionListenerClazz);
            method.setAccessible(true);
            method.invoke(activity, new Object[]{null});
        } catch (Throwable t) {
        }
    }
}
