/*
 * A full-screen dialog that takes a login code, pasted from the clipboard or typed, and hands it
 * to a LoginPresenter. Clicks on the paste view, the login button, the cancel view and the inner
 * container all go to onClick. Paste copies the text of the first clip item into the input, or
 * shows a toast when there is none. Login rejects an empty input, shows a loading dialog and calls
 * loginWithTicket. This class never assigns the presenter field, so it must be set before a login
 * click.
 */
package app.common.dialog;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import app.account.LoginPresenter;
import app.resource.LayoutIds;
import app.resource.StyleRes;
import app.resource.ViewIds;
import app.util.ToastUtil;

public class SynLoginDialog extends Dialog implements View.OnClickListener {
    public  Context context;


    public TextView cancelView;
    public TextView pasteView;
    public EditText codeInput;
    public Button loginButton;
    /**
     * Created in the constructor with the message to show while logging in, and shown on a login
     * click.
     */
    public LoadingDialog loadingDialog;
    public LoginPresenter presenter;


    public SynLoginDialog(Context context) {
        this(context, StyleRes.wf_fullsreen_dialog_animal);
    }

    public SynLoginDialog(Context context, int style) {
        this(context, style, true);
    }

    /**
     * showGravity reaches setCancelable, so passing false stops the back key from cancelling the
     * dialog.
     */
    public SynLoginDialog(Context context, int style, boolean showGravity) {
        this(context, style, showGravity, null);
    }

    public SynLoginDialog(Context context, int style, boolean showGravity
            , OnCancelListener cancelListener) {
        super(context, style);
        this.context = context;
        if (cancelListener != null)
            this.setOnCancelListener(cancelListener);

        this.setCancelable(showGravity);
        this.setContentView(LayoutIds.wl_dialog_synlogin);
        this.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        // FLAG_FULLSCREEN hides the status bar while the dialog is up, on top of the match-parent
        // window size.
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        cancelView = (TextView) findViewById(ViewIds.nomal_cancle);
        pasteView = findViewById(ViewIds.wl_syn_paste);
        codeInput = (EditText) findViewById(ViewIds.wl_syn_edit);
        loginButton = (Button) findViewById(ViewIds.wl_syn_login);
        pasteView.setOnClickListener(this);
        findViewById(ViewIds.nomal_contain_inner).setOnClickListener(this);
        cancelView.setOnClickListener(this);
        loginButton.setOnClickListener(this);

        this.loadingDialog = new LoadingDialog(context);
        loadingDialog.setMessage("正在登录");
    }


    @Override
    public void onClick(View v) {
        if (v.getId() == ViewIds.wl_syn_paste){
            ClipboardManager cmb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);

            // An empty clipboard or a non-text clip yields no text
            ClipData clip = cmb.getPrimaryClip();
            CharSequence clipText = clip != null && clip.getItemCount() > 0 ? clip.getItemAt(0).getText() : null;
            String text = clipText != null ? clipText.toString() : null;

            // Null covers both a missing clip and an item without text; an empty string gets the
            // same toast.
            if ( text==null || text.isEmpty()) {
               ToastUtil.show(false,"剪切板里还没有东西哦！");
            }
            else {
                codeInput.setText(text);
            }
        }
        else if ( v.getId() == ViewIds.wl_syn_login){
            // TextUtils.isEmpty checks only for zero length, so whitespace-only input passes and
            // is sent to the presenter.
            if(TextUtils.isEmpty(codeInput.getText().toString())){
                ToastUtil.show(false,"请粘贴或者输入登录码");
                return;
            }

            this.loadingDialog.show();
            presenter.loginWithTicket(codeInput.getText().toString());
        }
        else if (v.getId() == ViewIds.nomal_contain_inner || v.getId() == ViewIds.nomal_cancle) {
             dismiss();
        }
    }
}
