/*
 * Builds the notice row of a home list: a ViewFlipper that cycles through one-line book intros,
 * plus up to three banner images. bindView chooses what to show from the bean's nested lists and
 * fills the flipper with one inflated item per book. When the first banner loads, it may pop a
 * scaled guide view, which a background thread hands off over EventBus after a delay. The exceIn
 * animation and the flipper reference are fields shared across rows, so startFlipper and
 * stopFlipper act on the flipper of the first row bound.
 */
package app.adapter2;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import app.account.EventReporter;
import app.bean.ViewHolder;
import app.bookshelf.nav.BookNavigator;
import app.data.manager.UserPrefs;
import app.reader.model.ImageOptions;
import app.resource.LayoutIds;
import app.resource.ViewIds;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import lib.core.base.adapter.BaseAdapter;

import com.prinetra.commont.bean.Base_Bean;
import com.prinetra.commont.bean.Bean_Book;
import com.prinetra.commont.bean.Bean_HomeList;

import de.greenrobot.event.EventBus;

import java.util.List;

public class NoticeAdapter extends BaseAdapter<Base_Bean>{
	/**
	 * Replaced on every getView call, so the banner load callbacks start the set built by the
	 * latest getView, which targets that call's guide view.
	 */
	public AnimatorSet exceIn;
	public ViewFlipper flipper;
    /**
     * One-based counter of flipper items. It is reset to 1 before each filling loop and its value
     * is copied into each item's click report.
     */
    public    int flipPosition=1;
    /**
     * Passed to getModuleTag when logging flipper clicks.
     */
    public int moduleIndex;
    
	public NoticeAdapter(View.OnClickListener listener, int mod_index) {
		super(listener);
		this.moduleIndex = mod_index;
	}

	@Override
	public View getView(Base_Bean data, int position, View convertView, ViewGroup aparent) {
		View view=inflate(LayoutIds.aa_pub_notices_main);
        Holder holder=new Holder();
		holder.flipper= (ViewFlipper) view.findViewById(ViewIds.nomal_gonggao_main);
		holder.flipperLayout=view.findViewById(ViewIds.aa_gonggao_lin_main);
		holder.flipperLayout .setOnClickListener(listener);
        holder.specialNotice=view.findViewById(ViewIds.special_banner);
		holder.zongcai= (ImageView) view.findViewById(ViewIds.zongcai);
		holder. shuangwen= (ImageView) view.findViewById(ViewIds.shuangwen);
		holder. gaofeng= (ImageView) view.findViewById(ViewIds.gaofeng);
		holder. zongcai.setOnClickListener(listener);
		holder. shuangwen.setOnClickListener(listener);
		holder. gaofeng.setOnClickListener(listener);
		holder.firstGuildView = view.findViewById(ViewIds.first_guilid_view);
		holder.guildTv = (TextView) view.findViewById(ViewIds.guild_tv);
		//初始化引导页动画
		ObjectAnimator animX = ObjectAnimator.ofFloat(holder.firstGuildView,"scaleX",0,1);
		ObjectAnimator animY = ObjectAnimator.ofFloat(holder.firstGuildView,"scaleY",0,1);
		exceIn = new AnimatorSet();
		exceIn.playTogether(animX,animY);
		// Both scale axes grow from 0 to 1 together over 1500 ms; the set is started only from the
		// banner load callbacks in bindView.
		exceIn.setDuration(1500);


		view.setTag(holder);
		return view;
	}
	
	/**
	 * Does nothing before any row is bound or when the flipper has no children. Otherwise it
	 * starts flipping if stopped and sets auto-start, so the flipper restarts when attached to a
	 * window again.
	 */
	public void startFlipper(){ 
		if(flipper==null||flipper.getChildCount()==0)
			return;
		if(flipper.isFlipping()==false){ 
		  flipper.startFlipping();
		  flipper.setAutoStart(true);
		}
	
	}
	
	  /**
	   * Pauses the shared flipper under the same guards as startFlipper, leaving auto-start as it
	   * was.
	   */
	  public void stopFlipper(){ 
		    
		  if(flipper==null||flipper.getChildCount()==0)
				return;
			if(flipper.isFlipping()){ 
			  flipper.stopFlipping();
			}

	    }

	@Override
	public void bindView(Base_Bean data, int position, View convertView) {
	    Holder holder=(Holder) convertView.getTag();
		final Bean_HomeList homeList=(Bean_HomeList)data;
	    final List<Bean_Book> books;
	    List<Bean_HomeList> lists=homeList.getLists();

		/**
		 * 只处理四种情况
		 * 1.没有图片，只有滚动条（直接显示滚动条，隐藏其他）
		 * 2.没有滚动条 只有图片（逐个显示图片，隐藏滚动条）
		 * 3.有图片  有滚动条（隐藏模板 显示滚动条和图片）
		 * 4.啥都没有 隐藏所有选项
		 */

		List<Bean_Book> banners;
		// With no nested lists, the bean's own book list feeds the flipper and no banner is shown.
		if (lists == null || lists.size() == 0) {
			books  = homeList.getTr_booklist();
		} else {
			// With two or more nested lists, the first supplies the flipper books and the second
			// the banners; lists beyond the second are not read.
			if (lists.size() > 1) {
				books = lists.get(0).getTr_booklist();
				final Bean_HomeList bannerBlock = lists.get(1);
				banners = bannerBlock.getTr_booklist();
				// Banners map in order to zongcai, shuangwen and gaofeng. One banner shows only
				// zongcai, two add shuangwen, and three or more fill all three while later entries
				// are ignored. Each image is tagged with its book for the shared click listener.
				if (banners.size() > 0) {
					holder.specialNotice.setVisibility(View.VISIBLE);
					holder.zongcai.setVisibility(View.VISIBLE);

					ImageHelper.displayImageWithListener(banners.get(0).getBannerimg(), holder.zongcai, ImageOptions.litterOptions, new ImageLoadingListener() {
						@Override
						public void onLoadingStarted(String image, View v) {

						}

						@Override
						public void onLoadingComplete(String image, View v, Bitmap bitmap) {
							// Runs only after the first banner image has loaded, and only when the
							// user preference asks for the guide view.
							if (UserPrefs.getInstance().isShowGuildView()) {
								holder.firstGuildView.setVisibility(View.VISIBLE);
								holder.guildTv.setText(bannerBlock.getDesc());
								exceIn.start();
								// Waits 4500 ms off the main thread, then posts a ViewHolder
								// carrying the guide view on the default EventBus so a subscriber
								// can act on it.
								new Thread(new Runnable() {
									@Override
									public void run() {
										try {
											Thread.sleep(4500);
											ViewHolder viewHolder = new ViewHolder();
											viewHolder.setView(holder.firstGuildView);
											EventBus.getDefault().post(viewHolder);
										} catch (InterruptedException e) {
											e.printStackTrace();
										}
									}
								}).start();

							}

						}

						@Override
						public void onLoadingFailed(String s, View view, FailReason failReason) {

						}

						@Override
						public void onLoadingCancelled(String s, View view) {

						}
					});
					holder.zongcai.setTag(banners.get(0));

					if (banners.size() > 1) {
						holder.shuangwen.setVisibility(View.VISIBLE);
						ImageHelper.displayImageWithOptions(banners.get(1).getBannerimg(), holder.shuangwen, ImageOptions.litterOptions);
						holder.shuangwen.setTag(banners.get(1));

						if (banners.size() > 2) {
							holder.gaofeng.setVisibility(View.VISIBLE);
							ImageHelper.displayImageWithOptions(banners.get(2).getBannerimg(), holder.gaofeng, ImageOptions.litterOptions);
							holder.gaofeng.setTag(banners.get(2));
						}
					}
				}

			} else if (lists.size() == 1) {
				// A single nested list of type 13 is treated as flipper content only, with no
				// banners.
				if (lists.get(0).getType() == 13) {
					books = lists.get(0).getTr_booklist();
				} else {
					// Any other single nested list is banners only: the flipper strip is hidden,
					// and the banner handling repeats the two-list branch.
					books = null;
					holder.flipperLayout.setVisibility(View.GONE);
					final Bean_HomeList bannerBlock = lists.get(0);
					banners = bannerBlock.getTr_booklist();
					if (banners.size() > 0) {
						holder.specialNotice.setVisibility(View.VISIBLE);
						holder.zongcai.setVisibility(View.VISIBLE);

						ImageHelper.displayImageWithListener(banners.get(0).getBannerimg(), holder.zongcai, ImageOptions.litterOptions, new ImageLoadingListener() {
							@Override
							public void onLoadingStarted(String image, View v) {

							}

							@Override
							public void onLoadingComplete(String image, View v, Bitmap bitmap) {
								if (UserPrefs.getInstance().isShowGuildView()) {
									holder.firstGuildView.setVisibility(View.VISIBLE);
									holder.guildTv.setText(bannerBlock.getDesc());
									exceIn.start();
									new Thread(new Runnable() {
										@Override
										public void run() {
											try {
												Thread.sleep(4500);
												ViewHolder viewHolder = new ViewHolder();
												viewHolder.setView(holder.firstGuildView);
												EventBus.getDefault().post(viewHolder);
											} catch (InterruptedException e) {
												e.printStackTrace();
											}
										}
									}).start();

								}

							}

							@Override
							public void onLoadingFailed(String s, View view, FailReason failReason) {

							}

							@Override
							public void onLoadingCancelled(String s, View view) {

							}
						});
						holder.zongcai.setTag(banners.get(0));

						if (banners.size() > 1) {
							holder.shuangwen.setVisibility(View.VISIBLE);
							ImageHelper.displayImageWithOptions(banners.get(1).getBannerimg(), holder.shuangwen, ImageOptions.litterOptions);
							holder.shuangwen.setTag(banners.get(1));

							if (banners.size() > 2) {
								holder.gaofeng.setVisibility(View.VISIBLE);
								ImageHelper.displayImageWithOptions(banners.get(2).getBannerimg(), holder.gaofeng, ImageOptions.litterOptions);
								holder.gaofeng.setTag(banners.get(2));
							}
						}
					}
				}
			} else {
				books = null;
				holder.flipperLayout.setVisibility(View.GONE);
			}

		}
	    // Each book becomes one inflated item appended to the flipper, numbered from 1 in list
	    // order.
	    if(books!=null){
			flipPosition=1;
	    for(final Bean_Book book:books){ 
            View item=inflate(LayoutIds.wl_gonggao_tv_layout);
            TextView title=(TextView)item.findViewById(ViewIds.filpper_title);
            ImageView img=(ImageView)item.findViewById(ViewIds.filpper_image);
            title.setText(book.getOnewordintro());
            // position of this item within the flipper, captured for the click report
            final int itemPosition = flipPosition;
            // A click reports event "2" with the block name, logs the block id with this item's
            // one-based position and the module tag, then opens the book.
            item.setOnClickListener(new View.OnClickListener() {
             
				@Override
				public void onClick(View v) {
					String eventName = "2";
					String des = "";
					String tag = homeList.getName();
					EventReporter.reportEvent(eventName, des, tag);
					EventReporter.logEvent(activity, homeList.getBlockstaticid(), "" + itemPosition, getModuleTag(moduleIndex));
					BookNavigator.openBook(getActivity(),book);
				}
			});
  
            ImageHelper.displayImage(book.getBookimage()  , img);
            holder.flipper.addView(item);
            flipPosition++;
		  }
		// An empty book list hides the strip. A single book stays still because auto-start is
		// turned off, and two or more books start flipping at once.
		if(books.size()==0)
            holder.flipperLayout.setVisibility(View.GONE);
        else{// 长度为1的时候不滚动了
			holder.flipperLayout.setVisibility(View.VISIBLE);
           if(books.size()==1)
               holder.flipper.setAutoStart(false);
           else{
               holder.flipper.startFlipping();
               holder.flipper.setAutoStart(true);
           }
        }
		  
		    
	}
	  // Only the first bound row's flipper is kept; later binds leave the field unchanged.
	  if(flipper==null)
		  flipper=holder.flipper;
	}
	
/**
 * Views of one notice row, created in getView and read back in bindView through the view tag.
 */
public class Holder{      
	public ViewFlipper flipper;
	public View flipperLayout;
    public ImageView zongcai;
    public ImageView shuangwen;
    public ImageView gaofeng;
    public View firstGuildView;
    public TextView guildTv;
    public View specialNotice;//专属公告


}
	
	
	

}
