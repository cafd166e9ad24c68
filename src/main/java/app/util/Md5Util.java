/*
 * Hashes a string's UTF-8 bytes with MD5 and returns 32 lowercase hex digits.
 */
package app.util;

import java.security.MessageDigest;

/**
 * MD5，小写十六进制
 */
public class Md5Util {
    public static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // b & 0xff gives an int from 0 to 255 and %02x pads it to two digits, so 10
                // becomes 0a.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            // Any failure, a null text included, reaches the caller as an IllegalStateException.
            throw new IllegalStateException(e);
        }
    }
}
