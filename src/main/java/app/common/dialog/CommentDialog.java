/*
 * Full-screen dialog for writing a comment. As the user types, it shows a live count of the
 * characters that are not whitespace. The submit button records an analytics event and passes the
 * raw text to a CommentListener, and the close taps hide the soft keyboard before dismissing. Call
 * setListener before showing the dialog, because submit does nothing while the listener is null.
 */
package app.common.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;

import app.resource.LayoutIds;
import app.resource.StyleRes;
import app.resource.ViewIds;

public class CommentDialog extends Dialog implements android.view.View.OnClickListener, TextWatcher {
    public CommentListener listener;
    public EditText input;
    public TextView wordCount;
    public Activity activity;

    /**
     * Uses the animated full-screen theme; with every other constructor the activity field stays
     * null.
     */
    public CommentDialog(Context context) {
        this(context, StyleRes.wf_fullsreen_dialog_animal);
        // Only this constructor sets activity, which the analytics event needs.
        // The context must be an Activity, or the cast throws ClassCastException after the layout
        // is already built.
        this.activity = (Activity) context;
    }

    public CommentDialog(Context context, int theme) {
        this(context, theme, true);
    }

    public CommentDialog(Context context, int theme, boolean cancelable) {
        this(context, theme, cancelable, null);
    }

    /**
     * Every shorter constructor ends here, and the layout is inflated and its views looked up
     * before caller code runs, so setHint and setListener work right after construction.
     */
    public CommentDialog(Context context, int theme, boolean cancelable, OnCancelListener cancelListener) {
        super(context, theme);
        if (cancelListener != null) {
            setOnCancelListener(cancelListener);
        }
        this.setCancelable(cancelable);
        this.setContentView(LayoutIds.tr_dialog_comment);
        // MATCH_PARENT for both width and height makes the dialog window cover the whole screen.
        getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

        input = (EditText) findViewById(ViewIds.sent_to_suggest);
        // Registering the dialog itself as the watcher is what drives onTextChanged and keeps
        // wordCount current.
        input.addTextChangedListener(this);
        findViewById(ViewIds.dialog_btn_topic).setOnClickListener(this);
        findViewById(ViewIds.nomal_contain_inner).setOnClickListener(this);
        findViewById(ViewIds.nomal_cancle).setOnClickListener(this);
        wordCount = (TextView) findViewById(ViewIds.word_num);
    }

    public void setListener(CommentListener listener) {
        this.listener = listener;
    }

    /**
     * Acts only when the field has focus, and is called before dismiss so the window token is
     * still valid.
     */
    public void hideKeyboard(EditText et) {
        if (et != null && et.isFocused()) {
            InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(et.getWindowToken(), 0);
        }
    }

    /**
     * The dialog is handed to the listener so the listener decides whether to close it; submit
     * itself never dismisses.
     */
    public void submit(Dialog dialog, String content) {
        if (listener != null) {
            listener.onSubmit(dialog, content);
        }
    }

    public void setHint(String text) {
        input.setHint(text);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == ViewIds.dialog_btn_topic) {
            MobclickAgent.onEvent(activity, "fa_shuping");
            // The submitted text keeps its whitespace; only the displayed count strips it.
            submit(this, input.getText().toString());
        } else if (v.getId() == ViewIds.nomal_contain_inner) {
            hideKeyboard(input);
            dismiss();
        } else if (v.getId() == ViewIds.nomal_cancle) {
            hideKeyboard(input);
            dismiss();
        }

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        String text = input.getText().toString();
        // The pattern removes every whitespace run, so "a b\n" becomes "ab" and the counter shows
        // 2; length counts UTF-16 units, not visible glyphs.
        text = text.replaceAll("\\s*|\t|\r|\n", "");
        wordCount.setText(text.length() + "");
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    public interface CommentListener {
        public void onSubmit(Dialog dialog, String content);
    }
}
