/*
 * Builds the full-screen reader options dialog that sits over a WL_Reader and forwards each choice
 * to the shared ReaderController and the ReaderSettings singleton. The constructor inflates the
 * layout and reads the font size limits from dimension resources. It fills the chapter drawer from
 * the controller's chapter list, preselects the background and flip-style radios from stored
 * settings, and prepares the share media. Every click lands in onClick, which dispatches on the
 * view id: display changes go to the controller, gift and navigation actions usually dismiss the
 * dialog first, and share actions run through the Umeng ShareAction with shareListener reporting
 * back. show resets the panels to the bottom menu on each opening, and brightness is applied live
 * from the seek bar but saved only when a drag ends.
 */
package app.reader.settings;

import android.graphics.Color;
import android.support.v4.widget.DrawerLayout;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.prinetra.commont.bean.Bean_Book;
import com.prinetra.commont.bean.Bean_ShareAward;
import com.prinetra.commont.bean.ListBean;
import com.prinetra.commont.dbbean.Nomal_Chapter;
import com.prinetra.reader.WL_Reader;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import app.adapter2.NormalChapterDelegate;
import app.common.dialog.NomalDialog;
import app.common.dialog.LoadingDialog;
import app.bean.EmptyY;
import app.bookshelf.nav.BookNavigator;
import app.popup.GuardPopup;
import app.popup.RedPacketPopup;
import app.account.LoginGuard;
import app.account.DanmakuPresenter;
import app.resource.DimenRes;
import app.resource.DrawableIds;
import app.resource.ViewIds;
import app.resource.LayoutIds;
import app.api.ApiClient;
import app.plugin.PlugFacade;
import reader.display.theme.ReaderFormats;
import reader.render.ReaderController;
import app.data.local.BeanConverter;
import reader.settings.ReaderSettings;
import app.data.manager.UserPrefs;
import app.util.AppContext;
import app.util.DeviceInfo;
import app.util.LoadingUtil;
import app.core.popup.BasePopup;

import de.greenrobot.event.EventBus;

import app.util.JsonUtils;
import app.util.ToastUtil;
import app.util.NetworkUtil;
import lib.common.base.adapter.BaseListAdapter;
import org.mivalor.comment.net.RequestExecutor;
import org.mivalor.comment.net.callback.ResponseCallback;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.mivalor.comment.net.bean.Wf_BaseBean;

/**
 * 阅读设置选项对话框
 */
public class ReaderSettingsDialog extends NomalDialog implements SeekBar.OnSeekBarChangeListener
{
	/**
	 * Controller that owns the chapter list, current chapter, theme, font size and page animator;
	 * most actions below call into it.
	 */
	public ReaderController readSettings;
	/** 用于切换夜间模式的图标 */
	public ImageView dayNightIcon;
	/** 用于显示当前文字大小的描述 */
	public TextView textSizeView;
	/** 更多选项的布局 */
	public View moreSettingsView;
	/**
	 * Hosts the left chapter drawer; the directory button and the menu key open or close it.
	 */
	public DrawerLayout drawerLayout;
	/** 阅读显示设置的布局 */
	public View settingsContent;
	public TextView dayNightText;
	/**
	 * Background radios; the constructor checks the one matching the stored background index.
	 */
	public RadioGroup pageModeGroup;
	/**
	 * Flip-style radios; stored style 0 maps to the first button and any other value to the
	 * second.
	 */
	public RadioGroup pageTurnGroup;
	/** 文字大小 */
	public int textSize;
	/** 文字改变步长 */
	public int textStep = 0;
	/** 文字的最大值 */
	public int textMax = 0;
	/** 文字的最小值 */
	public int textMin = 0;
	/** 亮度进度条 */
	public SeekBar brightnessBar;
	/** 内部底部显示菜单的容器 */
	public View innerNav;
	/** 底部菜单容器 */
	public View bottomBar2;
	/** 左边的章节目录抽屉 */
	public View leftDrawer;
	/** 左边菜单上的标题文字 */
	public TextView titleView2;
	/** 左边菜单上的文字连载状态 */
	public TextView statusView;
	/** 左边菜单上的显示章节数目 */
	public TextView chapterCountView;
	/** 左边菜单上下排序标识 */
	public ImageView sortIcon;
	/** 左边菜单上的章节列表 */
	public ListView chapterList;
	/** 章节对应的适配器 */
	public BaseListAdapter<Nomal_Chapter> chapterAdapter;
	/**
	 * Hosting reader activity, used as context, for window brightness, page loader lookups and
	 * exiting.
	 */
	public WL_Reader reader;
	/** 当前的阅读配置 */
	public ReaderSettings settings;
	/**
	 * True while the drawer list runs from first chapter to last; the sort button flips it, and it
	 * decides how the current chapter's row is computed.
	 */
	public boolean ascending = true;
	/**
	 * Built fresh for each microblog share from the book cover.
	 */
	public UMImage shareImage;
	/**
	 * Link card for the other share targets; its URL, title, thumbnail and description are set
	 * once in the constructor.
	 */
	public UMWeb webMedia;
	/**
	 * Share title returned when no reader is attached.
	 */
	public static String emptyText = "";
	/**
	 * 书籍相关信息
	 */
	public Bean_Book book;
	/**
	 * Chapter id passed on when opening the book's order page; defaults to "0".
	 */
	public String startChapterId = "0";
	/**
	 * Gate for the ticket, red packet and support actions; each returns early when checkLogin
	 * fails.
	 */
	public LoginGuard loginChecker;
	/**
	 * Progress dialog for the support request.
	 */
	public LoadingDialog supportDialog;
	/**
	 * Static, so it holds the dialog built by the most recently constructed instance;
	 * shareListener shows and dismisses that one.
	 */
	public static LoadingDialog loadingDialog;
	/**
	 * Private copy of the controller's chapter list; reversing it for the sort button leaves the
	 * controller's own list order untouched.
	 */
	public List<Nomal_Chapter> chapters;
	/**
	 * Wires all views and listeners; the controller and the reader's converted book are
	 * dereferenced here without null checks, so both must be present.
	 */
	public ReaderSettingsDialog(WL_Reader reader, ReaderController readSettings,
			String startChapterId)
	{
		super(reader);
		setContentView(LayoutIds.tr_reader_set);
		// Fill the whole screen and hide the status bar so the panels overlay the page edge to
		// edge.
		getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		// Limits come from dimension resources in pixels, so plus and minus move textSize by one
		// pixel step; with a step of 2, size 20 becomes 22.
		this.textStep = getContext().getResources().getDimensionPixelOffset(
				DimenRes.tr_reader_txtsize_dx);
		this.textMax = getContext().getResources().getDimensionPixelOffset(
				DimenRes.tr_reader_txtsize_max);
		this.textMin = getContext().getResources().getDimensionPixelOffset(
				DimenRes.tr_reader_txtsize_min);
		
		this.readSettings = readSettings;
		this.reader = reader;
		this.startChapterId = startChapterId;
		settings = ReaderSettings.getInstance();
		
		drawerLayout = (DrawerLayout) findViewById(ViewIds.drawer_layout);
		drawerLayout.setDrawerShadow(DrawableIds.drawer_shadow, Gravity.START);
		settingsContent = findViewById(ViewIds.tr_reader_set_content);
		pageModeGroup = (RadioGroup) findViewById(ViewIds.readpage_radigroup);
		pageTurnGroup = (RadioGroup) findViewById(ViewIds.readset_fanye);
		innerNav = findViewById(ViewIds.inner_nav);
		bottomBar2 = findViewById(ViewIds.book_inner_bottom);
		leftDrawer = findViewById(ViewIds.left_drawer);
		titleView2 = (TextView) findViewById(ViewIds.nomal_title);
		statusView = (TextView) findViewById(ViewIds.nomal_status);
		chapterCountView = (TextView) findViewById(ViewIds.chapterslength);
		sortIcon = (ImageView) findViewById(ViewIds.chapterlist_sort);
		chapterList = (ListView) findViewById(ViewIds.chapter_list);
		brightnessBar = (SeekBar) findViewById(ViewIds.wf_reader_progress_bar);
		// Range 0-255 matches the divisor used in onProgressChanged.
		brightnessBar.setMax(255);
		// The listener is set before the stored level is restored below, so setProgress triggers
		// onProgressChanged and the saved brightness reaches the window at once.
		brightnessBar.setOnSeekBarChangeListener(this);
		dayNightIcon = (ImageView) findViewById(ViewIds.aa_reader_daynight_iv);
		
		ImageView dmIcon = (ImageView) findViewById(ViewIds.dm_im);
		textSizeView = (TextView) findViewById(ViewIds.aa_reader_set_textsize);
		moreSettingsView = findViewById(ViewIds.reader_more_set);
		dayNightText = (TextView) findViewById(ViewIds.read_set_daynight);
		guildIcon = (ImageView) findViewById(ViewIds.guild_set);
		textSize = readSettings.getFontSize();
		textSizeView.setText(textSize + " ");
		// -1 means no stored level, and the bar keeps its default.
		if (ReaderSettings.getInstance().getBrightness() != -1)
		{
			brightnessBar.setProgress(ReaderSettings.getInstance().getBrightness());
		}
		// Each id bound here reaches onClick; chapter_ll is not bound here, and its clicks arrive
		// with the chapter attached as the view tag.
		bindClick(ViewIds.tr_reader_set_close);
		bindClick(ViewIds.tr_reader_set_reader_txtsizeadd);
		bindClick(ViewIds.tr_reader_set_reader_txtsizedel);
		bindClick(ViewIds.tr_reader_bg_01);
		bindClick(ViewIds.tr_reader_bg_02);
		bindClick(ViewIds.tr_reader_bg_03);
		bindClick(ViewIds.tr_reader_bg_04);
		bindClick(ViewIds.tr_reader_bg_05);
		bindClick(ViewIds.tr_reader_bg_06);
		bindClick(ViewIds.tr_reader_mulu);
		bindClick(ViewIds.nomal_set);
		bindClick(ViewIds.zz_nav_left);
		bindClick(ViewIds.zz_nav_shop);
		bindClick(ViewIds.aa_reader_daynight_ll);
		bindClick(ViewIds.aa_read_set_comment);
		bindClick(ViewIds.aa_read_setmore);
		bindClick(ViewIds.aa_dm_pop_senddm);
		bindClick(ViewIds.wl_bookinfo_support);
		bindClick(ViewIds.wl_bookinfo_redpack);
		bindClick(ViewIds.wl_bookinfo_ticket);
		bindClick(ViewIds.wl_bookifo_loadbook);
		bindClick(ViewIds.chapterlist_sort);
		bindClick(ViewIds.tr_reader_set_fangzhen);
		bindClick(ViewIds.tr_reader_set_fugai);
		bindClick(ViewIds.tr_reader_set_huadong);
		bindClick(ViewIds.wl_read_into_info);
		
		bindClick(ViewIds.share_pyq);
		bindClick(ViewIds.share_qq);
		bindClick(ViewIds.share_wb);
		bindClick(ViewIds.share_wx);
		bindClick(ViewIds.share_qqspace);
		
		bindClick(ViewIds.guild_set);
		chapterAdapter = new BaseListAdapter<Nomal_Chapter>(new NormalChapterDelegate(this,
				readSettings), reader);
		chapterAdapter.setData(readSettings.getChapterList());
		chapterList.setBackgroundColor(Color.WHITE);
		chapterList.setAdapter(chapterAdapter);
		loginChecker = new LoginGuard(reader);
		book = BeanConverter.toBeanBook(this.reader.book);
		supportDialog = new LoadingDialog(reader);
		titleView2.setText(book.getBookname());
		/** 设置图标和文字 */
		ReaderFormats.setSerialStatus(book.getIslianzai(), statusView);
		// The count is read from the controller's list at construction and is not refreshed later
		// in this class.
		chapterCountView.setText("" + readSettings.getChapterList().size()
				+ "");
		// ascending is still at its initial true here, so the up icon is shown first.
		if (ascending)
		{
			sortIcon.setImageResource(DrawableIds.chapterlist_up);
		} else
		{
			sortIcon.setImageResource(DrawableIds.chapterlist_down);
		}
		// Maps stored background index 0-5 to its radio id; any other index leaves the fifth
		// button selected.
		int pageBg = ViewIds.tr_reader_bg_05;
		switch (settings.getPageBackgroundIndex())
		{
			case 0:
				pageBg = ViewIds.tr_reader_bg_01;
				break;
			case 1:
				pageBg = ViewIds.tr_reader_bg_02;
				break;
			case 2:
				pageBg = ViewIds.tr_reader_bg_03;
				break;
			case 3:
				pageBg = ViewIds.tr_reader_bg_04;
				break;
			case 4:
				pageBg = ViewIds.tr_reader_bg_05;
				break;
			case 5:
				pageBg = ViewIds.tr_reader_bg_06;
				break;
		}
		pageModeGroup.check(pageBg);
		int turnMode = settings.getFlipStyle() == 0 ? ViewIds.tr_reader_set_fangzhen
				: ViewIds.tr_reader_set_fugai;
		pageTurnGroup.check(turnMode);
		// Copy, not alias: the sort button reverses this list in place.
		chapters = new ArrayList<Nomal_Chapter>();
		chapters.addAll(readSettings.getChapterList());
		// shareUrl already holds its field initializer here, since initializers run before the
		// constructor body; the fallback host fills the %s and the novel id is appended after the
		// final slash.
		if(book!=null){
			shareUrl = String.format(shareUrl,PlugFacade.getFallbackHost())+book.getNovelid();
		}
		// Card reused by every share target except the microblog one, which sends an image plus
		// text.
		webMedia = new UMWeb(shareUrl);
		webMedia.setTitle(shareTitle());
		webMedia.setThumb(new UMImage(this.reader, book.getBookimage()));
		webMedia.setDescription(book.getOnewordintro());
		loadingDialog = new LoadingDialog(reader);
		loadingDialog.setMessage("");
		// The guide marker stays visible until the user taps it once, which records the flag in
		// UserPrefs.
		if(!UserPrefs.getInstance().isGuildSet()){
			guildIcon.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Collapses both panels on the way out so a later opening starts from the bottom menu, then
	 * unregisters from EventBus.
	 */
	@Override
	public void dismiss()
	{
		super.dismiss();
		hideSettings();
		hideMoreSettings();
		EventBus.getDefault().unregister(this);
	}

	@Override
	public void onConfirm()
	{
		
	}

	/**
	 * Title for the share cards and the microblog text, built from the book name.
	 */
	public final String shareTitle()
	{
		if (reader != null)
		{
			return "我发现了一本超赞的书《" + book.getBookname() + "》，一起来看呀!";
		} else
		{
			return emptyText;
		}
		
	}

	/**
	 * Pattern with one %s for the host; the constructor overwrites it with the finished book URL,
	 * so later reads see the full link.
	 */
	public String shareUrl = "http://m.%s/book/";
	public ImageView guildIcon;
	
	public void hideMoreSettings()
	{
		if (moreSettingsView.getVisibility() == View.VISIBLE)
		{
			moreSettingsView.setVisibility(View.GONE);
		}
	}
	
	public void hideSettings()
	{
		if (settingsContent.getVisibility() == View.VISIBLE)
		{
			settingsContent.setVisibility(View.GONE);
		}
	}
	
	/**
	 * 执行moon/sun切换
	 */
	public void updateDayNightIcon()
	{
		// The icon follows readSettings.isFullScreen(): true shows the day icon, false the night
		// icon, matching the branch taken by the day/night click.
		if (readSettings != null)
		{
			if (readSettings.isFullScreen())
			{
				dayNightIcon.setImageResource(DrawableIds.read_set_day);
				dayNightText.setText("");
			} else
			{
				dayNightIcon.setImageResource(DrawableIds.read_set_night);
				dayNightText.setText("");
			}
		}
	}
	
	/**
	 * The base class handles the click first. Branches that open another screen or popup dismiss
	 * this dialog, while display changes keep it open.
	 */
	@Override
	public void onClick(View view)
	{
		super.onClick(view);
		if (view.getId() == ViewIds.tr_reader_mulu)
		{
			if (drawerLayout.isDrawerOpen(leftDrawer))
			{
				drawerLayout.closeDrawers();
			} else
			{
				MobclickAgent.onEvent(reader, "reading_page_mulu");
				hideSettings();
				hideMoreSettings();
				drawerLayout.openDrawer(leftDrawer);
				// Without a current chapter the drawer still opens but no row is scrolled to.
				if (readSettings.getCurrentChapter() == null)
				{
					return;
				}
				// Ascending, the row is chapterPosition minus one; reversed, it is the total count
				// minus chapterPosition. With 100 chapters and position 30 that gives row 29
				// ascending and row 70 reversed.
				if (ascending)
				{
					chapterList.setSelection(reader.getPageLoader().chapterPosition(
							readSettings.getCurrentChapter().getTid()) - 1);
				} else
				{
					if (reader.getPageLoader().getChapters() == null)
					{
						return;
					}
					int selection = reader.getPageLoader().getChapters().size()
							- reader.getPageLoader().chapterPosition(
									readSettings.getCurrentChapter().getTid());
					chapterList.setSelection(selection);
				}
			}
		} else if (view.getId() == ViewIds.zz_nav_left)
		{
			this.dismiss();
			reader.exitReader();
		} else if (view.getId() == ViewIds.tr_reader_set_close)
		{
			this.dismiss();
			return;
		} else if (view.getId() == ViewIds.nomal_set)
		{
			toggleSettings();
			hideMoreSettings();
			return;
		} else if (view.getId() == ViewIds.chapter_ll)
		{
			// Row views carry their chapter as the tag; any other tag is ignored.
			if (!(view.getTag() instanceof Nomal_Chapter))
			{ return; }
			if (drawerLayout.isDrawerOpen(leftDrawer))
			{
				drawerLayout.closeDrawers();
			}
			Nomal_Chapter chapter = (Nomal_Chapter) view.getTag();
			// Loads the chapter, redraws the list, then closes the dialog.
			readSettings.loadChapter(chapter);
			chapterAdapter.notifyDataSetChanged();
			this.dismiss();
		} else if (view.getId() == ViewIds.tr_reader_bg_01)
		{
			// Each background button passes its index 0-5 to setTheme, the same order the
			// constructor uses to preselect the radio.
			if (readSettings == null)
			{ return; }
			readSettings.setTheme(0);
		} else if (view.getId() == ViewIds.tr_reader_bg_02)
		{
			if (readSettings == null)
			{ return; }
			readSettings.setTheme(1);
		} else if (view.getId() == ViewIds.tr_reader_bg_03)
		{
			if (readSettings == null)
			{ return; }
			readSettings.setTheme(2);
		} else if (view.getId() == ViewIds.tr_reader_bg_04)
		{
			if (readSettings == null)
			{ return; }
			readSettings.setTheme(3);
		} else if (view.getId() == ViewIds.tr_reader_bg_05)
		{
			if (readSettings == null)
			{ return; }
			readSettings.setTheme(4);
		} else if (view.getId() == ViewIds.tr_reader_bg_06)
		{
			if (readSettings == null)
			{ return; }
			readSettings.setTheme(5);
		} else if (view.getId() == ViewIds.aa_reader_daynight_ll)
		{
			// Picks the new night state from isFullScreen, applies it to both the controller and
			// the reader, then redraws the icon.
			if (readSettings != null)
			{
				if (readSettings.isFullScreen())
				{
					readSettings.setNightMode(false);
					dayNightText.setText("");
					reader.applyNightMode(false);
				} else
				{
					readSettings.setNightMode(true);
					dayNightText.setText("");
					reader.applyNightMode(true);
				}
				updateDayNightIcon();
			}
		} else if (view.getId() == ViewIds.tr_reader_set_reader_txtsizeadd)
		{
			/** 放大字体 */
			if (readSettings == null)
			{ return; }
			// Steps up only while below textMax; at or above it a toast is shown and the pages are
			// not rebuilt. With step 2 and max 30, 26 becomes 28 and 28 is sent to
			// updatePagesAsync.
			if (textSize < textMax)
			{
				textSize += textStep;
				if (textSize > textMax)
				{
					textSizeView.setText(textMax + "");
				} else
				{
					textSizeView.setText(textSize + "");
				}
			} else
			{
				ToastUtil.showToast(false, "");
				return;
			}
			// 更新字体
			readSettings.updatePagesAsync(textSize);
		} else if (view.getId() == ViewIds.tr_reader_set_reader_txtsizedel)
		{
			/** 设置文字较小 */
			if (readSettings == null)
			{ return; }
			// Mirror of the plus button against textMin: with step 2 and min 12, 16 becomes 14; at
			// 12 or below only a toast appears.
			if (textSize > textMin)
			{
				textSize -= textStep;
				if (textSize < textMin)
				{
					textSizeView.setText(textMin + "");
				} else
				{
					textSizeView.setText(textSize + "");
				}
			} else
			{
				ToastUtil.showToast(false, "");
				return;
			}
			// 更新字体
			readSettings.updatePagesAsync(textSize);
		} else if (view.getId() == ViewIds.aa_dm_pop_senddm)
		{
			// Sending is allowed only while the reader's pendingFlag is set; otherwise a toast is
			// shown.
			if (!reader.pendingFlag)
			{

				ToastUtil.showToast(false, "");
				return;
			}
			if (book != null)
			{
				final DanmakuPresenter danmakuPresenter = new DanmakuPresenter(reader);
				danmakuPresenter.openDanmakuDialog(book, readSettings.getCurrentChapter().getTid());
				
			}
		} else if (view.getId() == ViewIds.wl_bookinfo_ticket)
		{
			// The ticket popup gets a fresh Bean_Book conversion of the reader's book, is centred
			// vertically, and the dialog closes after onShow.
			if (!loginChecker.checkLogin())
			{ return; }
			BasePopup dashangPopup = new GuardPopup(this.reader, BeanConverter.toBeanBook(reader
					.book));
			dashangPopup.setGravity(Gravity.CENTER_VERTICAL);
			dashangPopup.onShow();
			this.dismiss();
		} else if (view.getId() == ViewIds.wl_bookinfo_redpack)
		{
			if (!loginChecker.checkLogin())
			{ return; }
			// The red packet popup takes the novel id and an author head image URL built from the
			// author id.
			RedPacketPopup redPacketPopup = new RedPacketPopup(reader, BeanConverter.toBeanBook(
					reader.book).getNovelid(), ReaderFormats.buildUserHeadUrl(book
					.getAuthorid()));
			redPacketPopup.setGravity(Gravity.CENTER_VERTICAL);
			redPacketPopup.onShow();
			this.dismiss();
		} else if (view.getId() == ViewIds.wl_bookifo_loadbook)
		{
			if (book != null)
			{
				dismiss();
				// The book travels to the order screen as JSON together with the starting chapter
				// id.
				String json = JsonUtils.toJson(book);
				BookNavigator.openBookOrder(reader, book.getNovelid(), json, startChapterId);
			}
		} else if (view.getId() == ViewIds.wl_bookinfo_support)
		{
			if (!loginChecker.checkLogin())
			{ return; }
			if (book == null)
			{ return; }
			// A book already marked as supported only gets a toast; no request is sent.
			if (book.isSupport())
			{

				ToastUtil.showToast(false, "");
				return;
			} else
			{
				supportDialog.setMessage("");
				if (supportDialog.isShowing())
				{
					supportDialog.show();
				}
				// Sends the support request for this novel with the current user's openid; the
				// callback below updates local state.
				RequestExecutor.execute(new ApiClient.GiftSupport(book.getNovelid(),
						UserPrefs.getInstance().getCurrentUser().getOpenid(),
						new ResponseCallback()
						{
							
							@Override
							public void onResponse(Wf_BaseBean bean)
							{
								// Success and code -502 both mark the book supported, store an
								// expiry from DeviceInfo.getSupportExpiry() and post an EmptyY
								// event; they differ only in the toast.
								if (bean.isSucess())
								{
									book.setSupport(true);
									UserPrefs.getInstance().setSupport(book.getNovelid(),
											DeviceInfo.getSupportExpiry());
									EventBus.getDefault().post(new EmptyY());
									
									ToastUtil.showToast(true, "");
								} else
								{
									if (bean.getWf_code() == -502)
									{
										book.setSupport(true);
										UserPrefs.getInstance().setSupport(book.getNovelid(),
												DeviceInfo.getSupportExpiry());
										
										ToastUtil.showToast(false, bean.getMessage());
										EventBus.getDefault().post(new EmptyY());
										
									} else
									{
										// For other failures the server message is preferred; with
										// no message and no connection a no-network toast replaces
										// the generic toast.
										String msg;
										if (!TextUtils.isEmpty(bean.getMessage()))
										{
											msg = bean.getMessage();
										} else
										{
											if (!NetworkUtil.getInstance(AppContext.get())
													.isConnected())
											{
												ToastUtil.showNoNetworkToast("");
												return;
											} else
											{
												msg = "";
											}
										}
										
										ToastUtil.showToast(false, msg);
									}
								}
							}
						}));
			}
		} else if (view.getId() == ViewIds.aa_read_set_comment)
		{
			// Closes the dialog and hands the book, as JSON, to BookNavigator.openBookRead with
			// the reader's bookId.
			dismiss();
			String mbook = JsonUtils.toJson(book);
			BookNavigator.openBookRead(reader, reader.bookId, mbook, "", true);
		} else if (view.getId() == ViewIds.aa_read_setmore)
		{
			/** 其它设置选项 */
			MobclickAgent.onEvent(reader, "reading_page_fenxiang");
			// Logs an analytics event first, then toggles the extra options panel.
			toggleMoreSettings();
		} else if (view.getId() == ViewIds.chapterlist_sort)
		{
			// Reverses the private copy, swaps the arrow icon and reattaches the adapter with the
			// reordered data.
			if (chapters == null)
			{ return; }
			if (ascending)
			{
				ascending = false;
				sortIcon.setImageResource(DrawableIds.chapterlist_down);
			} else
			{
				ascending = true;
				sortIcon.setImageResource(DrawableIds.chapterlist_up);
			}
			Collections.reverse(chapters);
			chapterAdapter.clear();
			chapterAdapter.setData(chapters);
			chapterList.setAdapter(chapterAdapter);
			
		} else if (view.getId() == ViewIds.tr_reader_set_fangzhen)
		{
			// The style is stored before the page animator is rebuilt, and the reader is then
			// registered again as the controller's page listener.
			settings.setFlipStyle(0);
			readSettings.initPageAnimator();
			readSettings.setPageListener(reader);
			
		} else if (view.getId() == ViewIds.tr_reader_set_fugai)
		{
			settings.setFlipStyle(1);
			readSettings.initPageAnimator();
			readSettings.setPageListener(reader);
			
		} else if (view.getId() == ViewIds.tr_reader_set_huadong)
		{
			// The slide option only shows a toast; the stored flip style is left unchanged.
			ToastUtil.showToast(false, "");
		} else if (view.getId() == ViewIds.wl_read_into_info)
		{
			/** 打开内部封面 */
			if (book != null)
			{
				// Opens the inner book detail page after closing the dialog.
				dismiss();
				BookNavigator.openBookDetailInner(reader, 1, book.getNovelid(), true);
			}
		} else if (view.getId() == ViewIds.share_pyq)
		{
			// Each share button first checks that the target app's package is installed and shows
			// a toast when it is not.
			if (!AppContext.isAppInstalled(reader, "com.tencent.mm"))
			{

				ToastUtil.showToast(false, "");
				return;
			}
			new ShareAction(reader).withMedia(webMedia)
					.setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE).setCallback(shareListener).share();
		} else if (view.getId() == ViewIds.share_wx)
		{
			if (!AppContext.isAppInstalled(reader, "com.tencent.mm"))
			{

				ToastUtil.showToast(false, "");
				return;
			}
			new ShareAction(reader).withMedia(webMedia)
					.setPlatform(SHARE_MEDIA.WEIXIN).setCallback(shareListener).share();
		} else if (view.getId() == ViewIds.share_qq)
		{
			if (!AppContext.isAppInstalled(reader, "com.tencent.mobileqq") && !AppContext.isAppInstalled(reader, ""))
			{
				
				ToastUtil.showToast(false, "");
				return;
			}
			new ShareAction(reader).withMedia(webMedia).setPlatform(SHARE_MEDIA.QQ)
					.setCallback(shareListener).share();
		} else if (view.getId() == ViewIds.share_wb)
		{
			
			if (!AppContext.isAppInstalled(reader, "com.sina.weibo"))
			{

				ToastUtil.showToast(false, "");
				return;
			}
            // This target gets a cover image with the cover as thumbnail and the title followed by
            // shareUrl as text, instead of the link card.
            shareImage = new UMImage(reader, book.getBookimage());
            shareImage.setThumb(new UMImage(reader, book.getBookimage()));
			new ShareAction(reader).withMedia(shareImage).withText(shareTitle()+shareUrl)
					.setPlatform(SHARE_MEDIA.SINA).setCallback(shareListener).share();
		} else if (view.getId() == ViewIds.share_qqspace)
		{
			if (!AppContext.isAppInstalled(reader, "com.tencent.mobileqq") && !AppContext.isAppInstalled(reader, ""))
			{
				
				ToastUtil.showToast(false, "");
				return;
			}
			new ShareAction(reader).withMedia(webMedia)
			                       .setPlatform(SHARE_MEDIA.QZONE).setCallback(shareListener).share();
		}else if(view.getId() == ViewIds.guild_set){
			// Records that the guide was seen and hides its marker; later taps change nothing.
			if(!UserPrefs.getInstance().isGuildSet()){
				UserPrefs.getInstance().setGuildSet(true);
				guildIcon.setVisibility(View.GONE);
			}
		}
		
	}
	
	/**
	 * Consumes every key by returning true. A first menu press toggles the chapter drawer like the
	 * directory button, without its analytics event; a first back press cancels the dialog.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		if ((keyCode == KeyEvent.KEYCODE_MENU) && (event.getRepeatCount() == 0))
		{
			if (drawerLayout.isDrawerOpen(leftDrawer))
			{
				drawerLayout.closeDrawers();
			} else
			{
				hideSettings();
				hideMoreSettings();
				drawerLayout.openDrawer(leftDrawer);
				if (readSettings.getCurrentChapter() == null)
				{ return true; }
				if (ascending)
				{
					chapterList.setSelection(reader.getPageLoader().chapterPosition(
							readSettings.getCurrentChapter().getTid()) - 1);
				} else
				{
					if (reader.getPageLoader().getChapters() == null)
					{ return true; }
					int selection = reader.getPageLoader().getChapters().size()
							- reader.getPageLoader().chapterPosition(
									readSettings.getCurrentChapter().getTid());
					chapterList.setSelection(selection);
				}
			}
			return true;
		} else if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0))
		{
			this.cancel();
		}
		return true;
	}

	/**
	 * Applies brightness straight to the reader's window on every change. Progress 0 is raised to
	 * 1, so 0 and 1 both give 1/255, 128 gives about 0.50, and -1 would pass -1.0, the system
	 * default.
	 */
	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser)
	{
		Window window = reader.getWindow();
		WindowManager.LayoutParams localLayoutParams = window.getAttributes();
		float f = ((progress == -1) ? -1.0F
				: ((progress > 0 ? progress : 1) / 255.0F));
		localLayoutParams.screenBrightness = f;
		window.setAttributes(localLayoutParams);
		// Kept so onStopTrackingTouch can persist the last value.
		brightness = progress;
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar)
	{
		
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar)
	{
		// Persists only when a drag ends; values passed during the drag are applied to the window
		// but not saved.
		ReaderSettings.getInstance().setBrightness(brightness);
	}

	public int brightness;
	
	/**
	 * 设置显示更多功能选项，用户点击显示，点击设置按钮隐藏
	 */
	public void toggleMoreSettings()
	{
		if (moreSettingsView.getVisibility() == View.VISIBLE)
		{
			moreSettingsView.setVisibility(View.GONE);
		} else
		{
			moreSettingsView.setVisibility(View.VISIBLE);
		}
	}
	
	/**
	 * 设置显示文本设置的内容
	 */
	public void toggleSettings()
	{
		// Opening the text panel also hides the inner nav and bottom bar; closing it does not
		// restore them, which happens in show.
		if (settingsContent.getVisibility() == View.VISIBLE)
		{
			settingsContent.setVisibility(View.GONE);
		} else
		{
			settingsContent.setVisibility(View.VISIBLE);
			innerNav.setVisibility(View.GONE);
			bottomBar2.setVisibility(View.GONE);
		}
	}
	
	/**
	 * 在对话框显示时，重置各布局的显示状态
	 */
	@Override
	public void show()
	{
		// Runs after the base show so each opening starts with only the bottom menus visible and
		// the day/night icon matching the controller.
		super.show();
		settingsContent.setVisibility(View.GONE);
		moreSettingsView.setVisibility(View.GONE);
		innerNav.setVisibility(View.VISIBLE);
		bottomBar2.setVisibility(View.VISIBLE);
		updateDayNightIcon();
	}
	
	/**
	 * Shared by every ShareAction here; it uses the static loadingDialog, so the instance shown
	 * and dismissed is the one built by the latest constructor.
	 */
	public UMShareListener shareListener = new UMShareListener()
	{
            @Override
            public void onStart( final SHARE_MEDIA share_media) {
                LoadingUtil.show(loadingDialog);
            }

			@Override
			public void onResult(SHARE_MEDIA platform)
			{
				
				Toast.makeText(reader, "", Toast.LENGTH_LONG).show();
				// For signed-in users a completed share triggers the daily share task; the award
				// toast appears only when the reply succeeds, is a GetShareAward and carries a
				// non-null result.
				if (UserPrefs.getInstance().isLoggedIn()) {
					RequestExecutor.execute(new ApiClient.DayShareTask(new ResponseCallback() {
						@Override
						public void onResponse(Wf_BaseBean result) {
							if (result.isSucess() && result instanceof ListBean.GetShareAward) {
								Bean_ShareAward award = ((ListBean.GetShareAward) result)
										.getResult();
								if (award != null) {
									ToastUtil.showToast(true, award.getRemark());
								}
							}
						}
					}));
				}
				// The loading dialog closes right away, without waiting for the award request.
				LoadingUtil.dismiss(loadingDialog);
			}
			
			@Override
			public void onError(SHARE_MEDIA platform, Throwable t)
			{
				
				// Error and cancel both close the loading dialog before the toast; the error toast
				// carries the exception message.
				LoadingUtil.dismiss(loadingDialog);
				Toast.makeText(reader, "" + t.getMessage(), Toast.LENGTH_LONG).show();
			}
			
			@Override
			public void onCancel(SHARE_MEDIA platform)
			{
				
				LoadingUtil.dismiss(loadingDialog);
				Toast.makeText(reader, "", Toast.LENGTH_LONG).show();
			}
	};
	
}
