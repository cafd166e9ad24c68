/*
 * Lists books from the user's reading history with cover, title, author, last chapter title and
 * that chapter's time. It extends the raw BaseListAdapter, so items arrive as Object and bindView
 * casts them to Bean_Getuserorderlist. getView builds the row, keeps its views in a HistoryHolder
 * tag and puts the shared listener on the inner container, which bindView tags with the book.
 */
package app.adapter2;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.image.ImageRequest;
import app.image.ImageLoader;
import app.resource.DrawableIds;
import app.resource.LayoutIds;
import app.resource.ViewIds;
import com.prinetra.commont.bean.Bean_Getuserorderlist;
import lib.common.base.adapter.BaseListAdapter;
import app.util.DateFormatter;

public class HistoryReadAdapter extends BaseListAdapter {

	public HistoryReadAdapter(View.OnClickListener onClickListener) {
		super(onClickListener);
	}

	@Override
	public View getView(Object item, int position, View convertView, ViewGroup parent) {
		View v = inflate(LayoutIds.aa_historyread_bookitem);
		HistoryHolder holder = new HistoryHolder();
		holder.cover = (ImageView) v.findViewById(ViewIds.tr_book_image);
		holder.title = (TextView) v.findViewById(ViewIds.nomal_title);
		holder.info = (TextView) v.findViewById(ViewIds.nomal_dia);
		holder.time = (TextView) v.findViewById(ViewIds.nomal_time);
		holder.chapterNum = (TextView) v.findViewById(ViewIds.aa_main_chapternum);
		holder.container = v.findViewById(ViewIds.nomal_contain_inner);
		holder.container.setOnClickListener(listener);

		v.setTag(holder);
		return v;
	}

	@Override
	public void bindView(Object item, int position, View convertView) {
		Bean_Getuserorderlist book = (Bean_Getuserorderlist) item;
		HistoryHolder holder = (HistoryHolder) convertView.getTag();
		// The cover loads through ImageLoader with a default book cover as its placeholder.
		ImageRequest request = ImageLoader
				.with(getActivity()).load(book.getBookimage());
		request.placeholder(DrawableIds.icon_bookcover);
		request.into(holder.cover);
		holder.title.setText(book.getBookname());
		// The author line is written only when a name is present; otherwise the view keeps
		// whatever text it already had.
		if (!TextUtils.isEmpty(book.getAuthorname())) {
			holder.info.setText(book.getAuthorname() + "");
		}
		holder.chapterNum.setText(book.getLastchaptertitle());
		String time = DateFormatter.formatDateTime(
				book.getLastchaptertime());
		holder.time.setText(time);
		// The listener set in getView reads this tag to know which book was tapped.
		holder.container.setTag(book);
	}

	public class HistoryHolder {
		public ImageView cover;
		public TextView title;
		public TextView info;
		public TextView time;
		public TextView chapterNum;
		public View container;
	}
}
