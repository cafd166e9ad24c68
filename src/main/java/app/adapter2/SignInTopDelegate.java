/*
 * Renders the header of the sign-in page: a status bar spacer, a navigation bar, the sign-in day
 * count, a seven-column grid of sign-in days and the sign-in button. getView wires the rule text,
 * sign button, back button and home link to the one shared click listener. It takes the status bar
 * height from the FuliFragment given to the constructor. bindView fills the counts from a
 * SigninfoBean and sets the button state from today's sign-in status.
 */
package app.adapter2;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.prinetra.commont.bean.Base_Bean;
import com.prinetra.commont.bean.Bean_GetFuliTask;
import com.prinetra.utils.MyStaggeredGridLayoutManager;

import app.adapter.SignAdapter;
import app.resource.LayoutIds;
import app.resource.ViewIds;
import app.ui.FuliFragment;
import lib.common.base.adapter.BaseAdapter;

/**
 * 签到
 */
public class SignInTopDelegate extends BaseAdapter<Base_Bean> {

    public SignAdapter innerAdapter;
    /**
     * Only its getStatusBarHeight is used here, to size the spacer in getView.
     */
    public FuliFragment displayConfig;

    public SignInTopDelegate(View.OnClickListener listener, FuliFragment displayConfig) {
        super(listener);
        this.displayConfig = displayConfig;
    }

    public class SignInHolder {
        public TextView signDayView;
        public RecyclerView signRecycler;
        public TextView explainView;
        public TextView signRuleView;
        public Button signButton;
    }

    @Override
    public View getView(final Base_Bean userInfo, int position, View view, ViewGroup parent) {
        View convertView = inflate(LayoutIds.fuli_task_top);
        final SignInHolder holder = new SignInHolder();
        holder.signRecycler = (RecyclerView) convertView.findViewById(ViewIds.sign_rv);
        // Seven columns; the grid's items come from the SignAdapter created in bindView.
        holder.signRecycler.setLayoutManager(new MyStaggeredGridLayoutManager(7, StaggeredGridLayoutManager.VERTICAL, activity));
        holder.signRuleView = (TextView) convertView.findViewById(ViewIds.sign_rule);
        holder.signButton = (Button) convertView.findViewById(ViewIds.sign_commit);
        holder.signDayView = (TextView) convertView.findViewById(ViewIds.sign_day);
        holder.signRuleView.setOnClickListener(clickListener);
        holder.signButton.setOnClickListener(clickListener);
        holder.explainView = (TextView) convertView.findViewById(ViewIds.explan_tv);
        View statusBarView = convertView.findViewById(ViewIds.bookfind_statusBarView);
        statusBarView.getLayoutParams().height = displayConfig.getStatusBarHeight();
        statusBarView.setVisibility(View.VISIBLE);
        View bt_nav_left = convertView.findViewById(ViewIds.zz_nav_left);
        bt_nav_left.setOnClickListener(clickListener);
        TextView tv_nav_title = (TextView) convertView.findViewById(ViewIds.zz_nav_title);
        tv_nav_title.setText("福利中心");
        View tv_home = convertView.findViewById(ViewIds.go_home);
        tv_home.setVisibility(View.VISIBLE);
        tv_home.setOnClickListener(clickListener);
        convertView.setTag(holder);
        return convertView;
    }

    @Override
    public void bindView(Base_Bean userInfo, int position, View view) {
        SignInHolder holder = (SignInHolder) view.getTag();
        Bean_GetFuliTask.SigninfoBean user = (Bean_GetFuliTask.SigninfoBean) userInfo;
        setText(holder.signDayView, user.getSigndays() + "");
        setText(holder.explainView, user.getInfo());
        // A new SignAdapter built from the whole sign-in bean replaces the previous one on every
        // bind.
        innerAdapter = new SignAdapter(user);
        holder.signRecycler.setAdapter(innerAdapter);
        // A status of 1 means today's sign-in is done, so the button says so and is disabled to
        // prevent a second sign-in. Any other value enables it.
        if (user.getTodaysignstatus() == 1) {
            setText(holder.signButton, "今日已签到");
            holder.signButton.setEnabled(false);
        } else {
            setText(holder.signButton, "立即签到");
            holder.signButton.setEnabled(true);
        }
    }
}
