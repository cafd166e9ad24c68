/*
 * Local cache of a book's catalog and its encrypted chapter files on external storage. The
 * constructor reads the catalog JSON once into an ordered chapter list and a map keyed by tid. The
 * instance methods walk that order and read chapter files on demand through loadChapter, which
 * decrypts and parses the file on every call. The static methods build every path: storageRoot,
 * then an 8-character MD5 folder per book, then a per-user subfolder for chapters when logged in,
 * with 16-character MD5 file names. They also delete these files, in some cases on background
 * threads.
 */
package app.data.sync;

import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;

import app.util.AppContext;
import app.data.manager.UserPrefs;
import app.resource.ResourceIds2;
import app.reader.page.ChapterInfo;
import reader.render.ReaderTextCrypto;
import com.prinetra.commont.dbbean.Nomal_Book;
import com.prinetra.commont.dbbean.Nomal_Chapter;
import com.prinetra.commont.dbbean.Tr_ChapterBean;
import app.util.Base64Util;
import app.util.JsonUtils;
import app.util.Md5Util;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class BookCache {

    public Nomal_Book book;

    /**
     * Catalog in reading order; it stays null if parseList returns null, until getChapters
     * replaces it with an empty list.
     */
    public List<Nomal_Chapter> chapters;

    /**
     * Keyed by tid and built from chapters, so on duplicate tids the later entry wins; it is empty
     * when chapters is null.
     */
    public HashMap<String,Nomal_Chapter> chapterMap;

    /*
     * 构造方法传入正在阅读的书籍以及本地的目录信息
     * */
    public BookCache(Nomal_Book book) {
        this.book = book;
        // The catalog path comes from bookRoot and ignores the login state, so every user of the
        // device reads the same catalog file.
        String jsonStr = Base64Util.readFile(catalogPath(String.valueOf(book.getBookid())));
        chapters = JsonUtils.parseList(jsonStr, Nomal_Chapter.class);
        chapterMap = new HashMap<>();
        if (chapters != null) {
            for (int i = 0; i < chapters.size(); i++) {
                Nomal_Chapter chapter = chapters.get(i);
                chapterMap.put(chapter.getTid(),chapter);
            }
        }
    }


    /**
     * Same folder as userDirectory, so when logged in this is the current user's chapter folder
     * only.
     */
    public static String bookDirectory(String bookId) {
        return userDirectory(bookId);
    }

    /**
     * 目录缓存是否存在且不为空
     * */
    public static boolean clearCatalog(Nomal_Book book) {
        // Returns true only when the catalog file exists and parses to a non-empty chapter list.
        File dir = new File(catalogPath(String.valueOf(book.getBookid())));
        if (!dir.exists()) {
            return false;
        }
        String jsonStr = Base64Util.readFile(dir.getAbsolutePath());
        List<Nomal_Chapter> list = JsonUtils.parseList(jsonStr, Nomal_Chapter.class);
        if (list == null || list.size() == 0) {
            return false;
        }
        list.clear();
        return true;
    }

    /**
     * 文件是否存在
     * */
    public static boolean hasChapterContent(Nomal_Book book, String chapterId) {
        // Existence is not enough: a file whose decrypted text is empty counts as not cached.
        File file = new File(chapterPath(String.valueOf(book.getBookid()), chapterId));
        if (file.exists()) {
            String readStr = ReaderTextCrypto.decryptText(file.getAbsolutePath());
            if (!TextUtils.isEmpty(readStr)) {
                return true;
            }
        }
        return false;
    }

    /*删除目录文件*/
    public static void deleteCatalog(Nomal_Book book) {
        // Removes only the catalog file; the chapter files stay on disk.
        String catalogPath = catalogPath(String.valueOf(book.getBookid()));
        File chapterFile = new File(catalogPath);
        if (chapterFile.exists()) {
            chapterFile.delete();
        }
    }

    /**
     * 异步删除书籍的章节缓存目录。
     */
    public static void deleteDirAsync(String bookId) {
        // When logged in this is the user's subfolder, so the catalog in the parent book folder
        // survives; when logged out it is the book folder itself, and the catalog is deleted too.
        String rootDir = userDirectory(bookId);
        final File dir = new File(rootDir);
        // Each call starts its own thread; failures are only printed and the caller is never told.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    deleteDirectory(dir);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /*异步删除指定的本地文件夹*/
    public static void deleteDirsAsync(final ArrayList<String> bookIds) {
        // One thread handles the whole list; because the try wraps the loop, the first folder that
        // fails to delete stops the rest.
        new Thread(new Runnable()
        {
            @Override
            public void run() {
                try {
                    for (String string : bookIds) {
                        deleteDirectory(new File(bookDirectory(string)));
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /** Deletes dir and everything under it. */
    public static void deleteDirectory(File dir) throws IOException {
        // listFiles returns null for a plain file or a missing path, which ends the recursion;
        // children are deleted first because a directory must be empty before delete succeeds.
        File[] files = dir.listFiles();
        if (files != null) {
            for (File file : files) {
                deleteDirectory(file);
            }
        }
        // A path that no longer exists is not an error, but one that exists and won't delete
        // throws, and the callers' remaining entries are then skipped.
        if (dir.exists() && !dir.delete()) {
            throw new IOException("cannot delete " + dir);
        }
    }

    public static String userDirectory(String bookId) {
        // The result is root/<8 hex chars of MD5(bookId)>/<userid> when logged in, otherwise
        // root/<8 hex chars>, which is the same path bookRoot returns.
        String bookFil = Md5Util.md5(bookId).substring(0, 8);
        StringBuilder directoryBuilder;
        if (UserPrefs.getInstance().isLoggedIn()) {
            directoryBuilder = new StringBuilder().append(storageRoot()).append("/").append(bookFil).append("/")
                .append(UserPrefs.getInstance().getCurrentUser().getUserid());
        } else {
            directoryBuilder = new StringBuilder().append(storageRoot()).append("/").append(bookFil);
        }
        return directoryBuilder.toString();
    }

    // 目录存储
    public static String catalogPath(String bookId) {
        // The catalog sits directly in the book folder, not in the per-user folder.
        String catalog = fileKey(bookId, "cateloge.json");
        return bookRoot(bookId) + "/" + catalog;
    }

    // 章节存储
    public static String chapterPath(String bookId, String chapId) {
        // Chapter files go in the per-user folder, so a chapter cached while logged out is not
        // found after login.
        String chapterfil = fileKey(bookId, chapId);
        return userDirectory(bookId) + "/" + chapterfil;
    }

    public static String bookRoot(String bookId) {
        String bookfil = Md5Util.md5(bookId).substring(0, 8);
        return storageRoot() + "/" + bookfil;
    }

    // 无后缀
    public static String fileKey(String bookId, String fileId) {
        // The key is 16 hex chars of MD5 over "bookId/fileId"; because the book id is part of it,
        // the same chapter id in two books gives two different names.
        return Md5Util.md5(bookId + "/" + fileId).substring(0, 16);
    }

    public static final String storageRoot() {
        StringBuilder rootBuilder;
        // API levels above 28 use the app's own Documents folder on external storage; older levels
        // use the shared external storage root.
        if (Build.VERSION.SDK_INT > 28) {
            rootBuilder = new StringBuilder()
                .append(AppContext.getContext().getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS)
                    .getAbsolutePath());
        } else {
            rootBuilder = new StringBuilder().append(Environment.getExternalStorageDirectory().getAbsolutePath());
        }
        // The io_home string is appended as it is, with no separator added here.
        return rootBuilder.append(AppContext.getContext().getString(ResourceIds2.io_home))
            .toString();
    }

    //是否为第一章
    public boolean isFirstChapter(String chapterId) {
        if (chapterId == null) {
            return false;
        }
        // Compares against the first entry's tid; an empty catalog never matches.
        if (chapters.size() > 0 && chapters.get(0).getTid().equals(chapterId)) {
            return true;
        }
        return false;
    }


    //判断是否是最后一章
    public boolean isLastChapter(String chapterId) {
        if (chapterId == null) {
            return false;
        }
        // Compares against the last entry's tid; an empty catalog never matches.
        if (chapters.size() > 0 && chapters.get(chapters.size() - 1).getTid().equals(chapterId)) {
            return true;
        }
        return false;
    }

    //判断是否是vip章节
    public boolean isVip(String chapterId) {
        // A chapter id that is not in the catalog is treated as not VIP.
        Nomal_Chapter chapterInfo = findChapter(chapterId);
        if (chapterInfo != null) {
            return chapterInfo.isVip();
        }
        return false;
    }

    /*返回下一章*/
    public ChapterInfo nextChapterPage(ChapterInfo currentChapterInfo) {
        // indexOf matches through equals. loadChapter attaches the object held in chapterMap,
        // which comes from this same list, so a loaded chapter is found. With 5 chapters, index 4
        // fails the check and returns null; a chapter not in the list gives -1, so the next one is
        // index 0.
        int index = chapters.indexOf(currentChapterInfo.getNomal_chapter());
        if (index < (chapters.size() - 1)) {
            String nextChapterId = chapters.get(index + 1).getTid();
            // Null when the next chapter's file is not cached yet.
            ChapterInfo nextChapterInfo = loadChapter(nextChapterId);
            return nextChapterInfo;
        }
        return null;
    }

    /*返回上一章节*/
    public ChapterInfo prevChapterPage(ChapterInfo currentChapterInfo) {
        int index = chapters.indexOf(currentChapterInfo.getNomal_chapter());
        // Index 0 (the first chapter) and -1 (not found) both return null.
        if (index > 0) {
            String prevChapterId = chapters.get(index - 1).getTid();
            ChapterInfo prevChapterInfo = loadChapter(prevChapterId);
            return prevChapterInfo;
        }
        return null;
    }

    /**
     * 清空章节列表。
     */
    public void clearChapters() {
        // Clears the list in place; chapterMap keeps its entries, so findChapter and isVip still
        // answer.
        if (chapters != null) {
            chapters.clear();
        }
    }

    public Nomal_Book getBook() {
        return book;
    }

    /*加载本地的章节*/
    public ChapterInfo loadChapter(String chapterId) {
        String chapterPath = chapterPath(String.valueOf(book.getBookid()), chapterId);
        // Reads and decrypts the file on every call; nothing is kept in memory.
        String chapterContent = ReaderTextCrypto.decryptText(chapterPath);
        if (TextUtils.isEmpty(chapterContent)) {
            return null;
        }
        Tr_ChapterBean chapterInfoInfo = JsonUtils.parseObject(chapterContent, Tr_ChapterBean.class);
        if (chapterInfoInfo == null) {
            return null;
        }
        // Attaches the catalog entry, which is null when the id is not in the catalog.
        chapterInfoInfo.setNomal_chapter(chapterMap.get(chapterId));
        // Prepends the title and a CRLF so the title renders as the first line; the bean is
        // freshly parsed each time, so repeated loads don't stack titles.
        chapterInfoInfo.setChapter_content(chapterInfoInfo.getChapter_title() + "\r\n" + chapterInfoInfo.getChapter_content());
        return chapterInfoInfo;
    }

    public Nomal_Chapter findChapter(String chapterId) {
        // A null or empty id returns null without a lookup.
        if (!TextUtils.isEmpty(chapterId) && chapterMap != null) {
            return chapterMap.get(chapterId);
        }
        return null;
    }
    /*获取章节列表*/
    public List<Nomal_Chapter> getChapters() {
        // Replaces a null catalog with an empty list, so after this call chapterPosition returns 1
        // instead of 0.
        if (chapters == null) {
            chapters = new ArrayList<>();
        }
        return chapters;
    }

    /**
     * @return 章节序号（从1开始），未找到时为1，目录未加载时为0
     */
    public int chapterPosition(String chapterId) {
        int result = 0;// 章节未准备好时为0，完成后为非0
        if (chapters == null) {
            return result;
        }
        result = 1;
        for (int i = 0; i < this.chapters.size(); i++) {
            // An id at index 2 returns 3; a null or unknown id leaves the result at 1, the same
            // value as the first chapter.
            if (chapterId != null && this.chapters.get(i).getTid().equals(chapterId)) {
                result = i + 1;
                break;
            }
        }
        return result;
    }

    public ChapterInfo loadLastRead() {
        // Uses the book's saved chapter id and returns null when that chapter is not cached.
        String chapterId = book.getRead_tid();
        ChapterInfo chapter = loadChapter(chapterId);
        if (chapter == null) {
            return null;
        }
        // Restores the saved offset inside the chapter from the book record.
        chapter.setPosition(book.getRead_position());
        chapter.setNomal_chapter(chapterMap.get(chapterId));
        return chapter;
    }

    /*开始页面*/
    public String firstTid() {
        // Returns the string "0", not null, when the catalog is empty.
        return chapters.size() > 0 ? chapters.get(0).getTid() : "0";
    }

    public Nomal_Chapter nextChapterInfo(ChapterInfo currentChapterInfo) {
        // Uses catalog metadata only; unlike nextChapterPage it reads no file, so it works for
        // chapters that are not cached.
        int index = chapters.indexOf(currentChapterInfo.getNomal_chapter());
        if (index < (chapters.size() - 1)) {
            return chapters.get(index + 1);
        }
        return null;
    }

    public Nomal_Chapter findChapterById(ChapterInfo currentChapterInfo) {
        // Looks up by the chapter id stored on the ChapterInfo, not by its attached catalog entry.
        return chapterMap.get(currentChapterInfo.getChapter_id());
    }

    public Nomal_Chapter prevChapterInfo(ChapterInfo currentChapterInfo) {
        int index = chapters.indexOf(currentChapterInfo.getNomal_chapter());
        if (index > 0) {
            return chapters.get(index - 1);
        }
        return null;
    }

    /**
     * 预查相邻章节。
     * <p>
     * direction =  1 → 下一章 ; direction = -1 → 上一章
     *
     * @return 预查tid
     */
    public String peekChapterTid(ChapterInfo currentChapterInfo, int direction) {
        // "" means there is nothing to fetch (no neighbour, or it is already cached), "0" means
        // the neighbour is VIP, and any other value is the tid to download. With 10 chapters,
        // index 9 and direction 1 gives ""; index 0 and direction -1 gives peekIndex -1, which
        // also returns "".
        int index = chapters.indexOf(currentChapterInfo.getNomal_chapter());
        if (direction > 0 && index >= chapters.size() - 1) {// 已是末章 下一章为空
            return "";
        }
        int peekIndex = index + direction;
        if (peekIndex < 0) {// 已是首章 上一章为空
            return "";
        }
        // Catches steps larger than one: index 8 with direction 2 gives 10, which is past the end.
        if (peekIndex >= chapters.size()) {// 超出可预查范围
            return "";
        }
        String tid = chapters.get(peekIndex).getTid();
        if (isVip(tid)) {// vip章节返回0
            return "0";
        }
        // Runs a full decrypt and parse only to test whether the neighbour is cached.
        if (loadChapter(tid) != null) {// 已有本地缓存 返回空
            return "";
        }
        return tid;
    }

    public boolean hasNextLoaded(ChapterInfo currentChapterInfo) {
        int currentIndex = chapters.indexOf(currentChapterInfo.getNomal_chapter());
        if (currentIndex < (chapters.size() - 1)) {
            // Loads the whole next chapter but keeps only whether it loaded.
            ChapterInfo nextChapterInfo = loadChapter(chapters.get(currentIndex + 1).getTid());
            return nextChapterInfo != null;
        }
        return false;
    }

    public boolean hasPrevLoaded(ChapterInfo currentChapterInfo) {
        int currentIndex = chapters.indexOf(currentChapterInfo.getNomal_chapter());
        if (currentIndex > 0) {
            // Same test for the previous chapter; the first chapter, or one not found at index -1,
            // returns false.
            ChapterInfo prevChapterInfo = loadChapter(chapters.get(currentIndex - 1).getTid());
            return prevChapterInfo != null;
        }
        return false;
    }

}
