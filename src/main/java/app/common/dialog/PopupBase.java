/*
 * Sets its content from getLayoutId() while the base constructor runs, before the subclass's own
 * fields are set, so getLayoutId must not depend on them; the window is then stretched to fill the
 * screen.
 */
package app.common.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.ViewGroup.LayoutParams;

import app.resource.StyleRes;

/**
 * Full-screen dialog whose content is the subclass's layout.
 */
public abstract class PopupBase extends Dialog {

    public PopupBase(Context context) {
        super(context, StyleRes.wf_fullsreen_dialog_animal);
        setContentView(getLayoutId());
        getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    public abstract int getLayoutId();
}
