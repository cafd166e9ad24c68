/*
 * Base for the app's fragments, supplying a context, a shared loading dialog, keyboard and
 * status-bar helpers, page-title handling and the launching of WL_NomalActivity pages. The title
 * is read from an intent handed in through setIntent and is shown in the host activity when
 * registerEvents runs. registerEvents also subscribes the fragment to the default EventBus, and
 * onDestroy unregisters it. The loading dialog is made on the first show and reused after that;
 * show and dismiss are both posted through one Handler, so they run in the order they were called.
 * syncTask compares the shelf books' stored update times with the server's and flags books that
 * have newer chapters.
 */
package app.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.prinetra.commont.bean.Bean_Book;
import com.prinetra.commont.bean.ListBean;
import com.prinetra.commont.dbbean.Nomal_Book;
import com.prinetra.main.WL_NomalActivity;

import app.api.ApiUrls;
import app.bean.EmptyE;
import app.data.local.BeanConverter;
import app.data.local.BookDao;
import app.dialog.LoadingDialog;
import app.util.AppContext;
import app.util.ActivityUtil;

import org.mivalor.comment.net.RequestExecutor;
import org.mivalor.comment.net.callback.ResponseCallback;

import de.greenrobot.event.EventBus;

import java.util.List;

import org.mivalor.comment.net.bean.Wf_BaseBean;

/**
 * Fragment基类
 */
public abstract class BaseFragment extends Fragment implements View.OnClickListener{
    /**
     * Set in onAttach; getContext falls back to the application context while this is null.
     */
    public Activity activity;
    /**
     * Starts empty and changes only when an intent carries a non-empty key_title extra.
     */
    public String title;
    public LoadingDialog ld;
    /**
     * Created during construction, so its posts go to the looper of the thread that built the
     * fragment.
     */
    public Handler handler = new Handler();
    public BaseFragment(){
        title = "";
    }
    /**
     * 返回Context
     */
    @Override
    public Context getContext(){
        return activity != null ? activity : AppContext.get();
    }


    /**
     * 设置界面Activity的标题
     */
    public void setActivityTitle(String title){
        if(getActivity() instanceof WL_NomalActivity){
            ((WL_NomalActivity) getActivity()).showTitle(title);
        }
    }
    /**
     * Does nothing unless the fragment is attached and resumed. The message is set at once, but
     * show() is posted, and the same dialog is reused after the first call.
     */
    public void showLoadingDialog(final String msg){
        if(getActivity() != null){
            if(isResumed()){
                if(ld == null){
                    ld = new LoadingDialog(getActivity());
                }
                ld.setTitleText(msg);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        ld.show();
                    }
                });
            }
        }
    }
    /**
     * Dismisses through a posted Runnable, so it runs after any show already posted. Any exception
     * from dismiss is swallowed, and if no dialog was ever made, nothing happens.
     */
    public void dismissLoadingDialog() {
        if(ld != null){
            handler.post(new Runnable() {
                @Override
                public void run() {
                    try{
                        ld.dismiss();
                    }catch (Exception e){

                    }
                }
            });

        }
    }
    public void hideLoadingDialog() {
        dismissLoadingDialog();
    }
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.activity = getActivity();
    }
    @Override
    public void onDestroy() {
        dismissLoadingDialog();
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onPause() {
        // Pausing dismisses the dialog, and showLoadingDialog refuses to show while not resumed,
        // so a page must show it again after resuming.
        dismissLoadingDialog();

        super.onPause();
    }
    public void hideKeyboard(EditText editText){
        // Hides the soft keyboard only when the given field has focus; a null field is ignored.
        if(editText != null && editText.isFocused()){
            InputMethodManager imm = (InputMethodManager) getActivity()
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        }
    }

    /**
     * 获取状态栏高度
     */
    public int getStatusBarHeight(){
        // Looks up the platform's status_bar_height dimension by name; a resource id of 0 means it
        // was not found, and the method then returns 0.
        int resourceId = this.getResources().getIdentifier("status_bar_height", "dimen", "android");
        int height = 0;
        if (resourceId > 0){
            height = this.getResources().getDimensionPixelSize(resourceId);
        }
        return height;
    }
    /**
     * 加载布局文件
     */
    public View inflateLayout(int layoutId){
        // Inflates with a null parent, so the layout root's layout params are not applied and the
        // view is not attached.
        return getActivity().getLayoutInflater().inflate(layoutId, null);
    }
    /**
     * The page's intent, handed over by FragmentRouter before the view is made.
     */
    public void setIntent(Intent intent){
        initIntent(intent);
    }
    /**
     * Hook for subclasses that read more extras; an override should keep the super call, since
     * that is what fills title.
     */
    public void initIntent(Intent intent){
        readTitleFromIntent(intent);
    }
    /**
     * @功能描述 从Intent中找到title赋值到title属性里
     * @param intent
     * @return void
     */
    public void readTitleFromIntent(Intent intent){
        if(intent != null){
            String title = intent.getStringExtra("key_title");
            if(!TextUtils.isEmpty(title)){
                this.title = title;
            }
        }
    }
    /**
     * @功能描述 跳转到WL_NomalActivity页面
     * @param position 传入Intent的位置参数
     * @return void
     */
    public void startWlActivity(int position){
        // Sends an empty key_title extra along with the position.
        startWlActivityWithTitle(position, "");
    }
    public void jumpToPage(int position){
        startWlActivity(position);
    }
    public void openPage(int position){
        startWlActivity(position);
    }
    public void startWlActivityWithTitle(int position, String title){
        if(getActivity() != null){
            Intent intent = new Intent(getActivity(), WL_NomalActivity.class);
            ActivityUtil.putPosition(intent,position);
            intent.putExtra("key_title",title);
            startActivity(intent);
            ActivityUtil.applyStartTransition(getActivity());
        }
    }
    /**
     * The same launch as startWlActivityWithTitle but with no key_title extra at all; both do
     * nothing while detached.
     */
    public void startZzActivity(int position){
        if(getActivity() != null){
            Intent intent = new Intent(getActivity(), WL_NomalActivity.class);
            ActivityUtil.putPosition(intent,position);
            startActivity(intent);
            ActivityUtil.applyStartTransition(getActivity());
        }
    }

    @Override
    public void onClick(View v) {

    }
    /**
     * 注册事件
     */
    public void registerEvents() {
        // Guarded because EventBus rejects registering the same subscriber twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Runs after registration so the title read from the intent reaches the host activity,
        // which happens only when that activity is a WL_NomalActivity.
        setActivityTitle(title);
    }
    /**
     * Empty handler that gives every subclass at least one event method, which EventBus needs to
     * find on a registered subscriber.
     */
    public void onEventMainThread(EmptyE event) {}

    /**
     * 检查书架书籍的更新时间
     */
    public Runnable syncTask = new Runnable() {
        @Override
        public void run() {
            // Builds a comma-joined id list of the shelf books, with a comma after every book even
            // when its conversion gives null; ids 12 and 34 give "12,34,".
            List<Nomal_Book> mylist = BookDao.listMyBooks();
            StringBuilder ids_sb = new StringBuilder();
            if (mylist != null) {
                for (Nomal_Book book : mylist) {
                    Bean_Book bb = BeanConverter.toBeanBook(book);
                    if (bb != null) {
                        ids_sb.append(bb.getNovelid());
                    }
                    ids_sb.append(",");
                }
            }
            // No request is sent when the book list is null or empty, since the id string is then
            // empty.
            if (!TextUtils.isEmpty(ids_sb.toString())) {
                ApiUrls.BookUpdateTimeRequest bookUpdateTimeRequest = new ApiUrls.BookUpdateTimeRequest
                        (new ResponseCallback() {
                    @Override
                    public void onResponse(Wf_BaseBean bean) {
                        // A good response is cast to ListBean.BookList. Each returned book updates
                        // its local copy only when the server's last chapter time is newer. For
                        // example, stored 100 and server 150 saves 150 and sets the update flag,
                        // while 150 against 150 leaves the book untouched.
                        if (bean.isSucess()) {
                            ListBean.BookList c = (ListBean.BookList) bean;
                            List<Bean_Book> books = c.getResult();
                            for (int i = 0; books != null && i < books.size(); i++) {
                                Bean_Book bb = (Bean_Book) books.get(i);
                                if (bb == null) {
                                } else {
                                    Nomal_Book book = BookDao.findBookById(bb.getNovelid());
                                    if (book != null && book.getUpdatetime() < bb.getLastchaptertime()) {
                                        book.setUpdatetime(bb.getLastchaptertime());
                                        book.setHasupdata(true);
                                        BookDao.saveBook(book);
                                    }
                                }
                            }
                        }

                    }
                },  ids_sb.toString());
                RequestExecutor.execute(bookUpdateTimeRequest);
            }

        }
    };
}
