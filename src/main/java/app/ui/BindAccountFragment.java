/*
 * Shows the user's account-binding details as a one-item list. fetchPage sends one binding
 * request, and parseList turns its result into a list that holds at most one item. That item is
 * tagged with view type 0, which createAdapter maps to BindAdapter. onFirstPageLoaded clears the
 * adapter and onDataLoaded appends to it. Row clicks open the phone or email binding screens, and
 * a BindSuccessEvent reloads the data.
 */
package app.ui;

import android.text.TextUtils;
import android.view.View;

import com.prinetra.commont.bean.Base_Bean;
import com.prinetra.commont.bean.Bean_User_Bind;
import com.prinetra.commont.bean.ListBean;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.mivalor.comment.net.bean.Wf_BaseBean;

import app.adapter2.BindAdapter;
import app.api.ApiClient;
import app.data.manager.UserPrefs;
import app.bean.BindSuccessEvent;
import app.resource.ViewIds;
import frame.adapter.ChapterListAdapter;
import frame.adapter.ListAdapterBase;
import org.mivalor.comment.net.RequestExecutor;
import org.mivalor.comment.net.callback.ResponseCallback;
import app.fragment.BasePagingFragment;

public class BindAccountFragment extends BasePagingFragment<Base_Bean> {

    /**
     * Assigned only in createAdapter, so it is null until the base class has built the list
     * adapter.
     */
    public ChapterListAdapter<Base_Bean> adapter;
    public app.bar.ImmersionHelper immersionBar;

    @Override
    public void onFirstPageLoaded() {
        adapter.clearItems();
    }

    @Override
    public void fetchPage(int page, ResponseCallback callback) {
        // The page number is ignored, and every call builds the same request from only the
        // callback.
        RequestExecutor.execute(new ApiClient.BindAccount(callback));
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("账号安全页面");

    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onEvent(getActivity(), "account_security");
        MobclickAgent.onPageStart("账号安全页面");
        // Checked on every resume, so the page closes itself once the user is no longer logged in,
        // for example after a logout on another screen.
        if (!UserPrefs.getInstance().isLoggedIn()) {
            getActivity().finish();
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Click targets are told apart by view id. The phone row opens a screen with a title
        // argument, and the email row opens a different screen.
        if (v.getId() == ViewIds.bind_phone_rl) {
            String msg = "";
            if (v.getTag() instanceof Bean_User_Bind && !TextUtils.isEmpty(((Bean_User_Bind) v.getTag()).getPhonenum())) {
                msg = "";
            }
            startWlActivityWithTitle(34, msg);
        } else if (v.getId() == ViewIds.bind_email_rl) {
            startWlActivity(41);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (immersionBar != null) {
            immersionBar.destroy();
        }
    }

    @Override
    public void registerEvents() {
        super.registerEvents();
        setActivityTitle("");
        // The helper is created, configured, then applied by init(). onDestroy releases it.
        immersionBar = app.bar.ImmersionHelper.with(this);
        immersionBar.fitsSystemWindows(true);
        immersionBar.fullScreen(false);
        immersionBar.statusBarDarkFont(true);
        immersionBar.init();
    }

    @Override
    public List<Base_Bean> parseList(Wf_BaseBean base) {
        List<Base_Bean> list = new ArrayList<>();
        // The cast assumes the response is ListBean.User_Bind. A null result gives an empty list,
        // so nothing is shown.
        ListBean.User_Bind lBean = (ListBean.User_Bind) base;
        if (lBean.getResult() != null) {
            Base_Bean mBean = lBean.getResult();
            // Type 0 must match the type registered in createAdapter, or BindAdapter will not
            // render the item.
            mBean.setWf_type(0);
            list.add(mBean);
        }
        return list;
    }

    @Override
    public void onDataLoaded(List<Base_Bean> items) {
        adapter.addItems(items);
    }

    @Override
    public ListAdapterBase<Base_Bean> createAdapter() {
        adapter = new ChapterListAdapter<>(getActivity());
        adapter.registerItemType(0, new BindAdapter(this));
        return adapter;
    }

    /**
     * Receives BindSuccessEvent and calls onRefresh, so a newly bound phone or email shows up.
     */
    public void onEventMainThread(BindSuccessEvent event) {
        onRefresh();
    }
}
