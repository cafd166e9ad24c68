/*
 * Shows a book's synopsis with a toggle that expands or collapses it. getView creates the holder
 * and a click listener that switches the text between 4 lines and effectively unlimited lines,
 * flipping the public expanded flag. That flag belongs to the delegate, so every row it creates
 * shares it. bindView strips whitespace from the synopsis and sets the text. Once the view has
 * been laid out, it hides the toggle for short text and restyles the label.
 */
package app.adapter2;

import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.prinetra.commont.bean.Base_Bean;
import com.prinetra.commont.bean.Bean_InfoDia;

import app.resource.DrawableIds;
import app.resource.LayoutIds;
import app.resource.ResourceIds2;
import app.resource.ViewIds;
import lib.common.base.adapter.BaseAdapter;

/**
 * 书籍简介
 */
public class BookIntroDelegate extends BaseAdapter<Base_Bean> {

    /**
     * True while the synopsis is shown at full length; the click listener reads it to decide which
     * way to toggle.
     */
    public boolean expanded = false;

    public BookIntroDelegate(View.OnClickListener listener) {
        super(listener);
    }

    public class IntroHolder {

        public TextView contentView;
        public View toggleLayout;
        public ImageView toggleArrow;
        public TextView toggleText;

    }

    @Override
    public View getView(Base_Bean userInfo, int position, View view, ViewGroup parent) {
        View convertView = inflate(LayoutIds.tr_listitem_bookdia);
        final IntroHolder holder = new IntroHolder();
        holder.contentView = (TextView) convertView.findViewById(ViewIds.nomal_dia);
        holder.toggleLayout = convertView.findViewById(ViewIds.nomal_dia_show);
        holder.toggleArrow = (ImageView) convertView.findViewById(ViewIds.dia_image);
        holder.toggleText = (TextView) convertView.findViewById(ViewIds.dia_tv);
        holder.toggleLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!expanded) {
                    expanded = true;
                    // A limit of 1000 lines acts as no limit for a synopsis.
                    holder.contentView.setMaxLines(1000);
                    holder.contentView.postInvalidate();
                    holder.toggleText.setText("收起");
                    holder.toggleArrow.setImageResource(DrawableIds.bookinfo_dia_up);
                } else {
                    expanded = false;
                    holder.contentView.setMaxLines(4);
                    holder.contentView.postInvalidate();
                    holder.toggleText.setText("展开");
                    holder.toggleArrow.setImageResource(DrawableIds.bookinfo_dia_down);
                }
            }
        });
        convertView.setTag(holder);
        return convertView;
    }

    @Override
    public void bindView(Base_Bean userInfo, int position, View view) {
        final IntroHolder holder = (IntroHolder) view.getTag();
        Bean_InfoDia user = (Bean_InfoDia) userInfo;
        // Full-width spaces, carriage returns, newlines and ordinary spaces are removed so the
        // text wraps as one paragraph. None of these characters has a special meaning in the
        // replaceAll regex.
        String text = "书籍简介：" + user.getInfoDia().replaceAll("　", "").replaceAll("\r", "").replaceAll("\n", "").replaceAll(" ", "") + activity.getResources().getString(ResourceIds2.blank_string);
        holder.contentView.setText(text);
        final String finalText = text;
        // Posted so it runs after the TextView has laid out the new text; before layout,
        // getLineCount does not reflect the wrapping.
        holder.contentView.post(new Runnable() {
            @Override
            public void run() {
                if (holder.contentView.getLineCount() < 2) {
                    holder.toggleLayout.setVisibility(View.GONE);
                }
                SpannableStringBuilder builder = new SpannableStringBuilder();
                builder.append(finalText);
                // The range 0 to 5 covers exactly the five characters of the label prefix, so only
                // the label is drawn dark and bold.
                builder.setSpan(new ForegroundColorSpan(Color.parseColor("#222222")), 0, 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                builder.setSpan(new StyleSpan(Typeface.BOLD), 0, 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                holder.contentView.setText(builder);
            }
        });
    }

}
