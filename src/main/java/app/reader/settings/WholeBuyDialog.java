/*
 * Confirmation dialog for buying the whole book. Confirming sends a whole-order request for the
 * discount dialog's book with the current user's openid. The result goes to BuyResultCallback,
 * which reads this dialog's public fields.
 */
package app.reader.settings;

import android.content.Context;

import com.prinetra.commont.bean.Bean_Chapter;
import com.prinetra.reader.WL_Reader;

import app.api.ApiClient;
import app.common.dialog.NomalDialog;
import app.data.manager.UserPrefs;

import org.mivalor.comment.net.RequestExecutor;

public class WholeBuyDialog extends NomalDialog {
    public final WL_Reader reader;
    public final DiscountDialog discountDialog;
    public final int chapterIndex;
    public final Bean_Chapter chapter;

    public WholeBuyDialog(DiscountDialog discountDialog, Context context, WL_Reader reader, int index, Bean_Chapter chapter) {
        super(context);
        this.discountDialog = discountDialog;
        this.reader = reader;
        this.chapterIndex = index;
        this.chapter = chapter;
    }

    @Override
    public void onConfirm() {

        // No request is sent when the owning dialog has no book.
        if (discountDialog.book != null) {
            RequestExecutor.execute(new ApiClient.WholeOrderNovel(discountDialog.book.getNovelid(), UserPrefs.getInstance().getCurrentUser().getOpenid(), new BuyResultCallback(this)));
        }
    }
}
