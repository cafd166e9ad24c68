/*
 * encode turns text into UTF-8 and then Base64 with the shared FLAGS. decode undoes both steps and
 * falls back to its input when either step fails, and null passes through both as null.
 */
package app.util;

import android.util.Base64;

import java.nio.ByteBuffer;
import java.nio.charset.CharacterCodingException;
import java.nio.charset.Charset;

/**
 * 参数值编码：UTF-8 字节的 URL-safe Base64（无填充、不换行，RFC 4648 §5）。
 * 服务端用同一种编码。decode 遇到不是这种编码的文本时原样返回。
 */
public class Codec {
    /**
     * Without padding, 2 UTF-8 bytes ("ab") encode to 3 characters rather than 4 with a trailing
     * "=".
     */
    public static final int FLAGS = Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING;

    public static String encode(String text) {
        if (text == null) {
            return null;
        }
        return Base64.encodeToString(text.getBytes(Charset.forName("UTF-8")), FLAGS);
    }

    public static String decode(String text) {
        if (text == null) {
            return null;
        }
        try {
            byte[] bytes = Base64.decode(text, FLAGS);
            // newDecoder reports malformed UTF-8 instead of replacing it. So "abcd", which
            // Base64-decodes to the invalid bytes 69 B7 1D, is returned unchanged.
            return Charset.forName("UTF-8").newDecoder().decode(ByteBuffer.wrap(bytes)).toString();
        } catch (IllegalArgumentException | CharacterCodingException e) {
            return text;
        }
    }
}
