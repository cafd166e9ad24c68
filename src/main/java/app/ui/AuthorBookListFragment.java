/*
 * Shows every book by one author in a paged list, topped by an author header. The author id comes
 * from the launching intent in readTitleFromIntent. registerEvents builds the header, footer and
 * status-bar styling around the base class setup. The overridden paging hooks split a load into
 * three steps: sending the request (requestPage), turning the response into rows (parseList) and
 * handing those rows to the adapter (onDataLoaded). parseList also fills the header from the first
 * book, so the header views must already exist when a response arrives. Tapping a book row opens
 * that book's detail screen.
 */
package app.ui;

import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.prinetra.commont.bean.Base_Bean;
import com.prinetra.commont.bean.Bean_Book;
import com.prinetra.commont.bean.ListBean;
import com.prinetra.main.WL_NomalActivity;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.mivalor.comment.net.bean.Wf_BaseBean;

import app.adapter2.BookAdapter;
import app.api.ApiUrls;
import frame.adapter.ChapterListAdapter;
import frame.adapter.ListAdapterBase;
import app.bar.ImmersionHelper;
import app.bookshelf.nav.BookNavigator;
import app.fragment.BasePagingFragment;
import org.mivalor.comment.net.RequestExecutor;
import org.mivalor.comment.net.callback.ResponseCallback;
import app.reader.model.ImageOptions;
import app.resource.LayoutIds;
import app.resource.ViewIds;
import reader.display.theme.ReaderFormats;

public class AuthorBookListFragment extends BasePagingFragment<Base_Bean> {

    /**
     * Read from the "key_authorid" intent extra; null until readTitleFromIntent runs, and sent
     * unchanged in every page request.
     */
    public String authorId;

    public ImageView authorAvatar;
    public TextView authorNameView;
    public TextView authorBooksView;

    /**
     * Created in createAdapter; the paging hooks clear and refill this same instance.
     */
    public ChapterListAdapter<Base_Bean> adapter;

    public ImmersionHelper immersionBar;

    /**
     * The footer text is set once in registerEvents to the no-more message and is not updated
     * anywhere else here.
     */
    public View footerView;
    public TextView footerText;

    @Override
    public void onFirstPageLoaded() {
        // Drops rows from earlier loads so that a reload starts from an empty list.
        adapter.clear();
    }

    @Override
    public void requestPage(int page, ResponseCallback callback) {
        // The page number is not passed on; the request carries only the author id and the
        // callback.
        RequestExecutor.execute(new ApiUrls.AuthorBookListRequest(authorId, callback));
    }

    @Override
    public void onDataLoaded(List<Base_Bean> items) {
        // Replaces the adapter contents with the rows that parseList produced.
        adapter.setItems(items);
    }

    @Override
    public List<Base_Bean> parseList(Wf_BaseBean bean) {
        // The cast assumes this request's response is a BookList; any other bean type would throw
        // ClassCastException.
        ListBean.BookList response = (ListBean.BookList) bean;
        List<Base_Bean> list = new ArrayList<>();
        List<Bean_Book> books = response.getResult();
        // On a null or empty result the header is left as it was and an empty list is returned.
        // Otherwise the first book supplies the author id and name, and the size gives the count
        // label; for example, 12 books show "12" followed by the works suffix.
        if (books != null && books.size() != 0) {
            // fill in the author header
            ImageLoader.getInstance().displayImage(ReaderFormats.buildUserHeadUrl(books.get(0).getAuthorid()),
                    authorAvatar, ImageOptions.avatarOptions);

            authorNameView.setText(books.get(0).getAuthorname());
            authorBooksView.setText(books.size() + "部作品");

            list.addAll(books);  // add book list
        }

        return list;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);

        // Only row containers tagged with a Bean_Book react here; every other click is left to the
        // base handler called above.
        if (v.getId() == ViewIds.nomal_contain_inner && v.getTag() instanceof Bean_Book) {
            Bean_Book book = (Bean_Book) v.getTag();
            if(book!=null){
                // Opens the detail screen with 1 as the second argument, plus the book's id and
                // name.
                BookNavigator.openBookDetailById(getActivity(), 1,
                        book.getNovelid(), book.getBookname());
            }

        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The helper is null if registerEvents never ran, hence the guard.
        if (immersionBar != null)
            immersionBar.destroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Ends the analytics page session that onResume starts.
        MobclickAgent.onPageEnd("作者作品列表页面");
    }

    @Override
    public void onResume() {
        super.onResume();
        // Logs this event on every resume, not only the first one.
        MobclickAgent.onEvent(getActivity(),"author_allbook");
        MobclickAgent.onPageStart("作者作品列表页面");
    }

    @Override
    public void readTitleFromIntent(Intent intent) {
        super.readTitleFromIntent(intent);
        // Stores the author id that requestPage sends with each request.
        authorId = intent.getStringExtra("key_authorid");
    }

    @Override
    public void registerEvents() {
        // author top view
        View headerView = inflateLayout(LayoutIds.author_top_layout);
        // The header views are looked up before super.registerEvents, and the header is added to
        // topContainer only after that call returns.
        authorAvatar = (ImageView) headerView.findViewById(ViewIds.author_iv);
        authorNameView = (TextView) headerView.findViewById(ViewIds.author_name);
        authorNameView.getPaint().setFakeBoldText(true);
        authorBooksView = (TextView) headerView.findViewById(ViewIds.author_books);



        super.registerEvents();
        // set activity title
        setActivityTitle("作者的全部作品");

        // Any failure, such as the host activity not being a WL_NomalActivity, is swallowed, so
        // the screen still works without the home button.
        try {
            ((WL_NomalActivity) getActivity()).showGoHome();
        } catch (Exception e) {
        }

        topContainer.addView(headerView);

        // footer
        footerView = LayoutInflater.from(getContext()).inflate(LayoutIds.wf_loading_more, null);
        footerText = (TextView) footerView.findViewById(ViewIds.xlistview_footer_loadcomp);
        footerText.setVisibility(View.VISIBLE);
        footerText.setText("没有更多了...");
        footerContainer.addView(footerView);

        pullListView.setBackgroundColor(Color.WHITE);
        // Status-bar styling: dark font, no fitting to system windows, keyboard handling on. The
        // helper is released in onDestroy.
        immersionBar = ImmersionHelper.with(this);
        immersionBar.setDarkFont(true);
        immersionBar.setFitsSystemWindows(false);
        immersionBar.setKeyboardEnabled(true);
        immersionBar.init();
    }

    @Override
    public ListAdapterBase<Base_Bean> createAdapter() {
        // Registers BookAdapter, given this fragment, as the only item type (0).
        adapter = new ChapterListAdapter<>(getActivity());
        adapter.addItemType(0, new BookAdapter(this));
        return adapter;
    }
}
