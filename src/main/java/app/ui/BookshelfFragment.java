/*
 * Shows the user's saved books from the local database in a three-column grid, under a header
 * holding a flipping text announcement, a three-book recommendation grid and, separately, a
 * floating banner image, each filled from its own network request. registerEvents builds the
 * views, the header and the delete dialog, then starts the announcement and banner requests.
 * onResume and onHiddenChanged reload the shelf and recommendations and run syncTask on a new
 * thread whenever the fragment becomes visible. An edit mode lets the user check books and delete
 * them, tracked by a static flag, a counter, a selection list and each book's checked flag.
 * Scrolling slides the floating banner aside and brings it back when the list stops.
 */
package app.ui;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.prinetra.commont.bean.Bean_Book;
import com.prinetra.commont.bean.Bean_BookShopV1;
import com.prinetra.commont.bean.Bean_HomeList;
import com.prinetra.commont.bean.Bean_TuiJian;
import com.prinetra.commont.bean.ListBean;
import com.prinetra.commont.dbbean.Nomal_Book;
import com.prinetra.main.WL_MainActivity;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.mivalor.comment.net.bean.Wf_BaseBean;

import pl.droidsonroids.gif.GifImageView;

import app.adapter.BookAdapter;
import app.image.ImageLoader;
import app.api.ApiUrls;
import app.data.sync.BookCache;
import app.data.local.BeanConverter;
import app.data.local.BookDao;
import app.reader.ReaderLauncher;
import app.common.dialog.NomalDialog;
import app.resource.DrawableIds;
import app.resource.LayoutIds;
import app.resource.ViewIds;
import app.account.EventReporter;
import app.bookshelf.nav.BookNavigator;
import app.popup.BookOptionsPopup;
import app.data.manager.UserPrefs;
import app.fragment.BaseViewFragment;
import app.util.JsonUtils;
import app.util.ToastUtil;
import org.mivalor.comment.net.RequestExecutor;
import org.mivalor.comment.net.callback.ResponseCallback;

/**
 * 书架列表
 */
public class BookshelfFragment extends BaseViewFragment implements BookAdapter.BookCheckListener  {
    /**
     * Static, so the flag is shared by every instance and outlives a single view; every path that
     * leaves edit mode sets it back to false, and the item click handler branches on it.
     */
    public static boolean editMode = false;
    /**
     * Books queued for deletion, filled through onBookChecked and the select-all branch of onClick
     * and read by the delete dialog; the delete button checks this list's size, not selectedCount.
     */
    public List<Bean_Book> selectedBooks = new ArrayList<>();

    /**
     * These views and the ones below are switched between the two layouts by showNormalMode and
     * enterEditMode.
     */
    public View editPenView,historyView;
    public ImageView selectAllIcon;
    public TextView selectAllText;
    public TextView deleteButton;
    public TextView editText;
    public View searchView;
    public View bottomLine;
    public View bannerSignView;

    public RecyclerView shelfRecycler;
    public BookAdapter adapter;
    /**
     * Only feeds the delete button's label: item clicks in edit mode move it by one, select-all
     * sets it to books.size(), and every reset sets it to zero.
     */
    public int selectedCount;
    /**
     * Backing list of the shelf adapter; reloadBookshelf clears and refills this same list, so the
     * adapter keeps its reference and only needs a notify.
     */
    public List<Bean_Book> books = new ArrayList<>();
    /**
     * Container of the floating banner: made visible by a valid banner response, hidden by the
     * close button, and moved by the scroll animators.
     */
    public RelativeLayout shelfLayout;
    public GifImageView bannerGif;
    public NomalDialog deleteDialog;
    public View noResultView;
    public View announcementView;
    public ViewFlipper bannerFlipper;
    public RecyclerView recommendRecycler;
    /**
     * Replaced by a new adapter on every successful recommendation response.
     */
    public BookAdapter recommendAdapter;

    @Override
    public int getLayoutId() {
        return LayoutIds.tr_fm_bookshelves;
    }

    /**
     * Mirrors the last onHiddenChanged value so onResume and onPause skip refreshing and page
     * analytics while the fragment is hidden behind another one.
     */
    public boolean hidden = false;
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

        this.hidden = hidden;

        // Hiding stops the flipper and closes the page analytics; showing repeats the refresh done
        // in onResume and restarts the flipper.
        if (hidden) {
            bannerFlipper.stopFlipping();
            MobclickAgent.onPageEnd("书架页面");
        } else {
            reloadBookshelf();
            loadRecommendBooks();
            new Thread(syncTask).start();
            bannerFlipper.startFlipping();
            bannerFlipper.setAutoStart(true);
            MobclickAgent.onEvent(getActivity(), "shujia");
            MobclickAgent.onPageStart("书架页面");
        }
    }

    /**
     * Counter used while building flipper pages: it starts at 1 and rises once per page. Each
     * click handler reads the field when clicked, so with three pages every click logs 4.
     */
    public int announcementIndex = 1;
    /**
     * Requests the announcement list; the callback parses the first group's data into books and
     * appends one flipper page per book, with its one-line intro text, image and a click that
     * opens the book.
     */
    public final void loadAnnouncements() {
        RequestExecutor.execute(
                new ApiUrls.BookAnnouncementRequest(
                new ResponseCallback() {
                    @Override
                    public void onResponse(Wf_BaseBean bean) {
                        if (bean.isSucess()) {
                            // A response arriving after the fragment left its activity is dropped,
                            // since inflating, navigation and analytics below need the host.
                            if (getActivity() == null) {
                                return;
                            }
                            List<Bean_HomeList> list = ((ListBean.BookHomeList) bean).getResult();
                            // Only the first group of the result is used; its data field is a JSON
                            // string parsed by parseBooks.
                            final List<Bean_Book> books = parseBooks(list.get(0).getData());
                            // A null parse result hides the announcement area, the same as a
                            // failed request.
                            if (books != null) {
                                hasAnnouncement = true;
                                // 显示文字公告
                                announcementView.setVisibility(View.VISIBLE);
                                announcementIndex = 1;
                                for (final Bean_Book item : books) {
                                    View view = inflateLayout(LayoutIds.wl_gonggao_tv_layout);
                                    TextView txt = (TextView) view.findViewById(ViewIds.filpper_title);
                                    ImageView iv = (ImageView) view.findViewById(ViewIds.filpper_image);
                                    txt.setText(item.getOnewordintro());
                                    view.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            BookNavigator.openBook(getActivity(), item);
                                            EventReporter.logEvent(
                                                    getContext(),
                                                    "wenzigonggao",
                                                    "" + announcementIndex,
                                                    "shujia_tuijianwei");
                                        }
                                    });
                                    ImageLoader.getInstance().displayImage(
                                            item.getBookimage(),
                                            iv);
                                    // Pages are appended to the flipper in the list header;
                                    // nothing here removes pages added earlier.
                                    bannerFlipper.addView(view);
                                    announcementIndex++;
                                }
                                // With a single page, flipping is not started, so the lone item
                                // stays still; with more, the flipper cycles through them.
                                if (books.size() == 1) {
                                    bannerFlipper.setAutoStart(false);
                                } else {
                                    bannerFlipper.startFlipping();
                                    bannerFlipper.setAutoStart(true);
                                }
                            } else {
                                // hasAnnouncement is remembered so showNormalMode knows whether to
                                // bring the area back after edit mode hid it.
                                hasAnnouncement = false;
                                announcementView.setVisibility(View.GONE);
                            }
                        } else {
                            hasAnnouncement = false;
                            announcementView.setVisibility(View.GONE);
                        }
                    }
                }
        ));
    }

    // 是否有文字公告
    public boolean hasAnnouncement;

    @Override
    public void onResume() {
        super.onResume();
        // Guarded by hidden so that a fragment kept hidden does not refresh or count a page view;
        // onHiddenChanged handles the moment it is shown.
        if (!hidden) {
            reloadBookshelf();
            loadRecommendBooks();
            new Thread(syncTask).start();
            MobclickAgent.onEvent(getActivity(), "shujia");
            MobclickAgent.onPageStart("书架页面");
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (!hidden) {
            MobclickAgent.onPageEnd("书架页面");
        }
    }

    /**
     * Serves two cases: in edit mode it clears every selection and returns to the normal layout;
     * otherwise it asks the host to show its exit dialog, and any failure there, such as a host of
     * another type, is swallowed.
     */
    public void exitEditMode(){
        if (editMode) {
            showNormalMode();
            editMode = false;
            selectedCount = 0;
            deleteButton.setText("删除所选（" + selectedCount + "）");
            selectedBooks.clear();
            for (Bean_Book book : books) {
                if (book.isChecked()) {
                    book.setChecked(false);
                }
            }
            adapter.setEditMode(false);
            adapter.notifyDataSetChanged();
        } else {
            try {
                ((WL_MainActivity) getActivity()).showExitDialog();
            } catch (Exception ignore) {}
        }
    }

    @Override
    public void registerEvents() {
        super.registerEvents();
        initViews();
        initBannerView();
        loadAnnouncements();
        initDeleteDialog();
        loadBannerImage();
    }

    public final void initDeleteDialog() {
        // On confirm, each selected book's database record is deleted, then the saved reading
        // positions and cached directories for the same ids, and the shelf is rebuilt in normal
        // mode.
        deleteDialog = new NomalDialog(getActivity()) {

            @Override
            public void onConfirm() {
                ArrayList<String> ids = new ArrayList<>();
                if (selectedBooks != null && selectedBooks.size() > 0) {
                    for (Bean_Book selBook : selectedBooks) {
                        if (selBook != null) {
                            ids.add(selBook.getNovelid());
                            // 删除数据库记录
                            Nomal_Book book = BookDao.findBookById(selBook.getNovelid());
                            BookDao.deleteBook(book);
                        }
                    }

                    UserPrefs.getInstance().removeLoadingPositions(ids);
                    // Cached directories are removed asynchronously, so the grid refreshes before
                    // the files are gone.
                    BookCache.deleteDirsAsync(ids);

                    selectedBooks.clear();
                    reloadBookshelf();
                    // Set explicitly because reloadBookshelf leaves edit state untouched when the
                    // shelf has just become empty.
                    editMode = false;
                    showNormalMode();
                    adapter.setEditMode(false);
                    adapter.notifyDataSetChanged();
                }

                // The counter, label and select-all icon reset even when nothing was selected.
                selectedCount = 0;
                deleteButton.setText("删除所选（" + selectedCount + "）");
                selectAllIcon.setImageResource(DrawableIds.self_edit_all_unselected);
            }

            @Override
            public void cancel() {
                super.cancel();
            }
        };
        deleteDialog.setContent("删除书籍将同时删除阅读进度。");
    }

    /**
     * Remembered so showNormalMode can restore the recommendation grid after edit mode hid it.
     */
    public boolean hasRecommend;
    public final void initBannerView() {
        // The header is inflated against the recycler's parent for its layout params but not
        // attached, because the shelf adapter adds it as a header view.
        View bannerView = LayoutInflater.from(getActivity()).inflate(
                LayoutIds.bookshelves_banner,
                (ViewGroup) shelfRecycler.getParent(),
                false);
        noResultView = bannerView.findViewById(ViewIds.bookshelves_noresult);
        announcementView = bannerView.findViewById(ViewIds.bookshelves_banner_announcement);

        bannerFlipper = (ViewFlipper) bannerView.findViewById(ViewIds.bookshelves_banner_view_flipper);

        // 推荐书籍
        recommendRecycler = (RecyclerView) bannerView.findViewById(ViewIds.tuijian_recycler);
        recommendRecycler.setLayoutManager(new GridLayoutManager(getActivity(), 3,
                GridLayoutManager.VERTICAL, false));

        adapter.addHeaderView(bannerView);
    }

    /**
     * Requests shelf recommendations; the callback numbers the books 1..n in server order and
     * shows at most three of them in the header grid.
     */
    public void loadRecommendBooks() {
        RequestExecutor.execute(
                new ApiUrls.ShelfRecommendRequest(
                new ResponseCallback() {
                    @Override
                    public void onResponse(Wf_BaseBean bean) {
                        if (bean.isSucess()) {
                            // Only the first entry of the result is used, cast to the shop type.
                            Bean_BookShopV1 rec = (Bean_BookShopV1) ((ListBean.BookShop) bean).getResult().get(0);
                            if (rec != null) {
                                hasRecommend = true;
                                recommendRecycler.setVisibility(View.VISIBLE);
                                final List<Bean_Book> books = parseBooks(rec.getData());
                                List<Bean_Book> allBooks = new ArrayList<>();
                                final List<Bean_Book> topBooks = new ArrayList<>();

                                // A null parse returns early, after the grid was already made
                                // visible and hasRecommend set.
                                if (books == null) {
                                    return;
                                }
                                int indx = 1;
                                for (Bean_Book book : books) {
                                    // The 1-based server position is stored on the book so a click
                                    // can report it later.
                                    book.setPosition(indx);
                                    allBooks.add(book);
                                    indx++;
                                }
                                // With more than three books, three are drawn at random and each
                                // removed before the next draw. nextInt(size - 1) yields
                                // 0..size-2: with five books the first index is 0..3, then 0..2
                                // from four, then 0..1 from three.
                                if (allBooks.size() > 3) {
                                    Random random = new Random();
                                    int position = random.nextInt(allBooks.size() - 1);
                                    topBooks.add(allBooks.get(position));
                                    allBooks.remove(allBooks.get(position));
                                    position = random.nextInt(allBooks.size() - 1);
                                    topBooks.add(allBooks.get(position));
                                    allBooks.remove(allBooks.get(position));
                                    position = random.nextInt(allBooks.size() - 1);
                                    topBooks.add(allBooks.get(position));
                                } else {
                                    // Three or fewer books are all shown in server order.
                                    topBooks.addAll(allBooks);
                                }

                                recommendAdapter = new BookAdapter(
                                        LayoutIds.aa_self_tiled_item,
                                        topBooks, true);

                                recommendRecycler.setAdapter(recommendAdapter);
                                recommendAdapter.setOnItemClickListener(new BookAdapter.OnItemClickListener() {
                                    @Override
                                    public void onItemClick(BookAdapter quickAdapter, View view, int position) {
                                        // topBooks is captured by the listener, so the clicked
                                        // position indexes the same list the adapter shows.
                                        String id = topBooks.get(position).getNovelid();
                                        BookNavigator.openBookDetailById(getActivity(), 1, id, "");
                                        EventReporter.logEvent(
                                                getContext(),
                                                "shujiatuijian",
                                                "" + topBooks.get(position).getPosition(),
                                                "shujia_tuijianwei");
                                    }
                                });

                            } else {
                                hasRecommend = false;
                                recommendRecycler.setVisibility(View.GONE);
                            }
                        } else {
                            hasRecommend = false;
                            recommendRecycler.setVisibility(View.GONE);
                        }
                    }
                }
        ));
    }

    /**
     * Requests the floating banner; only a result whose isvalid equals 1 makes the banner layout
     * visible, loads its image and makes a click open that recommendation. No branch hides it.
     */
    public final void loadBannerImage() {
        RequestExecutor.execute(
            new ApiUrls.TuiJianRequest(
                    new ResponseCallback() {
                @Override
                public void onResponse(Wf_BaseBean bean) {
                    if (bean.isSucess()) {
                        if (getActivity() == null) {
                            return;
                        }
                        final Bean_TuiJian result = ((ListBean.TuiJianClient) bean).getResult();
                        if (result != null) {
                            if (result.getIsvalid() == 1) {
                                shelfLayout.setVisibility(View.VISIBLE);
                                app.image.ImageRequest gif = app.image.ImageLoader
                                        .with(getActivity())
                                        .load(result.getImage());
                                // Disk caching is turned off for this image request.
                                gif.diskCache(false);
                                gif.into(bannerGif);

                                bannerGif.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        BookNavigator.openRecommend(getActivity(), result);
                                    }
                                });
                            }
                        }
                    }
                }
        }, "1"
        ));
    }

    /**
     * Binds clicks to onClick, looks up the views, builds the shelf grid and its click handlers,
     * and sets up the banner's scroll animation.
     */
    public final void initViews() {
        bindClick(ViewIds.bookshelves_top_choose);
        bindClick(ViewIds.bookshelves_top_edit);
        bindClick(ViewIds.bookshelves_top_search);
        bindClick(ViewIds.bookshelves_image);
        bindClick(ViewIds.bookshelves_close);
        bindClick(ViewIds.bookshelves_banner_sign);

        bindClick(ViewIds.popup_edit_history);
        bindClick(ViewIds.popup_edit_pen);
        bindClick(ViewIds.bookshelves_top_choose_iv);

        // The delete button and bottom line are looked up in the host activity's layout, not this
        // fragment's view.
        deleteButton = (TextView) getActivity().findViewById(ViewIds.aa_self_alter_bottom_new);
        deleteButton.setOnClickListener(this);
        bottomLine = getActivity().findViewById(ViewIds.self_bottom_line);

        // The options popup is created only once and reused when the view is rebuilt.
        if (actionPopup == null) {
            actionPopup = new BookOptionsPopup(getActivity(), this);
            actionPopup.setGravity(Gravity.CENTER_VERTICAL);
        }

        findView(ViewIds.bookshelves_bar);
        View statusView = findView(ViewIds.bookfind_statusBarView);
        ViewGroup.LayoutParams layoutParams = statusView.getLayoutParams();
        // Gives the status bar spacer the status bar's height so the content starts below it.
        layoutParams.height = getStatusBarHeight();
        statusView.setVisibility(View.VISIBLE);
        shelfRecycler = (RecyclerView)findView(ViewIds.bookshelves_recycler);
        selectAllText = (TextView)findView(ViewIds.bookshelves_top_choose);
        selectAllIcon = (ImageView)findView(ViewIds.bookshelves_top_choose_iv);
        editText = (TextView)findView(ViewIds.bookshelves_top_edit);
        searchView = findView(ViewIds.bookshelves_top_search);
        shelfLayout = (RelativeLayout)findView(ViewIds.bookshelves_layout);
        bannerGif = (GifImageView)findView(ViewIds.bookshelves_image);
        editPenView = findView(ViewIds.popup_edit_pen);
        historyView = findView(ViewIds.popup_edit_history);
        bannerSignView = findView(ViewIds.bookshelves_banner_sign);
        shelfRecycler.setLayoutManager(new GridLayoutManager(getActivity(), 3,
                GridLayoutManager.VERTICAL, false));
        adapter = new BookAdapter(LayoutIds.aa_self_tiled_item, books, false);
        shelfRecycler.setAdapter(adapter);
        adapter.setBookCheckListener(this);

        // 监听书籍点击事件
        adapter.setOnItemClickListener(new BookAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BookAdapter quickAdapter, View view, int position) {
                // In edit mode a tap flips the book's checked flag and the counter; selectedBooks
                // is changed only through onBookChecked and select-all, not here.
                if (editMode) {
                    if (books.get(position).isChecked()) {
                        selectedCount--;
                        books.get(position).setChecked(false);
                    } else {
                        selectedCount++;
                        books.get(position).setChecked(true);
                    }
                    adapter.notifyDataSetChanged();
                    deleteButton.setText("删除所选（" + selectedCount + "）");
                } else {
                    String bookId = books.get(position).getNovelid();
                    String tid = "";
                    Nomal_Book book = BookDao.findBookById(bookId);
                    // The id is parsed as a number: a negative id, such as "-3", opens chapter
                    // "1"; otherwise the last read chapter stored in the database is used, or an
                    // empty chapter when none is stored or the record is missing.
                    if (Long.valueOf(bookId) < 0) {
                        tid = "1";
                    } else if (book != null && !book.getRead_tid().isEmpty()) {
                        // 如果上次读到某一章, 直接开启
                        tid = book.getRead_tid();
                    }

                    ReaderLauncher.openReader(getActivity(), bookId, tid);

                }
            }
        });

        // 监听长按事件
        adapter.setOnItemLongClickListener(new BookAdapter.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(BookAdapter quickAdapter, View view, int position) {
                // A long press opens the options popup for that book and consumes the event.
                actionPopup.setBook(books.get(position));
                actionPopup.show();
                MobclickAgent.onEvent(getActivity(), "shujia_Long_press");
                return true;
            }
        });

        // 滚动时悬浮图的移出与复原动画
        int w = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        int h = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        // Measured with UNSPECIFIED specs to get the banner's natural width before layout. The
        // slide distance is 90% of it: a 200 px banner moves 180 px right while shrinking to 0.8.
        shelfLayout.measure(w, h);
        float width = shelfLayout.getMeasuredWidth();
        width = width * 0.9F;
        ObjectAnimator show1, show2, show3;
        show1 = new ObjectAnimator();
        show1 = ObjectAnimator.ofFloat(shelfLayout, "translationX", 0, width);
        show2 = ObjectAnimator.ofFloat(shelfLayout, "scaleX", 1.0f, 0.8f);
        show3 = ObjectAnimator.ofFloat(shelfLayout, "scaleY", 1.0f, 0.8f);
        showAnimator = new AnimatorSet();
        showAnimator.playTogether(show1, show2, show3);
        // Both sets run for 1000 ms, so a scroll change during that time is handled by the
        // listeners below.
        showAnimator.setDuration(1000);

        ObjectAnimator hide1, hide2, hide3;
        hide1 = new ObjectAnimator();
        hide1 = ObjectAnimator.ofFloat(shelfLayout, "translationX", width, 0);
        hide2 = ObjectAnimator.ofFloat(shelfLayout, "scaleX", 0.8f, 1.0f);
        hide3 = ObjectAnimator.ofFloat(shelfLayout, "scaleY", 0.8f, 1.0f);
        hideAnimator = new AnimatorSet();
        hideAnimator.playTogether(hide1, hide2, hide3);
        hideAnimator.setDuration(1000);

        // Both sets keep animationRunning up to date; the scroll listener starts no new set while
        // one is running.
        hideAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                animationRunning = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                animationRunning = false;
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                animationRunning = false;
            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });

        showAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                animationRunning = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // If the list went idle while the banner was moving out, the idle event was
                // skipped, so the banner is brought back here.
                animationRunning = false;
                // 若已停止滚动，立即复原
                if (scrollState == RecyclerView.SCROLL_STATE_IDLE) {
                    hideAnimator.start();
                    animating = false;
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                animationRunning = false;
            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });

        // animating marks the banner as moved out. A scroll starting while it is in begins the
        // show set; an idle state while it is out and nothing runs begins the hide set.
        shelfRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                scrollState = newState;
                // 列表停止滚动
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // 已经开始动画，立马结束掉并进入结束阶段
                    if (animating) {
                        if (!animationRunning) {
                            hideAnimator.start();
                            animating = false;
                        }
                    }
                } else { // 非空闲状态
                    // 还未开始动画，立马进入动画开始阶段
                    if (!animating) {
                        if (!animationRunning) {
                            showAnimator.start();
                            animating = true;
                        }
                    } // 如果正在开始动画, 不管
                }
            }
        });
    }

    /**
     * Last scroll state from the listener, read when the show set ends.
     */
    public int scrollState;
    public boolean animationRunning;
    public boolean animating;

    public AnimatorSet showAnimator;

    public AnimatorSet hideAnimator;

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Listeners are detached with the view; initViews builds new animators and listeners for
        // the next view.
        showAnimator.removeAllListeners();
        hideAnimator.removeAllListeners();
    }

    /**
     * Rebuilds books from the database, dropping records the converter returns as null.
     */
    public void reloadBookshelf() {
        books.clear();
        List<Nomal_Book> books_bean = BookDao.listMyBooks();
        // On an empty shelf the no-result view is shown and the adapter refreshed. Edit state is
        // left as it was.
        if (books_bean == null || books_bean.size() == 0) {
            noResultView.setVisibility(View.VISIBLE);
            adapter.notifyDataSetChanged();
        } else {
            noResultView.setVisibility(View.GONE);
            for (Nomal_Book book_bean : books_bean) {
                Bean_Book book = BeanConverter.toBeanBook(book_bean);
                if (book != null) books.add(book);
            }

            // 恢复上一状态至正常模式
            showNormalMode();
            editMode = false;
            selectedCount = 0;
            deleteButton.setText("删除所选（" + selectedCount + "）");
            selectedBooks.clear();
            for (Bean_Book book : books) {
                if (book.isChecked()) {
                    book.setChecked(false);
                }
            }
            adapter.setEditMode(false);
            adapter.notifyDataSetChanged();
            shelfRecycler.scrollToPosition(0);
        }


    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int vid = v.getId();

        if (vid == ViewIds.bookshelves_banner_sign) {
            if (UserPrefs.getInstance().isLoggedIn()) {
                // The target screen depends on whether the user is logged in.
                startWlActivity(40);
            } else {
                startWlActivity(3);
            }
        } else if (vid == ViewIds.bookshelves_top_edit) {
            // The edit-text button ends edit mode: it resets the select-all label and icon, the
            // counter and every check.
            editMode = false;
            showNormalMode();
            selectAllText.setText("全选");
            selectAllIcon.setImageResource(DrawableIds.self_edit_all_unselected);
            selectedCount = 0;
            deleteButton.setText("删除所选（" + selectedCount + "）");
            selectedBooks.clear();
            for (Bean_Book book : books) {
                if (book.isChecked()) {
                    book.setChecked(false);
                }
            }
            adapter.setEditMode(false);
            adapter.notifyDataSetChanged();
        } else if (vid == ViewIds.bookshelves_top_search) {
            EventReporter.reportEvent("5", "", "");
            startZzActivity(6);
        } else if (vid == ViewIds.bookshelves_top_choose || ViewIds.bookshelves_top_choose_iv == vid) {
            // The label's current text is the toggle state: the select-all text checks every book,
            // any other text unchecks them all.
            if (selectAllText.getText().toString().equals("全选")) {
                selectAllText.setText("取消");
                selectAllIcon.setImageResource(DrawableIds.self_edit_all_selected);
                for (Bean_Book book : books) {
                    if (!book.isChecked()) {
                        book.setChecked(true);
                        // Only books that were unchecked are added here; books already checked are
                        // expected to be in the list through onBookChecked, and contains stops
                        // duplicates.
                        if (!selectedBooks.contains(book)) {
                            selectedBooks.add(book);
                        }
                    }
                }
                adapter.notifyDataSetChanged();
                // Set to the full shelf size, counting books that were checked before.
                selectedCount = books.size();
                deleteButton.setText("删除所选（" + selectedCount + "）");
            } else {
                selectAllText.setText("全选");
                selectAllIcon.setImageResource(DrawableIds.self_edit_all_unselected);
                selectedBooks.clear();
                for (Bean_Book book : books) {
                    if (book.isChecked()) {
                        book.setChecked(false);
                    }
                }
                adapter.notifyDataSetChanged();
                selectedCount = 0;
                deleteButton.setText("删除所选（" + selectedCount + "）");
            }
        } else if (vid == ViewIds.aa_self_alter_bottom_new) {
            if (selectedBooks.size() > 0) {
                // The dialog opens only when it is not already showing, and an exception from show
                // is swallowed.
                if (!deleteDialog.isShowing()) {
                    try {
                        deleteDialog.show();
                    } catch (Exception ignored) {}
                }
            } else {
                ToastUtil.show(false, "请选择删除书籍");
            }
        } else if (vid == ViewIds.bookshelves_close) {
            // The banner stays hidden until a later valid banner response makes it visible again.
            shelfLayout.setVisibility(View.GONE);
        } else if (vid == ViewIds.popup_edit_pen) {
            // Edit mode needs at least one book on the shelf; otherwise a toast is shown.
            if (books == null || books.size() == 0) {
                ToastUtil.show(false, "您还没有收藏书籍");
            } else {
                editMode = true;
                enterEditMode();
                adapter.setEditMode(true);
                adapter.notifyDataSetChanged();
            }
        } else if (vid == ViewIds.popup_edit_history) {
            startWlActivity(13);
        }

    }

    @Override
    public void onBookChecked(Bean_Book book) {
        if (book.isChecked()) {
            if (!selectedBooks.contains(book)) {
                selectedBooks.add(book);
            }
        } else {
            if (selectedBooks.contains(book)) {
                selectedBooks.remove(book);
            }
        }
    }

    public BookOptionsPopup actionPopup;

    public void enterEditMode(){
        // Shows the edit controls and hides search, the edit and history entries, the sign banner,
        // and the header's announcement and recommendations.
        MobclickAgent.onEvent(getActivity(), "shujia_bianji");
        deleteButton.setVisibility(View.VISIBLE);
        bottomLine.setVisibility(View.VISIBLE);
        selectAllText.setVisibility(View.VISIBLE);
        selectAllIcon.setVisibility(View.VISIBLE);
        editText.setVisibility(View.VISIBLE);
        searchView.setVisibility(View.GONE);
        editPenView.setVisibility(View.GONE);
        historyView.setVisibility(View.GONE);
        bannerSignView.setVisibility(View.GONE);
        announcementView.setVisibility(View.GONE);
        recommendRecycler.setVisibility(View.GONE);
    }

    /**
     * Reverses enterEditMode; the header parts come back only if their last request filled them.
     */
    public void showNormalMode(){
        deleteButton.setVisibility(View.GONE);
        bottomLine.setVisibility(View.GONE);
        selectAllText.setVisibility(View.GONE);
        selectAllIcon.setVisibility(View.GONE);
        editText.setVisibility(View.GONE);
        searchView.setVisibility(View.VISIBLE);
        editPenView.setVisibility(View.VISIBLE);
        historyView.setVisibility(View.VISIBLE);
        bannerSignView.setVisibility(View.VISIBLE);
        // Reads the database on every call; with an empty shelf the select-all label keeps its
        // previous text.
        List<Nomal_Book> books_bean = BookDao.listMyBooks();
        if (books_bean != null && books_bean.size() > 0) {
            selectAllText.setText("全选");
        }

        if (hasAnnouncement) {
            announcementView.setVisibility(View.VISIBLE);
        }
        if (hasRecommend) {
            recommendRecycler.setVisibility(View.VISIBLE);
        }
    }

    public List<Bean_Book> parseBooks(String data) {
        // Parses a JSON array into books; callers handle a null result.
        return JsonUtils.parseList(data, Bean_Book.class);
    }
}
