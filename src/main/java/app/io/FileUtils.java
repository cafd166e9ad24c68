/*
 * Both methods walk a folder tree through File.listFiles and recurse into each subfolder.
 */
package app.io;

import java.io.File;

/**
 * Folder size and clean-up for the cache folders.
 */
public class FileUtils {

    /**
     * Bytes of all files under the folder; 0 for a null or missing folder.
     */
    public static long getFolderSize(File dir) {
        long size = 0;
        // listFiles gives null for a missing folder, a plain file or an unreadable folder, and a
        // plain file then counts by its own length. For example, a folder holding a 3-byte file
        // and a subfolder with a 5-byte file sums to 8.
        File[] files = dir != null ? dir.listFiles() : null;
        if (files == null) {
            return dir != null && dir.isFile() ? dir.length() : 0;
        }
        for (File file : files) {
            size += file.isDirectory() ? getFolderSize(file) : file.length();
        }
        return size;
    }

    /**
     * Deletes everything inside the folder and keeps the folder itself, so the app can go on
     * writing its cache there.
     */
    public static void deleteFolder(File dir) {
        File[] files = dir != null ? dir.listFiles() : null;
        if (files == null) {
            return;
        }
        for (File file : files) {
            // A subfolder is emptied before it is deleted, because File.delete fails on a folder
            // that still has entries. Failed deletes are ignored.
            if (file.isDirectory()) {
                deleteFolder(file);
            }
            file.delete();
        }
    }
}
