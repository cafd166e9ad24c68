/*
 * Shows the user's auto-renew subscription and handles cancelling it. The list holds one row built
 * from the AutoRenewInfo response. Confirming the cancel dialog sends a release request, and a
 * background thread then polls the contract state through pollContractState, which saves each
 * result in UserPrefs and posts it on EventBus. While cancelPending is set, onEventMainThread
 * watches those posts and refreshes the list once the state leaves 9. The dialogs and the flag are
 * created in registerEvents and must exist before onClick or events arrive.
 */
package app.ui;

import android.view.View;

import com.prinetra.commont.bean.BaoyueStatus;
import com.prinetra.commont.bean.Base_Bean;
import com.prinetra.commont.bean.Bean_ManageSub;
import com.prinetra.commont.bean.ListBean;
import com.umeng.analytics.MobclickAgent;

import app.adapter2.ManageSubItem;
import app.api.ApiClient;
import app.bar.ImmersionHelper;
import app.common.dialog.ConfirmDialog;
import app.common.dialog.LoadingDialog;
import app.common.dialog.NomalDialog;
import app.data.manager.UserPrefs;
import app.fragment.BasePagingFragment;
import frame.adapter.ChapterListAdapter;
import frame.adapter.ListAdapterBase;
import org.mivalor.comment.net.RequestExecutor;
import org.mivalor.comment.net.callback.ResponseCallback;
import app.resource.ViewIds;
import app.util.ToastUtil;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import org.mivalor.comment.net.bean.Wf_BaseBean;

public class SubscriptionManageFragment extends BasePagingFragment<Base_Bean> {

    public ChapterListAdapter<Base_Bean> adapter;
    public ImmersionHelper immersionBar;
    public ConfirmDialog cancelDialog;

    public LoadingDialog progressDialog;
    /**
     * Set when the user confirms cancellation; onEventMainThread acts only while it is true and
     * clears it at the first state other than 9.
     */
    public boolean cancelPending = false;
    public UserPrefs bookshopManager;

    @Override
    public void onFirstPageLoaded() {
        adapter.clear();
    }

    /**
     * pageNo is ignored: every page request fetches the same single record.
     */
    @Override
    public void loadPage(int pageNo, ResponseCallback callback) {
        RequestExecutor.execute(new ApiClient.AutoRenewInfo(callback));
    }

    @Override
    public void onDataLoaded(List<Base_Bean> items) {
        adapter.setItems(items);
    }

    /**
     * Wraps the single result in a list; a null response gives an empty list.
     */
    @Override
    public List<Base_Bean> parseList(Wf_BaseBean wf_baseBean) {
        List<Base_Bean> list = new ArrayList<>();
        ListBean.GetManageBaoyue getManageBaoyue = (ListBean.GetManageBaoyue) wf_baseBean;
        if (getManageBaoyue != null) {
            list.add(getManageBaoyue.getResult());
        }
        return list;
    }

    /**
     * 查询包月签约状态，保存并广播结果
     */
    public void pollContractState() {
        // Only logged-in users are polled, and responses of any other type are dropped without
        // being saved or posted.
        if (UserPrefs.getInstance().isLoggedIn())
            RequestExecutor.execute(new ApiClient.WeChatContractState(new ResponseCallback() {
                @Override
                public void onResponse(Wf_BaseBean wf_baseBean) {
                    if (wf_baseBean instanceof ListBean.User_Baoyue) {
                        BaoyueStatus baoyueBean = ((ListBean.User_Baoyue) wf_baseBean).getResult();
                        UserPrefs.getInstance().setBaoyueStatus(baoyueBean);
                        // The post reaches onEventMainThread, which decides whether cancellation
                        // has finished.
                        EventBus.getDefault().post(baoyueBean);
                    }
                }
            }));
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == ViewIds.managebaoyue_cancel) {
            if (v.getTag() instanceof Bean_ManageSub) {//取消微信支付
                Bean_ManageSub bean_manageSub = (Bean_ManageSub) v.getTag();
                if (bean_manageSub.isIswechat()) {
                    // The isShowing check stops repeated taps from showing the confirm dialog
                    // twice.
                    if (!cancelDialog.isShowing()) {
                        cancelDialog.show();
                    }
                }
            }
        } else if (v.getId() == ViewIds.managebaoyue_cancel_ios) {
            if (v.getTag() instanceof Bean_ManageSub) {
                Bean_ManageSub bean_manageSub = (Bean_ManageSub) v.getTag();
                if (bean_manageSub.isIsios()) {
                    // Informational dialog with only a confirm button, which just closes it.
                    NomalDialog nomalDialog = new NomalDialog(getActivity()) {
                        @Override
                        public void onConfirm() {
                            this.dismiss();
                        }
                    };

                    nomalDialog.setTitleText("");
                    nomalDialog.setHeadText("");
                    nomalDialog.hideCancelButton();
                    nomalDialog.show();
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (immersionBar != null) {
            immersionBar.destroy();
        }
    }

    /**
     * Runs for each posted BaoyueStatus and reads the saved status from UserPrefs rather than the
     * argument; pollContractState stores it before posting, so both hold the same value.
     */
    public void onEventMainThread(BaoyueStatus isVipUser) {
        if (cancelPending) {
            if (bookshopManager.getBaoyueStatus().getContractState() != 9) {
                cancelPending = false;
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                ToastUtil.showToast(true, "");
                onRefresh();
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("包月管理页面");
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("包月管理页面"); // 统计页面
    }

    @Override
    public void registerEvents() {
        super.registerEvents();
        setActivityTitle("管理自动续费");
        progressDialog = new LoadingDialog(getActivity());
        progressDialog.setMessage("正在取消，请稍后");
        bookshopManager = UserPrefs.getInstance();
        cancelDialog = new ConfirmDialog(getActivity()) {
            @Override
            public void onConfirm() {
                // The flag and the progress dialog are set before the request, so any status event
                // that arrives is handled.
                cancelPending = true;
                if (!progressDialog.isShowing()) {
                    progressDialog.show();
                }
                RequestExecutor.execute(new ApiClient.WeChatContractRelease(new ResponseCallback() {
                    @Override
                    public void onResponse(Wf_BaseBean wf_baseBean) {
                        // 每两秒轮询一次结果，最多五次
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                // Each poll's response arrives asynchronously, so the loop
                                // condition sees the state stored by an earlier poll; with a 2000
                                // ms sleep and at most 5 passes, the wait ends after about 10 s
                                // even if the state never changes.
                                int multiple = 0;
                                while (bookshopManager.getBaoyueStatus().getContractState() == 9 && multiple < 5) {
                                    try {
                                        pollContractState();
                                        Thread.sleep(2000);
                                    } catch (InterruptedException e) {
                                        e.printStackTrace();
                                        if (progressDialog.isShowing()) {
                                            progressDialog.dismiss();
                                        }
                                    }
                                    multiple++;
                                }
                                // The progress dialog closes when polling stops, whether or not
                                // the state changed.
                                if (progressDialog.isShowing()) {
                                    progressDialog.dismiss();
                                }
                            }
                        }).start();
                    }
                }));
            }
        };
        // Status bar setup, released in onDestroy.
        immersionBar = ImmersionHelper.with(this);
        immersionBar.setStatusBarDarkFont(true);
        immersionBar.setFitsSystemWindows(false);
        immersionBar.setNavigationBarEnabled(true);
        immersionBar.init();
    }

    @Override
    public ListAdapterBase<Base_Bean> createAdapter() {
        // One row type, rendered by ManageSubItem, which receives this fragment.
        adapter = new ChapterListAdapter<>(getActivity());
        adapter.addItemType(0, new ManageSubItem(SubscriptionManageFragment.this));
        return adapter;
    }
}
