/*
 * Runs a daily sign-in game of six face-down cards: a tap on one card sends a sign-in request
 * carrying that card's index and starts that card's flip animation. The response callback and the
 * animation-end listener race, sharing cardFlipped; whichever finishes second does the reveal. The
 * reveal marks the tapped card as won, flips the other five and shows every card's prize text.
 * Three seconds later a handler message replaces this popup with SignSuccessPopup, built from the
 * stored sign-in result. A successful response also posts a Bean_Sign event and refreshes the
 * user's points, stored in UserPrefs and announced with a ToggleState event.
 */
package app.popup;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.TextView;

import com.prinetra.commont.bean.Bean_Sign;
import com.prinetra.commont.bean.ListBean;

import app.api.ApiClient;
import app.bean.ToggleState;
import app.util.AppContext;
import app.core.popup.BasePopup;
import app.data.manager.UserPrefs;
import app.resource.AnimRes;
import app.resource.DrawableIds;
import app.resource.LayoutIds;
import app.resource.ViewIds;

import org.mivalor.comment.net.RequestExecutor;
import org.mivalor.comment.net.callback.ResponseCallback;
import app.util.NetworkUtil;
import app.util.ToastUtil;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import org.mivalor.comment.net.bean.Wf_BaseBean;

/**
 * Acts as the click listener for the close button and all six cards, and routes each card tap to
 * flipCard with its index.
 */
public class SignCardPopup extends BasePopup implements View.OnClickListener{


    /**
     * The three lists are filled in the same card order, 0 through 5, so a card's position in
     * cardImages is also its index into cardLayouts and cardTexts and the index sent with the
     * sign-in.
     */
    public List<ImageView>    cardImages = new ArrayList<>();
    public List<View>         cardLayouts = new ArrayList<>();
    public List<TextView>     cardTexts = new ArrayList<>();

    public ImageView cardImage0;
    public ImageView cardImage1;
    public ImageView cardImage2;
    public ImageView cardImage3;
    public ImageView cardImage4;
    public ImageView cardImage5;

    public View cardLayout0;
    public View cardLayout1;
    public View cardLayout2;
    public View cardLayout3;
    public View cardLayout4;
    public View cardLayout5;

    public TextView cardText0;
    public TextView cardText1;
    public TextView cardText2;
    public TextView cardText3;
    public TextView cardText4;
    public TextView cardText5;

    /**
     * Assigned only in createView; the lookups in bindViews and the other popup methods depend on
     * it having been set.
     */
    public View               rootView;

    // Set by whichever of the sign-in response and the flip animation finishes first; the other one then reveals the cards
    public boolean            cardFlipped;
    // Set by a card tap until its sign-in fails, so a tap meanwhile sends no second sign-in
    public boolean            signing;
    /**
     * Holds the last successful sign-in result; the handler opens the success popup only when it
     * is non-null.
     */
    public Bean_Sign          signInfo;

    public UserPrefs userManager;

    public SignCardPopup(Activity activity) {
        super(activity);
        bindViews();
    }

    /**
     * Looks up the close button and each card's image, layout and text view, and registers this
     * popup as click listener on the close button and the six card images. Does nothing if
     * rootView is still null when it runs.
     */
    public final void bindViews() {
        if (rootView != null) {
            ImageView closeView = (ImageView) rootView.findViewById(ViewIds.popup_sign_close);
            closeView.setOnClickListener(this);
            cardImage0 = (ImageView) rootView.findViewById(ViewIds.card0);
            cardImage0.setOnClickListener(this);
            cardImage1 = (ImageView) rootView.findViewById(ViewIds.card1);
            cardImage1.setOnClickListener(this);
            cardImage2 = (ImageView) rootView.findViewById(ViewIds.card2);
            cardImage2.setOnClickListener(this);
            cardImage3 = (ImageView) rootView.findViewById(ViewIds.card3);
            cardImage3.setOnClickListener(this);
            cardImage4 = (ImageView) rootView.findViewById(ViewIds.card4);
            cardImage4.setOnClickListener(this);
            cardImage5 = (ImageView) rootView.findViewById(ViewIds.card5);
            cardImage5.setOnClickListener(this);
            cardImages.add(cardImage0);
            cardImages.add(cardImage1);
            cardImages.add(cardImage2);
            cardImages.add(cardImage3);
            cardImages.add(cardImage4);
            cardImages.add(cardImage5);
            cardLayout0 = rootView.findViewById(ViewIds.card0_ll);
            cardLayout1 = rootView.findViewById(ViewIds.card1_ll);
            cardLayout2 =rootView.findViewById(ViewIds.card2_ll);
            cardLayout3 = rootView.findViewById(ViewIds.card3_ll);
            cardLayout4 = rootView.findViewById(ViewIds.card4_ll);
            cardLayout5 = rootView.findViewById(ViewIds.card5_ll);
            cardLayouts.add(cardLayout0);
            cardLayouts.add(cardLayout1);
            cardLayouts.add(cardLayout2);
            cardLayouts.add(cardLayout3);
            cardLayouts.add(cardLayout4);
            cardLayouts.add(cardLayout5);
            cardText0=(TextView) rootView.findViewById(ViewIds.card0_tv);
            cardText1=(TextView) rootView.findViewById(ViewIds.card1_tv);
            cardText2=(TextView) rootView.findViewById(ViewIds.card2_tv);
            cardText3=(TextView) rootView.findViewById(ViewIds.card3_tv);
            cardText4=(TextView) rootView.findViewById(ViewIds.card4_tv);
            cardText5=(TextView) rootView.findViewById(ViewIds.card5_tv);
            cardTexts.add(cardText0);
            cardTexts.add(cardText1);
            cardTexts.add(cardText2);
            cardTexts.add(cardText3);
            cardTexts.add(cardText4);
            cardTexts.add(cardText5);
        }
    }
    /**
     * Only for a logged-in user: fetches the point balance with the user's openid and token,
     * stores it both as a string and as the result object, then posts a ToggleState event.
     * Responses of another type are ignored, and an exception while storing is swallowed, in which
     * case no event is posted.
     */
    public void refreshUserPoints() {
        userManager= UserPrefs.getInstance();
        if (userManager.isLoggedIn())
        {
            RequestExecutor.execute(new ApiClient.UserPoint(new ResponseCallback(){
                @Override
                public void onResponse(Wf_BaseBean baseBean) {
                    if(baseBean instanceof ListBean.UserPayUserpoint){
                        ListBean.UserPayUserpoint result= (ListBean.UserPayUserpoint) baseBean;
                        try {
                            userManager.setUserPointString(""+result.getResult().getUserpoint());
                            userManager.setUserPoint(result.getResult());
                            EventBus.getDefault().post(new ToggleState());
                        }
                        catch (Exception e)
                        {

                        }
                    }
                }
            },userManager.getCurrentUser().getOpenid(),userManager.getCurrentUser().getToken()));

        }
    }
    /**
     * i is the tapped card's index, 0 to 5, used both as the sign-in argument and to find that
     * card's layout. The request is queued first and the flip animation started right after, so
     * the two can finish in either order.
     */
    public void flipCard(final View view, final int i) {
        final int          viewId = view.getId();
        final ImageView    cardImage = (ImageView) view;
        if (signing) {
            return;
        }
        signing = true;
        // Cleared before the race starts so a true left over from an earlier failed attempt does
        // not make the first finisher believe the other has already finished.
        cardFlipped = false;


        RequestExecutor.execute(new ApiClient.UserSignIn(i,new ResponseCallback(){

            @Override
            public void onResponse(Wf_BaseBean baseBean) {
                // Both the success flag and the SigningResult type are required; anything else,
                // including a success of another type, goes to the error branch.
                if(baseBean.isSucess() && baseBean instanceof ListBean.SigningResult)
                {
                        EventBus.getDefault().post(new Bean_Sign());
                        //**********回调刷新用户点数
                        refreshUserPoints();
                        ListBean.SigningResult result=(ListBean.SigningResult)baseBean;
                        signInfo=  result.getResult();

                        // The price list must hold at least six entries, one per card in card
                        // order; with fewer, get throws.
                        final List<?> points= signInfo.getPricelist();

                        // Texts are filled whether or not the animation has ended, so they are
                        // ready when the layouts become visible in either reveal path.
                        cardText0.setText(points.get(0)+"");
                        cardText1.setText(points.get(1)+"");
                        cardText2.setText(points.get(2)+"");
                        cardText3.setText(points.get(3)+"");
                        cardText4.setText(points.get(4)+"");
                        cardText5.setText(points.get(5)+"");
                        // True here means the tapped card's flip already ended, so this callback
                        // performs the reveal; otherwise it only sets the flag below, and the
                        // animation-end listener reveals later.
                        if (cardFlipped) {
                            cardImage.setImageResource(DrawableIds.sign_card_over1);
                            cardImage.setEnabled(false);
                            cardLayouts.get(i).setVisibility(View.VISIBLE);
                            int j = 0;
                            // j tracks each card's position in cardImages so the matching layout
                            // can be shown; it is copied into otherIndex because the listener runs
                            // later.
                            for (final ImageView otherCard : cardImages) {
                                if (otherCard.getId() != viewId) {
                                    final int otherIndex = j;
                                    AnimatorSet cardFlipAnim = (AnimatorSet) AnimatorInflater.loadAnimator
                                            (activity,AnimRes.sign_card_rotate_out_anim);
                                    // The camera distance scales with screen density, for example
                                    // 2.0 times 16000 gives 32000, so the Y rotation keeps the
                                    // same perspective on every screen.
                                    otherCard.setCameraDistance(activity.getResources().getDisplayMetrics
                                            ().density * 16000);
                                    cardFlipAnim.setTarget(otherCard);
                                    cardFlipAnim.start();
                                    // When each other card's flip ends, its alpha and Y rotation
                                    // are reset. It then gets the non-winning face, is disabled
                                    // against taps, and its prize layout is shown.
                                    cardFlipAnim.addListener(new AnimatorListenerAdapter() {
                                        @Override
                                        public void onAnimationEnd(Animator animation) {
                                            super.onAnimationEnd(animation);
                                            otherCard.setAlpha(1);
                                            otherCard.setRotationY(0f);
                                            otherCard.setImageResource(DrawableIds.sign_card_over2);
                                            otherCard.setEnabled(false);
                                            cardLayouts.get(otherIndex).setVisibility(View.VISIBLE);
                                        }
                                    });
                                }
                                j++;
                            }
                            // Message 1 makes the handler open the success popup three seconds
                            // after the reveal starts.
                            handler.sendEmptyMessageDelayed(1, 3000);
                        }
                        // Set unconditionally: if this callback finished first, the animation-end
                        // listener now sees true and does the reveal.
                        cardFlipped = true;
                }

                else {
                    // Failure clears signing so another card can be tapped. The tapped card's
                    // animation still ends and sets cardFlipped, which the next tap clears again.
                    signing = false;
                    // The toast shows the server's message when there is one. Without one, a
                    // network-error toast is shown instead when offline, and otherwise a toast
                    // with an empty message.
                    String message = "";
                    if (!TextUtils.isEmpty(baseBean.getMessage())) {
                        message = baseBean.getMessage();
                    } else if (!NetworkUtil.getInstance(AppContext.getContext()).isConnected()) {
                        ToastUtil.showNetworkError("");
                        return;
                    }
                    ToastUtil.show(false, message);
                }


            }
        }));

        // The tapped card's own flip, loaded from the same resource as the other cards' flips and
        // given the same density-scaled camera distance.
        AnimatorSet cardFlipAnim = (AnimatorSet) AnimatorInflater.loadAnimator(activity, AnimRes.sign_card_rotate_out_anim);
        cardImage.setCameraDistance(activity.getResources().getDisplayMetrics().density * 16000);
        cardFlipAnim.setTarget(cardImage);
        cardFlipAnim.start();
        cardFlipAnim.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                cardImage.setAlpha(1);
                cardImage.setRotationY(0f);
                // True here means the sign-in response already arrived, so the reveal happens now
                // with the prize texts it set; otherwise only the flag below is set, and the
                // response callback reveals.
                if (cardFlipped) {
                    cardImage.setImageResource(DrawableIds.sign_card_over1);
                    cardImage.setEnabled(false);
                    cardLayouts.get(i).setVisibility(View.VISIBLE);
                    int j = 0;
                    for (final ImageView otherCard : cardImages) {
                        if (otherCard.getId() != viewId) {
                            final int otherIndex = j;
                            AnimatorSet cardFlipAnim = (AnimatorSet) AnimatorInflater.loadAnimator
                                    (activity,AnimRes.sign_card_rotate_out_anim);
                            otherCard.setCameraDistance(activity.getResources().getDisplayMetrics
                                    ().density * 16000);
                            cardFlipAnim.setTarget(otherCard);
                            cardFlipAnim.start();
                            cardFlipAnim.addListener(new AnimatorListenerAdapter() {
                                @Override
                                public void onAnimationEnd(Animator animation) {
                                    super.onAnimationEnd(animation);
                                    otherCard.setAlpha(1);
                                    otherCard.setRotationY(0f);
                                    otherCard.setImageResource(DrawableIds.sign_card_over2);
                                    otherCard.setEnabled(false);
                                    cardLayouts.get(otherIndex).setVisibility(View.VISIBLE);
                                }
                            });
                        }
                        j++;
                    }
                    handler.sendEmptyMessageDelayed(1, 3000);
                }
                cardFlipped = true;
            }
        });
    }

    /**
     * Created with the default constructor during field initialisation, so it delivers on the
     * looper of the thread that builds the popup. On message 1 with a stored result, it opens a
     * vertically centered SignSuccessPopup and dismisses this one.
     */
    public Handler handler = new Handler() {
        @Override
        public void dispatchMessage(Message msg) {
            super.dispatchMessage(msg);
            if (msg.what == 1) {
                if (signInfo != null) {
                    BasePopup popup = new SignSuccessPopup(activity, signInfo);
                    popup.setGravity(Gravity.CENTER_VERTICAL);
                    popup.show();
                    dismiss();
                }
            }
        }
    };

    @Override
    public View getAnimTarget() {
        return rootView.findViewById(ViewIds.popup_sign_anim);
    }

    @Override
    public View createView() {
        rootView = View.inflate(activity, LayoutIds.popup_sign_reward, null);
        return rootView;
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Dropping queued messages means that closing the popup during the three-second wait
        // cancels the pending switch to the success popup.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public View getDismissView() {
        return rootView.findViewById(ViewIds.popup_sign_dismiss);
    }

    @Override
    public Animation getEnterAnimation() {
        return createAnimation(500, 0, 300);
    }

    /**
     * Card ids map to indices in the same order bindViews filled the lists; ids other than the
     * close button and the six cards are ignored.
     */
    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == ViewIds.popup_sign_close) {
            dismiss();
        } else {
            if(viewId==ViewIds.card0)
            {
                flipCard(v, 0);
            }
            else if(viewId==ViewIds.card1)
            {
                flipCard(v, 1);
            }
            else if(viewId==ViewIds.card2)
            {
                flipCard(v, 2);
            }
            else if(viewId==ViewIds.card3)
            {
                flipCard(v, 3);
            }
            else if(viewId==ViewIds.card4)
            {
                flipCard(v, 4);
            }
            else if(viewId==ViewIds.card5)
            {
                flipCard(v, 5);
            }
        }
    }
}
