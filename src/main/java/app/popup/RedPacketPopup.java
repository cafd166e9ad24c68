/*
 * Shows a red packet gift popup for one book. At construction it loads the author avatar, the
 * cached point balance and the list of gift amounts, and subscribes to the event bus until
 * dismiss. When the amount list arrives, its items are split over two pager pages, and a posted
 * Bean_RedEnvelope signal builds the grids on the main thread. The gift amount comes from the text
 * field when it is filled, otherwise from presetAmount, which grid taps set. A successful gift
 * closes the popup, posts the amount in an IntRange and refreshes points and monthly tickets;
 * failures open RedNoPopup or show a toast.
 */
package app.popup;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.prinetra.commont.bean.BeanUserTicket;
import com.prinetra.commont.bean.Bean_RedEnvelope;
import com.prinetra.commont.bean.ListBean;

import app.adapter.BannerPagerAdapter;
import app.adapter.RedEnvelopeAdapter;
import app.api.ApiClient;
import app.api.ApiUrls;
import app.util.AppContext;
import app.core.popup.BasePopup;
import app.bean.IntRange;
import app.bean.ToggleState;
import app.data.manager.UserPrefs;
import app.resource.DrawableIds;
import app.resource.LayoutIds;
import app.resource.ResourceIds2;
import app.resource.ViewIds;
import app.util.NetworkUtil;
import app.util.ToastUtil;
import org.mivalor.comment.net.RequestExecutor;
import org.mivalor.comment.net.callback.ResponseCallback;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import org.incoding.mini.ui.weiget.Wf_RoundImageView;
import org.mivalor.comment.net.bean.Wf_BaseBean;

public class RedPacketPopup extends BasePopup implements View.OnClickListener {

    public View rootView;
    public ViewPager pager;
    public View dotOne;
    public View dotTwo;
    public TextView balanceText;
    public Button submitButton;
    public View redGridPage;
    public View editPage;
    public GridView firstGrid;
    public GridView secondGrid;
    public BannerPagerAdapter pagerAdapter;
    public List<View> pages;
    public Wf_RoundImageView authorImage;
    public String bookId;
    public String authorImageUrl;
    /**
     * Filled from the list reply: firstList gets the first six amounts and secondList the rest.
     */
    public List<Bean_RedEnvelope> firstList;
    public List<Bean_RedEnvelope> secondList;
    public EditText amountEdit;
    /**
     * Used when the text field is empty. It starts as the third listed amount and becomes the last
     * tapped grid amount.
     */
    public int presetAmount;
    public RedEnvelopeAdapter firstAdapter;
    public RedEnvelopeAdapter secondAdapter;
    public UserPrefs userSession;
    /**
     * Amount of the request in flight. onClick sets it, and the reply reads it back for IntRange
     * and RedNoPopup.
     */
    public int amount;

    public RedPacketPopup(Activity activity, String bookIdStr, String avatarUrl) {
        super(activity);
        bookId = bookIdStr;
        authorImageUrl = avatarUrl;
        firstList = new ArrayList<>();
        secondList = new ArrayList<>();
        initViews();
        // Registered here, not in onShow, and unregistered only in dismiss, so the list reply and
        // balance events reach the popup from construction on.
        EventBus.getDefault().register(this);
    }

    public final void initViews() {
        if (rootView != null) {
            pager = (ViewPager) rootView.findViewById(ViewIds.popup_red_pager);
            dotOne = rootView.findViewById(ViewIds.popup_red_pager_one);
            dotTwo = rootView.findViewById(ViewIds.popup_red_pager_two);
            balanceText = (TextView) rootView.findViewById(ViewIds.popup_red_text);
            // The balance starts as the cached point string plus the coin name; a ToggleState from
            // refreshUserPoints later replaces it.
            String pointsText = UserPrefs.getInstance().getUserPointString() + UserPrefs.getInstance().getCobinName();
            balanceText.setText(pointsText+"");
            submitButton = (Button) rootView.findViewById(ViewIds.popup_red_button);
            submitButton.setOnClickListener(this);
            ((TextView)rootView.findViewById(ViewIds.red_pack_title)).getPaint().setFakeBoldText(true);

            LayoutInflater inflater = LayoutInflater.from(activity);
            pages = new ArrayList<>();
            // The two pager pages are inflated separately from the root. The grid page holds the
            // first six amounts; the edit page holds the text field and the remaining amounts.
            redGridPage = inflater.inflate(LayoutIds.red_gird, null);
            editPage = inflater.inflate(LayoutIds.red_edit, null);
            amountEdit = (EditText) editPage.findViewById(ViewIds.red_edit);
            firstGrid = (GridView) redGridPage.findViewById(ViewIds.red_grid);
            secondGrid = (GridView) editPage.findViewById(ViewIds.red_edit_grid);
            authorImage = (Wf_RoundImageView) rootView.findViewById(ViewIds.author_image);
            // The avatar is loaded only when a non-empty URL was passed in.
            if (!TextUtils.isEmpty(authorImageUrl)) {
                com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(authorImageUrl, authorImage);
            }
            ApiUrls.RedPacketRequest redRequest = new ApiUrls.RedPacketRequest(new ResponseCallback() {
                @Override
                public void onResponse(Wf_BaseBean result) {
                    // Only a successful RedData reply is used; a null or empty list returns with
                    // no toast.
                    if (result.isSucess() && result instanceof ListBean.RedData) {
                        ListBean.RedData redData = (ListBean.RedData) result;
                        List<Bean_RedEnvelope> dataList = redData.getResult();
                        if (dataList == null || dataList.size() <= 0) {
                            return;
                        }
                        // The first six amounts fill the grid page, the rest go to the edit page
                        if (dataList.size() > 6) {
                            // For example, with 8 amounts, item 2 becomes the default, items 0–5
                            // go to firstList and items 6–7 to secondList.
                            presetAmount = dataList.get(2).getGiftamount();
                            amount = dataList.get(2).getGiftamount();
                            for (int i = 0; i < 6; i++) {
                                firstList.add(dataList.get(i));
                            }
                            for (int i = 6; i < dataList.size(); i++) {
                                secondList.add(dataList.get(i));
                            }
                            // The empty Bean_RedEnvelope is only a signal; its handler builds the
                            // grids from the two lists on the main thread.
                            EventBus.getDefault().post(new Bean_RedEnvelope());
                            return;
                        }
                        // A list of one to six amounts is not used: both pages stay empty and a
                        // failure toast is shown.
                        ToastUtil.showResult(false, "");
                    } else {
                        // Error order: the server message; else a plain toast and return when
                        // offline; else the timeout string from resources.
                        String errorMsg ="";
                        if (!TextUtils.isEmpty(result.getMessage())) {
                            errorMsg = result.getMessage();
                        } else {
                            if (!NetworkUtil.getInstance(AppContext.getContext()).isAvailable()) {
                                ToastUtil.showToast("");
                                return;
                            }
                            errorMsg = activity.getResources().getString(ResourceIds2.normal_out_time);
                        }
                        ToastUtil.showResult(false, errorMsg);
                    }
                }
            });
            RequestExecutor.execute(redRequest);
        }
    }

    /**
     * Runs only when logged in. The reply stores the point string and point object, then posts an
     * enabled ToggleState, which onEventMainThread(ToggleState) turns into new balance text.
     */
    public void refreshUserPoints() {
        userSession = UserPrefs.getInstance();
        if (userSession.isLoggedIn()) {
            ApiClient.UserPoint pointRequest = new ApiClient.UserPoint(new ResponseCallback() {
                @Override
                public void onResponse(Wf_BaseBean result) {
                    if (result instanceof ListBean.UserPayUserpoint) {
                        final ListBean.UserPayUserpoint data = (ListBean.UserPayUserpoint) result;
                        try {
                            userSession.setUserPointString("" + data.getResult().getUserpoint());
                            userSession.setUserPoint(data.getResult());
                            ToggleState state = new ToggleState();
                            state.enabled = true;
                            EventBus.getDefault().post(state);
                        } catch (Exception ignored) {
                        }
                    }
                }
            }, userSession.getCurrentUser().getOpenid(), userSession.getCurrentUser().getToken());
            RequestExecutor.execute(pointRequest);
        }
    }

    /**
     * Stores the monthly ticket count as a string and reposts the whole BeanUserTicket. Nothing
     * happens when logged out or when the reply fails.
     */
    public void refreshUserTicket() {
        if (UserPrefs.getInstance().isLoggedIn()) {
            ApiClient.GetUserTicket ticketRequest = new ApiClient.GetUserTicket(UserPrefs.getInstance().getCurrentUser().getOpenid(), new ResponseCallback() {
                @Override
                public void onResponse(Wf_BaseBean result) {
                    if (result.isSucess() && result instanceof BeanUserTicket) {
                        BeanUserTicket data = (BeanUserTicket) result;
                        UserPrefs.getInstance().setMonthlyTicket(String.valueOf(data.getResult().getUserticket()));
                        EventBus.getDefault().post(data);
                    }
                }
            });
            RequestExecutor.execute(ticketRequest);
        }
    }

    @Override
    public View getAnimTarget() {
        return rootView.findViewById(ViewIds.popup_red_anim);
    }

    @Override
    public View createView() {
        rootView = LayoutInflater.from(activity).inflate(LayoutIds.popup_red, null);
        return rootView;
    }

    @Override
    public void dismiss() {
        // The keyboard is hidden and the bus subscription dropped before the base dismiss; the
        // isRegistered check lets dismiss run more than once.
        hideKeyboard(amountEdit);
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.dismiss();
    }

    @Override
    public View getDismissView() {
        return rootView.findViewById(ViewIds.popup_red_dismiss);
    }

    @Override
    public Animation createAnimation() {
        return buildAnimation(500, 0, 300);
    }

    @Override
    public void onClick(View v) {
        // Typed text takes priority over the grid. For example, "25" sends 25; "5" stops with the
        // minimum-amount toast because it is under 10; an empty field sends presetAmount.
        if (v.getId() == ViewIds.popup_red_button) {
            if (!TextUtils.isEmpty(amountEdit.getText().toString())) {
                if (Integer.parseInt(amountEdit.getText().toString()) < 10) {
                    ToastUtil.showResult(false, activity.getResources().getString(ResourceIds2.dashang_num));
                    return;
                }
                amount = Integer.parseInt(amountEdit.getText().toString());
            } else {
                amount = presetAmount;
            }
            // The request sends the book id, the user's openid and the amount as a string.
            ApiClient.GiftRedpack redPacketRequest = new ApiClient.GiftRedpack(bookId, UserPrefs.getInstance().getCurrentUser().getOpenid(), String.valueOf(amount), new ResponseCallback() {
                @Override
                public void onResponse(Wf_BaseBean result) {
                    BasePopup popup;
                    if (result.isSucess()) {
                        // dismiss runs first, so the ToggleState that refreshUserPoints posts
                        // later no longer reaches this popup.
                        dismiss();
                        IntRange intRange = new IntRange();
                        intRange.setEnd(amount);
                        EventBus.getDefault().post(intRange);
                        refreshUserPoints();
                        refreshUserTicket();
                        ToastUtil.showResult(true, "");
                    } else {
                        // Codes -200, -300 and -501 each open RedNoPopup with the amount; any
                        // other failure falls through to the toast chain below.
                        if ((result.getWf_code() == -200) || (result.getWf_code() == -300)) {
                            popup = new RedNoPopup(activity, "" + amount);
                            popup.setGravity(Gravity.CENTER_VERTICAL);
                            popup.onShow();
                        } else if (result.getWf_code() == -501) {
                            popup = new RedNoPopup(activity, "" + amount);
                            popup.setGravity(Gravity.CENTER_VERTICAL);
                            popup.onShow();
                        } else {
                            // The same error chain as the list request: server message, then a
                            // plain toast when offline, then the timeout string.
                            String errorMessage = "";
                            if (!TextUtils.isEmpty(result.getMessage())) {
                                errorMessage = result.getMessage();
                            } else {
                                if (!NetworkUtil.getInstance(AppContext.getContext()).isAvailable()) {
                                    ToastUtil.showToast("");
                                    return;
                                }
                                errorMessage = activity.getResources().getString(ResourceIds2.normal_out_time);
                            }
                            ToastUtil.showResult(false, errorMessage);
                        }
                    }
                }
            });
            RequestExecutor.execute(redPacketRequest);
        }
    }

    /**
     * Builds both grid adapters and the two-page pager from firstList and secondList after the
     * list reply posts its signal. Each grid tap clears the text field, moves the highlight to
     * that grid and sets presetAmount, so the next submit uses the tapped amount.
     */
    public void onEventMainThread(Bean_RedEnvelope redEnvelope) {
        firstAdapter = new RedEnvelopeAdapter(activity, LayoutIds.item_red_pack, firstList);

        firstGrid.setAdapter(firstAdapter);
        firstGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                amountEdit.setText("");
                firstAdapter.setSelectedIndex(position);
                firstAdapter.setShowSelection(true);
                // secondAdapter already exists at this point, because taps can come only after
                // this method has assigned it below.
                secondAdapter.setShowSelection(false);
                presetAmount = firstList.get(position).getGiftamount();
            }
        });

        secondAdapter = new RedEnvelopeAdapter(activity, LayoutIds.item_red_pack, secondList);

        secondGrid.setAdapter(secondAdapter);
        // The highlight starts on the first grid only.
        secondAdapter.setShowSelection(false);
        secondGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                amountEdit.setText("");
                firstAdapter.setShowSelection(false);
                secondAdapter.setShowSelection(true);
                secondAdapter.setSelectedIndex(position);
                presetAmount = secondList.get(position).getGiftamount();
            }
        });
        // Page 0 is the grid page and page 1 the edit page; onPageSelected relies on this order to
        // set the dots.
        pages.add(redGridPage);
        pages.add(editPage);
        pagerAdapter = new BannerPagerAdapter(pages);
        pager.setAdapter(pagerAdapter);
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Position 0 highlights the first dot; any other position highlights the second.
                if (position == 0) {
                    dotOne.setBackgroundResource(DrawableIds.dot_focused);
                    dotTwo.setBackgroundResource(DrawableIds.dot_false);
                } else {
                    dotOne.setBackgroundResource(DrawableIds.dot_false);
                    dotTwo.setBackgroundResource(DrawableIds.dot_focused);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Redraws the balance from prefs; the event's fields are not read.
     */
    public void onEventMainThread(ToggleState result) {
        String stateText = UserPrefs.getInstance().getUserPointString() + UserPrefs.getInstance().getCobinName();
        balanceText.setText(stateText+"");
    }

    @Override
    public void onShow() {
        // Each show starts a fresh point request after the base show.
        super.onShow();
        refreshUserPoints();
    }

}
