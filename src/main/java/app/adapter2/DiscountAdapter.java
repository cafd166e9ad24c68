/*
 * Shows the whole-book purchase offer for a Bean_Book. bindView records the last bound book and
 * view in public fields. For unordered books it fills the price and struck-through base price and
 * makes the row clickable; for books already ordered it hides the prices. resetPrice later applies
 * that ordered look to the remembered view.
 */
package app.adapter2;

import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.resource.LayoutIds;
import app.resource.ResourceIds2;
import app.resource.ViewIds;
import com.prinetra.commont.bean.Base_Bean;
import com.prinetra.commont.bean.Bean_Book;
import lib.common.base.adapter.BaseListAdapter;

public class DiscountAdapter extends BaseListAdapter<Base_Bean> {

	/**
	 * The last book passed to bindView; together with boundView it tells resetPrice which row to
	 * change.
	 */
	public Bean_Book book;
	public View boundView;

	public DiscountAdapter(View.OnClickListener onClickListener) {
		super(onClickListener);
	}

	/**
	 * Does nothing until bindView has run at least once. After that it hides both prices, clears
	 * the type text and stops clicks on the remembered row.
	 */
	public void resetPrice() {
		if (book != null && boundView != null) {
			DiscountHolder holder = (DiscountHolder) boundView.getTag();
			setText(holder.type, "");
			holder.price.setVisibility(View.GONE);
			holder.oldPrice.setVisibility(View.GONE);
			holder.root.setClickable(false);
		}
	}

	@Override
	public View getView(Base_Bean item, int position, View convertView, ViewGroup parent) {
		View v = inflate(LayoutIds.wl_info_discountitme);
		DiscountHolder holder = new DiscountHolder();
		holder.type = (TextView) v.findViewById(ViewIds.wl_discount_type);
		holder.price = (TextView) v.findViewById(ViewIds.wl_discount_price);
		holder.oldPrice = (TextView) v.findViewById(ViewIds.wl_discount_oldprice);
		// The base price is drawn struck through. setFlags replaces every paint flag, so
		// anti-aliasing has to be turned back on in the next line.
		holder.oldPrice.getPaint().setFlags(
				Paint.STRIKE_THRU_TEXT_FLAG);
		holder.oldPrice.getPaint().setAntiAlias(true);
		holder.root = v.findViewById(ViewIds.wl_info_discount_lin);

		v.setTag(holder);
		return v;
	}

	@Override
	public void bindView(Base_Bean item, int position, View convertView) {
		Bean_Book book = (Bean_Book) item;
		this.book = book;
		boundView = convertView;
		DiscountHolder holder = (DiscountHolder) convertView.getTag();
		if (!book.isorder()) {
			setText(holder.type, book.getBookwholetype() == 1 ? "" : "");
			setText(holder.price, book.getWholeprice() + convertView.getResources().getString(ResourceIds2.tr_cobin_name));
			// The old price is made visible only for whole type 2, and only in this branch; the
			// ordered branch hides it.
			if (book.getBookwholetype() == 2) {
				holder.oldPrice.setVisibility(View.VISIBLE);
				setText(holder.oldPrice, book.getBaseprice());
			}
			holder.root.setOnClickListener(listener);
		} else {
			setText(holder.type, "");
			holder.price.setVisibility(View.GONE);
			holder.oldPrice.setVisibility(View.GONE);
			holder.root.setClickable(false);
		}
		// The root's tag lets the click listener read the book.
		holder.root.setTag(book);
	}

	public class DiscountHolder {
		public TextView type;
		public TextView price;
		public TextView oldPrice;
		public View root;
	};
}
