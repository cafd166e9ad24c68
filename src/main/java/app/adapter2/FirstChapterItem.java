/*
 * Builds the list row that previews a book's first chapter. createView inflates the layout and
 * keeps a holder in the view tag. bindView reads that holder back, cleans the chapter text and
 * renders it with extra paragraph spacing. Tapping the show view hands control to a
 * ChapterClickListener, which, with LineCountCheck, grows maxlines and sets maxreach. That
 * expansion state lives on this item object, so every row it binds shares one cap and one flag.
 */
package app.adapter2;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ImageSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.prinetra.commont.bean.Base_Bean;
import com.prinetra.commont.bean.Bean_Chapter;

import app.novel.R;
import lib.common.core.adapter.BaseListItem;

import java.util.ArrayList;
import java.util.List;

public class FirstChapterItem extends BaseListItem<Base_Bean> {
    /**
     * maxreach is set true by LineCountCheck once the cap exceeds the rendered line count, and
     * maxlines grows by 50 on each tap from 7.
     */
    public boolean maxreach = false;
    public int maxlines = 7;

    public FirstChapterItem(View.OnClickListener listener) {
        super(listener);
    }

    /**
     * Static access to the base class's activity, used by ChapterClickListener to open the reader.
     */
    public static Activity getActivity(FirstChapterItem item) {
        return item.activity;
    }

    @Override
    public View createView(final Base_Bean enity, int position, View conView, ViewGroup parent) {
        View lay = inflate(R.layout.wl_bookinfo_firstchapter);
        FirstChapterHolder holder = new FirstChapterHolder();
        holder.title = (TextView) lay.findViewById(R.id.title);
        holder.title.getPaint().setFakeBoldText(true);
        holder.content = (TextView) lay.findViewById(R.id.content);
        holder.show = lay.findViewById(R.id.show);
        holder.tv = (TextView) lay.findViewById(R.id.tv);
        lay.setTag(holder);
        return lay;
    }
    /**
     * Makes paragraphs look spaced by inserting a carriage return after each newline and covering
     * it with a 1-pixel-wide image whose height forms the gap; text must not be null.
     */
    public void setTextWithParagraphSpacing(Context context, TextView textView, String text, int paragraphGap, int lineGap) {
        // 检查文本是否已经包含段落分隔符
        if (text.contains("\n")) {
            // 在每个换行符后插入\r，用于放置段落间距图片
            String formattedText = text.replace("\n", "\n\r");
            int start = formattedText.indexOf("\n\r");
            List<Integer> indexs = new ArrayList<>();
            while (start != -1) {
                indexs.add(start);
                // The search resumes two characters past each hit, for example "a\nb\nc" becomes
                // "a\n\rb\n\rc" with hits at 1 and 4.
                start = formattedText.indexOf("\n\r", start + 2);
            }
            float fontHeight = textView.getLineHeight();
            SpannableString spannableString = new SpannableString(formattedText);
            Drawable drawable = ContextCompat.getDrawable(context, R.drawable.paragraph_space);
            float scale = context.getResources().getDisplayMetrics().density; // 获取设备的密度
            // Example: line height 40 px, density 2, lineGap 8 and paragraphGap 25 give (40 - 16)
            // / 1.2 + 17 * 2 = 20 + 34 = 54 px.
            double imageHeight = (fontHeight - lineGap * scale) / 1.2 + (paragraphGap - lineGap) * scale; // 图片高度
            drawable.setBounds(0, 0, 1, (int) imageHeight);
            // 在每个\r的位置放置间距图片
            for (int index : indexs) {
                // The span covers only the inserted carriage return after each newline, and all
                // spans share one drawable with the same bounds.
                spannableString.setSpan(new ImageSpan(drawable), index + 1, index + 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            textView.setText(spannableString);
        } else {
            // 如果没有换行符，直接设置文本
            textView.setText(text);
        }
    }

    @Override
    public void bindView(final Base_Bean enity, int position, View conView) {
        FirstChapterHolder h = (FirstChapterHolder) conView.getTag();
        Bean_Chapter b = (Bean_Chapter) enity;
        setText(h.title, b.getTitle());
        // Removes full-width and ASCII spaces, turns CRLF blank lines and runs of newlines into
        // single newlines, then trims the ends.
        String t = b.getChaptercontent().replaceAll("　", "").replaceAll(" ", "").replaceAll("\r\n\r\n", "\n").replaceAll("\n\n\n\n", "\n").replaceAll("\n\n", "\n").trim();
        // 25 and 8 are the paragraph and line gaps, multiplied by screen density in the spacing
        // formula.
        setTextWithParagraphSpacing(conView.getContext(), h.content, t, 25, 8);

        // A fresh listener is attached on each bind, so it holds this row's holder and chapter.
        h.show.setOnClickListener(new ChapterClickListener(this, h, b));
    }


    /**
     * tv is the label text that LineCountCheck changes; show is the tappable area.
     */
    public class FirstChapterHolder {
        public TextView tv;
        public TextView content;
        public TextView title;
        public View show;
    }


}
