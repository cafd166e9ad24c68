/*
 * Converts between the Bean_Book/Bean_Chapter types and the stored Nomal_Book/Nomal_Chapter types,
 * and builds the reader's ChapterInfo from a Bean_Chapter. Every method is static and keeps no
 * state. The book converters return null for null input, while the chapter converters dereference
 * their argument directly.
 */
package app.data.local;

import com.prinetra.commont.bean.Bean_Book;
import com.prinetra.commont.bean.Bean_Chapter;
import com.prinetra.commont.dbbean.Nomal_Book;
import com.prinetra.commont.dbbean.Nomal_Chapter;

import app.reader.page.ChapterInfo;

import java.util.ArrayList;
import java.util.List;

public class BeanConverter {
	
	public static Bean_Book toBeanBook(Nomal_Book book){
		if(book != null){
			Bean_Book bookbean = new Bean_Book();
			// The numeric id becomes text here, and toNomalBook parses it back with
			// Long.parseLong, so a novelid that is not numeric throws NumberFormatException there.
			bookbean.setNovelid(book.getBookid()+"");
			bookbean.setBookname(book.getBookname());
			bookbean.setAuthorname(book.getAuthor());
			bookbean.setBookintro(book.getDia());
			bookbean.setBookimage(book.getBookimage());
			bookbean.setContentbyte(book.getSum());
			// Only the exact state string "连载中" maps to 1; any other state, including null, gives
			// 0.
			bookbean.setIslianzai("连载中".equals(book.getState()) ? 1 : 0);
			bookbean.setCreatdatetime(book.getCreatetime());
			bookbean.setLasttime(book.getUpdatetime());
			bookbean.setHasUpdate(book.isHasupdata());
			bookbean.setNovelclass(book.getCate());
			return bookbean;
		}

		return null;
	}
	
	public static Nomal_Book toNomalBook(Bean_Book book){
		if(book != null){
			Nomal_Book book1 = new Nomal_Book();
			book1.setBookid(Long.parseLong(book.getNovelid()));
			book1.setBookname(book.getBookname());
			book1.setAuthor(book.getAuthorname());
			book1.setDia(book.getBookintro());
			book1.setBookimage(book.getBookimage());
			book1.setSum(book.getContentbyte());
			// Reverses the mapping in toBeanBook: 1 gives "连载中" and every other value gives "已完结".
			// A round trip keeps 1 or 0 but replaces any other state text.
			book1.setState(book.getIslianzai() == 1?"连载中":"已完结");
			book1.setCreatetime(book.getCreatdatetime());
			// Filled from getLastchaptertime, while toBeanBook writes updatetime into setLasttime,
			// which is a different field.
			book1.setUpdatetime(book.getLastchaptertime());
			book1.setCate(book.getNovelclass());
			return book1;
		}
		return null;
	}
	
	public static Nomal_Chapter toNomalChapter(Bean_Chapter chapter){
		Nomal_Chapter chapter1 = new Nomal_Chapter();
		chapter1.setBid(chapter.getNovelid());
		// Chapter ids are numbers on Bean_Chapter and strings on Nomal_Chapter, and String.valueOf
		// does the conversion.
		chapter1.setNextTid(String.valueOf(chapter.getNextchapterid()));
		chapter1.setPreTid(String.valueOf(chapter.getPrevchapterid()));
		chapter1.setTid(String.valueOf(chapter.getChapterid()));
		chapter1.setTitle(chapter.getTitle());
		// Only isvip == 1 counts as VIP; 0 or any other value is non-VIP.
		chapter1.setVip(chapter.getIsvip() == 1 ? true : false);
		chapter1.setChaptercontent(chapter.getChaptercontent());
		return chapter1;
	}
	public static List<Nomal_Chapter> toNomalChapters(List<Bean_Chapter> chapters1){
		List<Nomal_Chapter> chapters2 = new ArrayList<Nomal_Chapter>();
		// The output keeps the input's order and size. A null list throws, and a null element
		// fails inside toNomalChapter.
		for (int i = 0; i < chapters1.size(); i++) {
			chapters2.add(toNomalChapter(chapters1.get(i)));
		}
		return chapters2;
	}

	
	public static ChapterInfo toChapterContent(Bean_Chapter chapter) {
		ChapterInfo chapterDocument = new ChapterInfo();
		chapterDocument.setChapter_content(chapter.getChaptercontent());
		chapterDocument.setVip(chapter.getIsvip() == 1 ? true : false);
		chapterDocument.setChapter_id(String.valueOf(chapter.getChapterid()));
		chapterDocument.setChapter_title(chapter.getTitle());
		return chapterDocument;
	}
	

}
