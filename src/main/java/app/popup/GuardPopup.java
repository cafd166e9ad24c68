/*
 * Shows a popup for giving monthly tickets to a book. It loads the book's top-50 monthly ticket
 * standing, lets the user pick one, two, three or all of their tickets or type a count, and sends
 * the gift. The constructor starts the ranking request and registers with EventBus; the ranking
 * callback calls bindRanking, which finds the views, wires clicks and calls refreshTicket.
 * refreshTicket saves the user's ticket count in UserPrefs and posts it on EventBus, and
 * onEventMainThread picks that up to redraw the count and the button. The count is kept as a
 * string and parsed wherever it is needed, and dismiss unregisters from EventBus.
 */
package app.popup;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.prinetra.commont.bean.BeanUserTicket;
import com.prinetra.commont.bean.Bean_Book;
import com.prinetra.commont.bean.Bean_GetYuepPaoTop50;
import com.prinetra.commont.bean.ListBean;

import app.bean.IntRange;

import app.api.ApiClient;
import app.api.ApiUrls;

import app.bookshelf.nav.BookNavigator;

import app.data.manager.UserPrefs;

import app.resource.LayoutIds;
import app.resource.ResourceIds2;
import app.resource.ViewIds;

import reader.display.theme.ReaderFormats;

import com.nostra13.universalimageloader.core.ImageLoader;

import app.util.AppContext;
import app.core.popup.BasePopup;

import app.util.NetworkUtil;
import app.util.ToastUtil;

import org.mivalor.comment.net.RequestExecutor;
import org.mivalor.comment.net.callback.ResponseCallback;

import de.greenrobot.event.EventBus;

import org.incoding.mini.ui.weiget.Wf_RoundImageView;
import org.mivalor.comment.net.bean.Wf_BaseBean;

public class GuardPopup extends BasePopup implements View.OnClickListener {
    public View contentView;
    public Bean_Book book;

    public TextView shopOneView;
    public TextView shopTwoView;
    public TextView shopThreeView;
    public TextView shopAllView;

    public EditText countEdit;
    public TextView moonRuleView;
    public TextView buyButton;

    /**
     * Preset amount chosen with the shop buttons; it starts at 1 to match the first option, which
     * bindRanking marks as selected.
     */
    public int selectedCount = 1;
    /**
     * Amount sent by the last buy: the typed count if there is one, else selectedCount. The
     * success handler reuses it for the IntRange event.
     */
    public int buyCount = 1;

    /**
     * Set only when the ranking request fails with code -409; bindRanking reads it to show the
     * ranking layout instead of the count layout.
     */
    public int errorCode = 0;

    public GuardPopup(Activity context, Bean_Book book) {
        super(context);
        this.book = book;
        // The ranking request is asynchronous, so the views are bound from its callback rather
        // than here; the book's novel id selects whose standing is fetched.
        RequestExecutor.execute(new ApiUrls.MonthlyTicketTop50Request(new ResponseCallback() {
            @Override
            public void onResponse(Wf_BaseBean baseBean) {
                if (baseBean.isSucess()) {
                    ListBean.GetYuepPaoTop50_ getYuepPaoTop50 = (ListBean.GetYuepPaoTop50_) baseBean;
                    Bean_GetYuepPaoTop50 result = getYuepPaoTop50.getResult();
                    bindRanking(result);
                } else {
                    // Code -409 is not toasted: the code is remembered and the views are still
                    // bound, with an empty result that the -409 branch of bindRanking never reads.
                    if (baseBean.getWf_code() == -409){
                        errorCode = baseBean.getWf_code();
                        bindRanking(new Bean_GetYuepPaoTop50());
                        return;
                    }
                    // A server message takes priority. With no message and no network, a separate
                    // toast is shown and the failure toast is skipped; otherwise the failure toast
                    // shows whatever message was found.
                    String errorMessage = "";
                    if (!TextUtils.isEmpty(baseBean.getMessage())) {
                        errorMessage = baseBean.getMessage();
                    } else if (!NetworkUtil.getInstance(AppContext.getContext()).isNetworkAvailable()) {
                        ToastUtil.showMessage("");
                        return;
                    }
                    ToastUtil.showResult(false, errorMessage);
                }
            }
        }, book.getNovelid()));

        // Registering here lets onEventMainThread receive the BeanUserTicket events that
        // refreshTicket posts; dismiss undoes it.
        EventBus.getDefault().register(this);
    }



    @Override
    public View getAnimTarget() {
        return contentView.findViewById(ViewIds.popup_guard_anim);
    }

    @Override
    public View createView() {
        contentView = LayoutInflater.from(activity).inflate(LayoutIds.popup_guard, null);
        return contentView;
    }

    @Override
    public void dismiss() {
        // The isRegistered check means a repeated dismiss skips the unregister step.
        hideKeyboard(countEdit);
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.dismiss();
    }

    @Override
    public View getDismissView() {
        return contentView.findViewById(ViewIds.popup_guard_dismiss);
    }

    @Override
    public Animation createShowAnimation() {
        return createTranslateAnim(500, 0, 300);
    }

    @Override
    public void onClick(View v) {
        // Each preset button sets selectedCount and clears the typed count, so the preset is what
        // the buy button sends. For example, tapping the second option and then buying with an
        // empty field sends 2.
        int id = v.getId();
        if (id == ViewIds.popup_guard_shop_one) {
            selectedCount = 1;
            countEdit.setText("");
            selectShopOne();
        } else if (id == ViewIds.popup_guard_shop_two) {
            selectedCount = 2;
            countEdit.setText("");
            selectShopTwo();
        } else if (id == ViewIds.popup_guard_shop_three) {
            selectedCount = 3;
            countEdit.setText("");
            selectShopThree();
        } else if (id == ViewIds.popup_guard_shop_all) {
            // The all option takes the user's whole current ticket count from UserPrefs, as last
            // saved by refreshTicket.
            selectedCount = Integer.parseInt(UserPrefs.getInstance().getMonthlyTicket());
            countEdit.setText("");
            selectShopAll();
        } else if (id == ViewIds.popup_guard_text || id == ViewIds.popup_guard_buy_ask) {
            BookNavigator.openUrl(activity, ApiUrls.guardHelpUrl(), activity.getString(ResourceIds2.moon_rule));
        } else if (id == ViewIds.popup_guard_button) {
            // With no tickets left, buying is replaced: this popup closes and RedPacketPopup opens
            // for the same book and author avatar, with page index 16.
            if (Integer.parseInt(UserPrefs.getInstance().getMonthlyTicket()) == 0) {
                dismiss();
                RedPacketPopup redPacketPopup = new RedPacketPopup(activity, book.getNovelid(), ReaderFormats.buildUserHeadUrl(book.getAuthorid()));
                redPacketPopup.setPageIndex(16);
                redPacketPopup.onShow();
                return;
            }

            // A typed count overrides the preset. "5" sends 5; "0" or a negative number stops with
            // a failure toast; an empty field falls back to selectedCount.
            if (!TextUtils.isEmpty(countEdit.getText().toString())) {
                if(Integer.parseInt(countEdit.getText().toString())<1){
                    ToastUtil.showResult(false,"");
                    return;
                }
                buyCount = Integer.parseInt(countEdit.getText().toString());
            } else {
                buyCount = selectedCount;
            }
            // The count goes out as a string, together with the book id and the current user's
            // openid.
            RequestExecutor.execute(new ApiClient.GiftTicket(book.getNovelid(), UserPrefs.getInstance().getCurrentUser().getOpenid(), buyCount + "", new ResponseCallback() {
                @Override
                public void onResponse(Wf_BaseBean baseBean) {
                    // Success needs both the success flag and a BeanUserTicket response. The popup
                    // is dismissed before refreshTicket, so the ticket event it posts updates
                    // UserPrefs but no longer reaches this popup's onEventMainThread. The IntRange
                    // carries the gifted amount in its start for other subscribers.
                    if (baseBean.isSucess() && baseBean instanceof BeanUserTicket) {
                        dismiss();
                        refreshTicket();
                        ToastUtil.showResult(true,"");
                        IntRange intRange = new IntRange();
                        intRange.setStart(buyCount);
                        EventBus.getDefault().post(intRange);
                    } else {
                        String errorMessage = "";
                        // Code -501 uses the local not-enough-tickets string instead of the server
                        // message; otherwise the same fallback order as the ranking request
                        // applies.
                        if (baseBean.getWf_code() == -501) {
                            errorMessage = activity.getString(ResourceIds2.dia_ticket_yuepiao_notenough);
                        } else if (!TextUtils.isEmpty(baseBean.getMessage())) {
                            errorMessage = baseBean.getMessage();
                        } else if (!NetworkUtil.getInstance(AppContext.getContext()).isNetworkAvailable()) {
                            ToastUtil.showMessage("");
                            return;
                        }

                        ToastUtil.showResult(false, errorMessage);
                    }
                }
            }));
        }
    }

    /**
     * EventBus calls this on the main thread for each BeanUserTicket posted while the popup is
     * registered, including the one from refreshTicket. It chooses the button text by whether the
     * saved count is zero and shows that count.
     */
    public void onEventMainThread(BeanUserTicket beanUserTicket) {
        if (Integer.parseInt(UserPrefs.getInstance().getMonthlyTicket()) == 0) {
            buyButton.setText("");
        } else {
            buyButton.setText("");
        }
        moonRuleView.setText(UserPrefs.getInstance().getMonthlyTicket() + "");
    }

    /**
     * 绑定排名
     */
    public final void bindRanking(Bean_GetYuepPaoTop50 result) {
        // Does nothing unless createView has already set contentView. Besides filling in the
        // ranking, this is where the shop views, buy button, count field and ticket text are
        // looked up, so onClick and onEventMainThread depend on it having run.
        if (contentView != null) {
            TextView guardNumView = (TextView) contentView.findViewById(ViewIds.popup_guard_num);
            TextView guardRankingView = (TextView) contentView.findViewById(ViewIds.popup_guard_ranking);
            TextView guardDescView = (TextView) contentView.findViewById(ViewIds.popup_guard_desc);
            LinearLayout guardShopView = (LinearLayout) contentView.findViewById(ViewIds.popup_guard_shop);
            RelativeLayout guardBuyView = (RelativeLayout) contentView.findViewById(ViewIds.popup_guard_buy);
            View guardNumLView = contentView.findViewById(ViewIds.popup_guard_num_l);
            LinearLayout guardRankingLView = (LinearLayout) contentView.findViewById(ViewIds.popup_guard_ranking_l);
            shopOneView = (TextView) contentView.findViewById(ViewIds.popup_guard_shop_one);
            shopTwoView = (TextView) contentView.findViewById(ViewIds.popup_guard_shop_two);
            shopThreeView = (TextView) contentView.findViewById(ViewIds.popup_guard_shop_three);
            shopAllView = (TextView) contentView.findViewById(ViewIds.popup_guard_shop_all);
            buyButton = (TextView) contentView.findViewById(ViewIds.popup_guard_button);
            ImageView buyAskView = (ImageView) contentView.findViewById(ViewIds.popup_guard_buy_ask);
            countEdit = (EditText) contentView.findViewById(ViewIds.guard_edit);
            Wf_RoundImageView authorImagView = (Wf_RoundImageView) contentView.findViewById(ViewIds.author_image);
            moonRuleView = (TextView) contentView.findViewById(ViewIds.popup_guard_text);
            // Starts the ticket fetch before the listeners are set. Its result arrives later
            // through onEventMainThread; meanwhile the lines below show the count already saved in
            // UserPrefs.
            refreshTicket();
            shopOneView.setOnClickListener(this);
            shopTwoView.setOnClickListener(this);
            shopThreeView.setOnClickListener(this);
            shopAllView.setOnClickListener(this);
            buyButton.setOnClickListener(this);
            buyAskView.setOnClickListener(this);
            // After a -409 failure, the ranking layout is shown and the result fields are skipped.
            // Otherwise the count layout shows the book's ticket count and its index, plus the gap
            // from getTicketdiff unless the index is 1.
            if (errorCode==-409){
                guardRankingLView.setVisibility(View.VISIBLE);
                guardNumLView.setVisibility(View.GONE);

            }else{
                guardRankingLView.setVisibility(View.GONE);
                guardNumLView.setVisibility(View.VISIBLE);
                guardNumView.setText(String.valueOf(result.getTicketcount()));
                guardRankingView.setText(String.valueOf(result.getTicketindex()));
                guardDescView.setText(result.getTicketindex() == 1 ? "" : "" + result.getTicketdiff() + "");
            }

            if (Integer.parseInt(UserPrefs.getInstance().getMonthlyTicket()) == 0) {
                buyButton.setText("");
            } else {
                buyButton.setText("");
            }
            moonRuleView.setText(UserPrefs.getInstance().getMonthlyTicket() + "");
            ImageLoader.getInstance().displayImage(ReaderFormats.buildUserHeadUrl(book.getAuthorid()), authorImagView);
            shopOneView.setSelected(true);//默认第一个
        }
    }

    /**
     * 刷新月票数量
     */
    public void refreshTicket() {
        // Runs only for a logged-in user. On success the count is stored in UserPrefs before the
        // event is posted, so handlers that read UserPrefs see the new value.
        if (UserPrefs.getInstance().isLoggedIn()) {
            RequestExecutor.execute(new ApiClient.GetUserTicket( UserPrefs.getInstance().getCurrentUser().getOpenid(), new ResponseCallback() {
                @Override
                public void onResponse(Wf_BaseBean baseBean) {
                    if (baseBean.isSucess() && baseBean instanceof BeanUserTicket) {
                        BeanUserTicket userTicket = (BeanUserTicket) baseBean;
                        UserPrefs.getInstance().setMonthlyTicket(String.valueOf(userTicket.getResult().getUserticket()));
                        EventBus.getDefault().post(userTicket);
                    }
                }
            }));
        }
    }

    /**
     * The four select methods keep exactly one shop option selected: each sets its own view and
     * clears the other three.
     */
    public final void selectShopOne() {
        shopAllView.setSelected(false);
        shopOneView.setSelected(true);
        shopTwoView.setSelected(false);
        shopThreeView.setSelected(false);
    }

    public final void selectShopTwo() {
        shopAllView.setSelected(false);
        shopOneView.setSelected(false);
        shopTwoView.setSelected(true);
        shopThreeView.setSelected(false);
    }


    public final void selectShopThree() {
        shopAllView.setSelected(false);
        shopOneView.setSelected(false);
        shopTwoView.setSelected(false);
        shopThreeView.setSelected(true);
    }

    public final void selectShopAll() {
        shopAllView.setSelected(true);
        shopOneView.setSelected(false);
        shopTwoView.setSelected(false);
        shopThreeView.setSelected(false);
    }
}
