/*
 * Fills up to four icon slots from a block's book list. createView attaches the shared click
 * listener to each of the four icon views, and bindData then tags each filled icon with its
 * Bean_Book so the listener can tell which entry was tapped. Slots beyond the list length, slots
 * whose book is null and slots whose book has an empty image field are left unbound. The
 * modulePosition constructor argument is not stored.
 */
package app.adapter2;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.prinetra.commont.bean.Base_Bean;
import com.prinetra.commont.bean.Bean_Book;
import com.prinetra.commont.bean.Bean_HomeList;

import app.image.ImageLoader;
import app.reader.model.ImageOptions;
import app.resource.LayoutIds;
import app.resource.ViewIds;
import lib.common.base.adapter.BaseAdapter;

import java.util.List;

public class FindFourIconAdapter extends BaseAdapter<Base_Bean> {

	
	public FindFourIconAdapter(View.OnClickListener onClickListener, int modulePosition) {
		super(onClickListener);

	}

	@Override
	public View createView(Base_Bean object, int adapterPosition,
			View convertView, ViewGroup parent) {
		View view =  inflate(LayoutIds.obtain_jxicons);
		FourIconHolder holder=new FourIconHolder();
		holder.icons[0]=view.findViewById(ViewIds.wl_find_icon1);
		holder.icons[1]=view.findViewById(ViewIds.wl_find_icon2);
		holder.icons[2]=view.findViewById(ViewIds.wl_find_icon3);
		holder.icons[3]=view.findViewById(ViewIds.wl_find_icon4);

		// The loop bound of 4 must match the size of the holder arrays and the four layout ids
		// looked up above.
		for(int i=0;i<4;i++){
			holder.icons[i].setOnClickListener(clickListener);
		}

		holder.iconImages[0]=(ImageView) view.findViewById(ViewIds.find_icon_iv1);
		holder.iconImages[1]=(ImageView) view.findViewById(ViewIds.find_icon_iv2);
		holder.iconImages[2]=(ImageView) view.findViewById(ViewIds.find_icon_iv3);
		holder.iconImages[3]=(ImageView) view.findViewById(ViewIds.find_icon_iv4);


		holder.iconTexts[0]=(TextView) view.findViewById(ViewIds.find_icon_tv1);
		holder.iconTexts[1]=(TextView) view.findViewById(ViewIds.find_icon_tv2);
		holder.iconTexts[2]=(TextView) view.findViewById(ViewIds.find_icon_tv3);
		holder.iconTexts[3]=(TextView) view.findViewById(ViewIds.find_icon_tv4);

		view.setTag(holder);

		return view;
	}

	@Override
	public void bindData(Base_Bean object, int adapterPosition, View view) {
		FourIconHolder holder=(FourIconHolder)view.getTag();
		Bean_HomeList homeList=(Bean_HomeList) object;
		List<Bean_Book>books=homeList.getTr_booklist();

		// A null list leaves every slot unbound, and a list of two books fills only slots 0 and 1.
		if(books!=null) {
			for (int i = 0; i < 4; i++) {
				if(i<books.size()) {
					if(books.get(i)!=null&&!TextUtils.isEmpty(books.get(i).getImage())) {
						Bean_Book book = books.get(i);

						// The picture comes from the book's tag image, and the label comes from
						// its tag title.
						ImageLoader.displayImage(book.getTagimg(), holder.iconImages[i], ImageOptions.defaultOptions);

						setText(holder.iconTexts[i], book.getTagtitle());

						holder.icons[i].setTag(book);//一定要加上tag
					}
				}
			}
		}

	}

	/**
	 * The three arrays are index-aligned: slot i uses icons[i], iconImages[i] and iconTexts[i].
	 */
	public class FourIconHolder{

		public View[] icons = new View[4];
		public ImageView[] iconImages=new ImageView[4];
		public TextView[] iconTexts=new TextView[4];
	}
}
