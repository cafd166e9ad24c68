/*
 * Decrypts chapter text and checks stored catalog and chapter data against given values, using
 * AesUtil with the fixed KEY and Base64Util. decryptText Base64-decodes and then AES-decrypts.
 * checkEncrypted encrypts first and then hands the bytes to Base64Util.matches together with the
 * BookCache path.
 */
package reader.render;

import app.util.AesUtil;
import app.util.Base64Util;

import app.data.sync.BookCache;

public class ReaderTextCrypto {

    public static final byte[] KEY = "tr_reader".getBytes();

    public static final String decryptText(String encrypted) {

        byte[] encBytes = Base64Util.decode(encrypted);

        // A null result from decoding gives the empty string, the same as a decryption failure
        // below.
        if (encBytes == null) {
            return "";
        }

        try {
            byte[] decBytes = AesUtil.decrypt(encBytes, KEY);
            // Builds the text with the platform default charset, matching the content.getBytes()
            // used in checkEncrypted.
            return new String(decBytes);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return "";
    }

    public static final boolean checkDigest(String bookId, String digest) {
        // Passes the book's catalog path and the digest's default-charset bytes to
        // Base64Util.matches. A null digest throws.
        return Base64Util.matches(BookCache.catalogPath(bookId),
                digest.getBytes());
    }

    // 章节内容先用 KEY 加密再交给 Base64Util
    public static final boolean checkEncrypted(String bookId, String chapterId, String content) {
        byte[] encBytes = AesUtil.encrypt(content.getBytes(), KEY);
        return Base64Util.matches(BookCache.chapterPath(bookId, chapterId),
                encBytes);
    }
}
