/*
 * Offers the current paid chapter either alone or as part of the whole book at a discount. On
 * construction it fills in the book's prices and word count, requests this chapter's fee when a
 * user is logged in, and builds a whole-book confirmation and a recharge prompt. WholeBuyDialog
 * and BuyResultCallback read this dialog's public fields, so changing those fields affects both
 * classes. The close button and the back key share one exit path.
 */
package app.reader.settings;

import android.graphics.Paint;
import android.support.annotation.NonNull;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.prinetra.commont.bean.Bean_Book;
import com.prinetra.commont.bean.Bean_Chapter;
import com.prinetra.commont.bean.Bean_ChapterFee;
import com.prinetra.commont.bean.ListBean;
import com.prinetra.reader.WL_Reader;
import com.umeng.analytics.MobclickAgent;

import app.account.LoginGuard;
import app.api.ApiClient;
import app.bookshelf.nav.BookNavigator;
import app.common.dialog.NomalDialog;
import app.common.dialog.PopupBase;
import app.data.manager.UserPrefs;
import app.resource.LayoutIds;
import app.resource.ResourceIds;
import app.resource.ResourceIds2;
import app.resource.ViewIds;

import org.mivalor.comment.net.RequestExecutor;
import org.mivalor.comment.net.callback.ResponseCallback;

import org.mivalor.comment.net.bean.Wf_BaseBean;

public class DiscountDialog extends PopupBase implements View.OnClickListener, ResponseCallback {


    public TextView titleView, typeView, priceView, oldPriceView, wordCountView;
    public View singleBuyButton, wholeBuyButton;
    public int chapterIndex;
    public Bean_Chapter chapter;
    public TextView chapterPriceView, chapterOldPriceView;
    public NomalDialog wholeBuyDialog;
    public WL_Reader reader;
    public Bean_Book book;
    /**
     * Recharge prompt, which BuyResultCallback also shows when the whole-book order returns code
     * -300 or -200.
     */
    public NomalDialog rechargeDialog;
    public LoginGuard loginChecker;

    public DiscountDialog(WL_Reader context, Bean_Book book, Bean_Chapter chapter, int index, String order_price) {
        super(context);
        this.reader = context;
        this.book = book;
        this.chapterIndex = index;
        this.chapter = chapter;
        // The fee request needs the user's openid, so for logged-out users it is skipped and this
        // request never writes the single-chapter price views.
        if (UserPrefs.getInstance().isLoggedIn()) {
            requestChapterFee(book.getNovelid(), chapter.getChapterid() + "", UserPrefs.getInstance().getCurrentUser().getOpenid(), order_price);
        }

        // initViews must run before the setText calls below, because those calls use the view
        // fields it assigns.
        initViews();
        titleView.setText(chapter.getTitle());
        // A bookwholetype of 1 labels the price as a fixed price and also hides the single-chapter
        // button in initViews; any other value labels it as a whole-book special price.
        typeView.setText(book.getBookwholetype() == 1 ? "一口价：" : "全本特价：");
        priceView.setText(book.getWholeprice() + context.getResources().getString(ResourceIds2.tr_cobin_name));
        oldPriceView.setText(book.getBaseprice());
        wordCountView.setText("全本总字数：" + book.getWordcount());
        loginChecker = new LoginGuard(context);
        rechargeDialog = new NomalDialog(context) {
            @Override
            public void onConfirm() {
                if (reader.getResources().getBoolean(ResourceIds.globel_fenbaner)) {
                    BookNavigator.openRechargeDialog(reader, "返回继续阅读");
                } else {
                    BookNavigator.openRecharge(reader, "返回继续阅读");
                }
            }
        };
        rechargeDialog.setTitleText("余额不足，去充值？");
        // This dialog is passed in so the order callback can dismiss it and reach its recharge
        // prompt.
        wholeBuyDialog = new WholeBuyDialog(this, context, reader, index, chapter);
        wholeBuyDialog.setTitleText("您确认购买全本吗？");
        wholeBuyDialog.setCommitText("确认");
        wholeBuyDialog.setCancelText("取消");

    }

    @Override
    public int getLayoutId() {
        return LayoutIds.discount_dialog_layout;
    }

    /**
     * Asks the server for this chapter's fee at the given order price. On success, with a non-null
     * result and reader, it shows the discounted cost followed by the coin name, and the plain
     * chapter points as the struck-through old price. A failed reply leaves the views untouched.
     */
    public void requestChapterFee(String novelid, final String chapterid, String openid, final String price) {
        RequestExecutor.execute(new ApiClient.ChapterFee(novelid, chapterid, openid, price, new ResponseCallback() {
            @Override
            public void onResponse(Wf_BaseBean bean) {

                if (bean.isSucess()) {
                    Bean_ChapterFee chapterFee = ((ListBean.GetChapterFee) bean).getResult();
                    if (chapterFee != null && reader != null) {

                        chapterPriceView.setText(chapterFee.getChaptercostpoint() + reader.getResources().getString(ResourceIds2.tr_cobin_name));
                        chapterOldPriceView.setText("" + chapterFee.getChapterpoint());
                    }
                }
            }
        }));
    }

    public final void initViews() {
        titleView = (TextView) findViewById(ViewIds.nomal_title);
        typeView = (TextView) findViewById(ViewIds.wl_discount_type);
        priceView = (TextView) findViewById(ViewIds.wl_discount_price);
        oldPriceView = (TextView) findViewById(ViewIds.wl_discount_oldprice);
        oldPriceView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        oldPriceView.getPaint().setAntiAlias(true);// 抗锯齿
        chapterPriceView = (TextView) findViewById(ViewIds.order_single_chapter_price);
        chapterOldPriceView = (TextView) findViewById(ViewIds.order_single_chapter_oldprice);
        chapterOldPriceView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        chapterOldPriceView.getPaint().setAntiAlias(true);// 抗锯齿
        singleBuyButton = findViewById(ViewIds.order_single_chapter_btn);
        singleBuyButton.setOnClickListener(this);
        wholeBuyButton = findViewById(ViewIds.order_whole_chapters_btn);
        wholeBuyButton.setOnClickListener(this);
        wordCountView = (TextView) findViewById(ViewIds.wl_discount_wordcounts);


        // With type 1 only the whole-book button stays in the layout; otherwise both buttons and
        // the struck-through old price are made visible.
        if (book.getBookwholetype() == 1) {
            singleBuyButton.setVisibility(View.GONE);
        } else {
            singleBuyButton.setVisibility(View.VISIBLE);
            oldPriceView.setVisibility(View.VISIBLE);
        }

        findViewById(ViewIds.close_discount_dialog).setOnClickListener(this);
    }


    /**
     * The dialog's own response hook is left empty; the fee request uses its own anonymous
     * callback.
     */
    @Override
    public void onResponse(Wf_BaseBean bean) {

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == ViewIds.order_whole_chapters_btn) {
            // 1.检测登录
            if (!loginChecker.checkLogin()) {
                return;
            }
            // The confirmation opens only after the login check passes, and not again while it is
            // already showing.
            if (!wholeBuyDialog.isShowing()) {
                wholeBuyDialog.show();
            }

        } else if (v.getId() == ViewIds.order_single_chapter_btn) {

            // The single-chapter path sends no order here. It tags the reader's source id and
            // hands the chapter back to the reader to load.
            dismiss();
            reader.setSourceId("1");
            reader.loadChapterByType(chapterIndex, String.valueOf(chapter.getChapterid()), false);
        } else if (v.getId() == ViewIds.close_discount_dialog) {
            // Same exit path as the back key. When chapterIndex equals feeTypeB, the reader
            // activity is closed as well.
            reader.dismissLoading();
            if (chapterIndex == WL_Reader.feeTypeB) {
                reader.finish();
            }
            dismiss();
        }
    }


    @Override
    public boolean onKeyDown(int keyCode, @NonNull KeyEvent event) {
        // Only the first back-key event is handled, so holding the key does not repeat the exit.
        // It mirrors the close button and returns true to consume the key.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            reader.dismissLoading();
            if (chapterIndex == WL_Reader.feeTypeB) {
                reader.finish();
            }
            dismiss();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    @Override
    public void show() {
        super.show();
        MobclickAgent.onEvent(reader, "buy_quanben_danzhang");
    }
}
