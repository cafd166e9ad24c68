/*
 * Binds one Bean_Book per row into a cover, title, intro, author, category, serial status and word
 * count. getView inflates the row, collects its views into a BookHolder tag and wires the shared
 * click listener onto the inner container. bindView fills those views and tags the container with
 * the book, so the listener can tell which book was tapped.
 */
package app.adapter2;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import reader.display.theme.ReaderFormats;
import app.reader.model.ImageOptions;
import app.resource.LayoutIds;
import app.resource.ViewIds;
import com.prinetra.commont.bean.Base_Bean;
import com.prinetra.commont.bean.Bean_Book;
import lib.common.base.adapter.BaseListAdapter;

public class BookAdapter extends BaseListAdapter<Base_Bean> {

	public BookAdapter(View.OnClickListener listner) {
		super(listner);
	}

	@Override
	public View getView(Base_Bean item, int position, View convertView, ViewGroup parent) {
		View v = inflate(LayoutIds.aa_nomal_onebook);
		BookHolder holder = new BookHolder();
		holder.image = (ImageView) v.findViewById(ViewIds.tr_book_image);
		holder.title = (TextView) v.findViewById(ViewIds.nomal_title);
		holder.intro = (TextView) v.findViewById(ViewIds.nomal_dia);
		holder.author = (TextView) v.findViewById(ViewIds.nomal_author);
		holder.category = (TextView) v.findViewById(ViewIds.nomal_cate);
		holder.status = (TextView) v.findViewById(ViewIds.nomal_status);
		holder.wordCount = (TextView) v.findViewById(ViewIds.nomal_wordscount);
		holder.container = v.findViewById(ViewIds.nomal_contain_inner);
		holder.container.setOnClickListener(listener);
		v.setTag(holder);
		return v;
	}

	@Override
	public void bindView(Base_Bean item, int position, View convertView) {
		Bean_Book book = (Bean_Book) item;
		BookHolder holder = (BookHolder) convertView.getTag();
		// The cover comes from getImage when that is non-empty, otherwise from getBookimage.
		if (TextUtils.isEmpty(book.getImage())) {
			imageLoader.display(book.getBookimage(), holder.image, ImageOptions.coverOptions);
		} else {
			imageLoader.display(book.getImage(), holder.image, ImageOptions.coverOptions);
		}
		setText(holder.title, book.getBookname());
		// The intro falls back in order: trimmed intro, trimmed one-word intro, book intro, then a
		// fixed prompt pointing the reader to the detail page. Because of the trim,
		// whitespace-only intros count as empty.
		if (!TextUtils.isEmpty(book.getIntro().trim())) {
			setText(holder.intro, book.getIntro().trim());
		} else if (!TextUtils.isEmpty(book.getOnewordintro().trim())) {
			setText(holder.intro, book.getOnewordintro().trim());
		} else if (!TextUtils.isEmpty(book.getBookintro())) {
			setText(holder.intro, book.getBookintro());
		} else {
			setText(holder.intro, "点我点我，简介可以在书籍详情界面看哦～(￣▽￣～)~");
		}
		setText(holder.author, book.getAuthorname() + "");
		// The category shows the class name, or, when that is empty, the name ReaderFormats
		// derives from the numeric novel class.
		String statusText = book.getClassname();
		if (TextUtils.isEmpty(statusText)) {
			statusText = ReaderFormats.toCategoryName(book.getNovelclass());
		}
		setText(holder.category, statusText);
		ReaderFormats.setSerialStatus(book.getIslianzai(), holder.status);
		setText(holder.wordCount, ReaderFormats.formatWordCount(book.getContentbyte()));
		// This tag is read by the click listener set on the container in getView.
		holder.container.setTag(book);
	}

	public class BookHolder {
		public ImageView image;
		public TextView title;
		public TextView intro;
		public TextView author;
		public TextView category;
		public TextView status;
		public TextView wordCount;
		public View container;
	}
}
