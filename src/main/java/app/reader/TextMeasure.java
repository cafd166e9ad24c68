/*
 * Counts the leading characters of s that fit in maxWidth, measuring forward; the array is scratch
 * space.
 */
package app.reader;

import android.graphics.Paint;

/**
 * 计算在给定宽度内能放下的字符数（{@link Paint#breakText(String, boolean, float, float[])}）。
 */
public class TextMeasure {

    public static int countFittingChars(String s, Paint paint, float maxWidth) {
        return paint.breakText(s, true, maxWidth, new float[s.length()]);
    }
}
