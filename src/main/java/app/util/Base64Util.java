/*
 * matches writes the bytes as NO_WRAP Base64 over the whole file. decode reads the whole file into
 * one array and decodes it, and readFile turns the result into text, so a file written by matches
 * reads back through decode as the same bytes.
 */
package app.util;

import android.util.Base64;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Files that hold Base64 text: the reader's catalog and chapter cache. Bytes and text convert in the
 * platform charset, as the callers' getBytes() do.
 */
public class Base64Util {

    /** Writes the bytes to path as Base64, creating the folders; false when it cannot be written. */
    public static boolean matches(String path, byte[] bytes) {
        File file = new File(path);
        // The result of mkdirs is not checked. A folder that could not be made shows up as the
        // IOException below and a false return.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(Base64.encode(bytes, Base64.NO_WRAP));
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    /** The bytes of the Base64 file at path, or null when it is missing or not Base64. */
    public static byte[] decode(String path) {
        File file = new File(path);
        if (!file.isFile()) {
            return null;
        }
        try (DataInputStream in = new DataInputStream(new FileInputStream(file))) {
            // The array is sized from file.length and filled with readFully, so the whole file
            // must fit in one array.
            byte[] data = new byte[(int) file.length()];
            in.readFully(data);
            return Base64.decode(data, Base64.NO_WRAP);
        } catch (IOException | IllegalArgumentException e) {
            return null;
        }
    }

    /** The text of the Base64 file at path, or null when there is none. */
    public static String readFile(String path) {
        byte[] bytes = decode(path);
        return bytes == null ? null : new String(bytes);
    }

    /**
     * decodeFile is another name for readFile.
     */
    public static String decodeFile(String path) {
        return readFile(path);
    }
}
