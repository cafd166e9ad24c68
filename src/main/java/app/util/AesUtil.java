/*
 * encrypt and decrypt share one path. The key bytes are hashed into a 16-byte AES key, and the
 * data is processed in a single doFinal with PKCS5 padding.
 */
package app.util;

import java.security.GeneralSecurityException;
import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES of the reader's own chapter cache. The key bytes of any length become a 16-byte key through
 * MD5. A failure, such as a file written with another key, throws IllegalStateException.
 */
public class AesUtil {

    public static byte[] encrypt(byte[] data, byte[] key) {
        return run(Cipher.ENCRYPT_MODE, data, key);
    }

    public static byte[] decrypt(byte[] data, byte[] key) {
        return run(Cipher.DECRYPT_MODE, data, key);
    }

    private static byte[] run(int mode, byte[] data, byte[] key) {
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            // MD5 always yields 16 bytes, so AES-128 is used whatever the key length. The same key
            // bytes must be given to decrypt.
            cipher.init(mode, new SecretKeySpec(MessageDigest.getInstance("MD5").digest(key), "AES"));
            // Padding rounds the output up to the next 16-byte block and always adds at least one
            // byte, so 20 bytes encrypt to 32 and 16 bytes also encrypt to 32.
            return cipher.doFinal(data);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }
}
