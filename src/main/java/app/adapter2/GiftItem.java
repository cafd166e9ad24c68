/*
 * Shows a book's ticket, red packet and support totals in one row and lets later calls raise those
 * totals without a rebind. bindView stores the book and row view in fields, parses the counts JSON
 * from the book and displays each total plus a local offset. addRewards and supportBook reuse
 * those stored references to update the same TextViews. Taps on the three areas go to the listener
 * given to the constructor.
 */
package app.adapter2;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.prinetra.commont.bean.Base_Bean;
import com.prinetra.commont.bean.Bean_Book;
import com.prinetra.commont.bean.Bean_Counts;

import app.novel.R;
import app.bean.IntRange;
import app.data.manager.UserPrefs;
import reader.display.theme.ReaderFormats;
import lib.common.core.adapter.BaseListItem;
import app.util.JsonUtils;

public class GiftItem extends BaseListItem<Base_Bean> {
     /**
      * The most recently bound row and book; both stay null until the first bindView.
      */
     public View giftView;
     public Bean_Book book;
     /**
      * Offsets added on top of the parsed totals; they are kept in fields so a rebind still shows
      * them.
      */
     public int resetyuepiao = 0, resetredpack = 0;
     public int resetsupport = 0;

    public GiftItem(View.OnClickListener listener) {
        super(listener);
    }

    /**
     * IntRange start is tickets added and end is red packets added. This does nothing until a row
     * has been bound, nor for a book without counts.
     */
    public void addRewards(IntRange integer) {
        if (book != null && giftView != null && !book.getNovelcounts().isEmpty()) {
            // Offsets accumulate: calls with start 1 and then 2 leave resetyuepiao at 3, shown as
            // the parsed total plus 3.
            resetyuepiao += integer.getStart();
            resetredpack += integer.getEnd();
            GiftHolder giftHolder = (GiftHolder) giftView.getTag();
            // The counts are parsed again from the book's JSON string on each call.
            Bean_Counts counts = JsonUtils.fromJson(book.getNovelcounts(), Bean_Counts.class);
            giftHolder.ticketCount.setText(ReaderFormats.formatCountCompact(resetyuepiao + counts.getAllyuepiao()));
            giftHolder.redpackCount.setText(ReaderFormats.formatCountCompact(resetredpack + counts.getAllredpack()));
        }
    }

    /**
     * Sets the support offset to 1 rather than adding, so repeated calls still show the parsed
     * total plus 1, then refreshes the liked label from the stored support time.
     */
    public void supportBook() {
        if (book != null&&giftView!=null&&!book.getNovelcounts().isEmpty()) {
            resetsupport = 1;
            GiftHolder giftHolder = (GiftHolder) giftView.getTag();
            Bean_Counts counts = JsonUtils.fromJson(book.getNovelcounts(), Bean_Counts.class);
            giftHolder.supportCount.setText(ReaderFormats.formatCountCompact(resetsupport + counts.getAllsupport()));
            // The stored value is compared with the current Unix time in seconds; a time still in
            // the future marks the book as supported.
            if (UserPrefs.getInstance().getSupport(book.getNovelid()) > (int) (System.currentTimeMillis() / 1000)) {
                book.setSupport(true);
            }
            if (book.isSupport()) {
                giftHolder.supportLabel.setText("已赞");
            }
        }
    }


    @Override
    public View createView(final Base_Bean enity, int position, View conView, ViewGroup parent) {
        View lay = inflate(R.layout.bookinfo_gift_layout);
        GiftHolder holder = new GiftHolder();
        holder.supportLayout = lay.findViewById(R.id.wl_bookinfo_support);
        holder.ticketLayout = lay.findViewById(R.id.wl_bookinfo_ticket);
        holder.redpackLayout = lay.findViewById(R.id.wl_bookinfo_redpack);
        holder.ticketCount = (TextView) lay.findViewById(R.id.wl_bookifo_ticket_tv);
        holder.ticketCount.getPaint().setFakeBoldText(true);
        holder.supportCount = (TextView) lay.findViewById(R.id.wl_bookifo_support_tv);
        holder.supportCount.getPaint().setFakeBoldText(true);
        holder.redpackCount = (TextView) lay.findViewById(R.id.wl_bookifo_repack_tv);
        holder.redpackCount.getPaint().setFakeBoldText(true);
        holder.supportLabel = (TextView) lay.findViewById(R.id.bookinfo_support_tv);
        ImageView suppor = (ImageView) lay.findViewById(R.id.bookinfo_support_im);
        ImageView ticketImage = (ImageView) lay.findViewById(R.id.wl_bookinfo_ticket_image);

        // All three areas share the constructor's listener; no tag is set on them here.
        holder.supportLayout.setOnClickListener(clickListener);
        holder.ticketLayout.setOnClickListener(clickListener);
        holder.redpackLayout.setOnClickListener(clickListener);

        lay.setTag(holder);
        return lay;
    }
    @Override
    public void bindView(final Base_Bean enity, int position, View conView) {
        Bean_Book b = (Bean_Book) enity;
        // Stored so that addRewards and supportBook can update this row later.
        this.book=b;
        this.giftView=conView;
        GiftHolder giftHolder = (GiftHolder) conView.getTag();
        // With an empty counts string the three counts and the label are left as they were.
        if (!b.getNovelcounts().isEmpty()) {
            Bean_Counts counts = JsonUtils.fromJson(b.getNovelcounts(), Bean_Counts.class);
            giftHolder.ticketCount.setText(ReaderFormats.formatCountCompact(resetyuepiao + counts.getAllyuepiao()));
            giftHolder.supportCount.setText(ReaderFormats.formatCountCompact(resetsupport + counts.getAllsupport()));
            giftHolder.redpackCount.setText(ReaderFormats.formatCountCompact(resetredpack + counts.getAllredpack()));
            if (UserPrefs.getInstance().getSupport(b.getNovelid()) > (int) (System.currentTimeMillis() / 1000)) {
                b.setSupport(true);
            }
            if (b.isSupport()) {
                giftHolder.supportLabel.setText("已赞");
            }

        }
    }

    public class GiftHolder {
        public View supportLayout;
        public View ticketLayout;
        public View redpackLayout;
        public TextView ticketCount;
        public TextView supportLabel;
        public TextView supportCount;
        public TextView redpackCount;
    }


}
