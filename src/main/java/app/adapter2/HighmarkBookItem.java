/*
 * Renders a book row with cover, title, cleaned intro, author, class name, word count and score.
 * createView inflates the layout and routes container taps to the shared listener. bindView fills
 * the views and puts the Bean_Book in the container tag so the listener can tell which book was
 * tapped.
 */
package app.adapter2;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.prinetra.commont.bean.Base_Bean;
import com.prinetra.commont.bean.Bean_Book;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.novel.R;
import app.imaging.loader.core.ImageLoadHelper;
import app.reader.model.ImageOptions;
import reader.display.theme.ReaderFormats;
import lib.common.core.adapter.BaseListItem;

public class HighmarkBookItem extends BaseListItem<Base_Bean> {
    public HighmarkBookItem(View.OnClickListener listener) {
        super(listener);
    }

    @Override
    public View createView(Base_Bean enity, int position, View conView, ViewGroup parent) {
        View lay = inflate(R.layout.highmark_onebook);
        HighmarkBookHolder holder = new HighmarkBookHolder();
        holder.cover = (ImageView) lay.findViewById(R.id.tr_book_image);
        holder.title = (TextView) lay.findViewById(R.id.nomal_title);
        holder.intro = (TextView) lay.findViewById(R.id.nomal_dia);
        holder.author = (TextView) lay.findViewById(R.id.nomal_author);
        holder.status = (TextView) lay.findViewById(R.id.nomal_status);
        holder.wordCount = (TextView) lay.findViewById(R.id.nomal_wordscount);
        holder.mark = (TextView) lay.findViewById(R.id.book_mark);
        holder.mark.getPaint().setFakeBoldText(true);
        holder.container = lay.findViewById(R.id.nomal_contain_inner);
        holder.container.setOnClickListener(clickListener);
        lay.setTag(holder);
        return lay;
    }


    @Override
    public void bindView(Base_Bean enity, int position, View conView) {
        Bean_Book b = (Bean_Book) enity;
        // The holder comes from the tag set in createView, so conView must be a view that
        // createView built.
        HighmarkBookHolder howmuch = (HighmarkBookHolder) conView.getTag();
        ImageLoadHelper.displayImage(b.getBookimage(), howmuch.cover, ImageOptions.coverOptions);
        setText(howmuch.title, b.getBookname());
        // Prefers intro, then bookintro, then a fixed prompt, so the result is never empty.
        String intro =
                !TextUtils.isEmpty(b.getIntro()) ? b.getIntro() :
                        !TextUtils.isEmpty(b.getBookintro()) ? b.getBookintro() :
                                "点我点我，简介可以在书籍详情界面看哦～(￣▽￣～)~";
        if (!TextUtils.isEmpty(intro)) {
            // Removes runs of two or more whitespace characters, and every tab, CR and LF, while
            // single spaces stay, for example "a  b\nc d" becomes "abc d".
            String regEx = "\\s{2,}|\t|\r|\n"; // 定义正则表达式
            Pattern p = Pattern.compile(regEx); // 编译正则表达式
            Matcher m = p.matcher(intro); // 进行匹配
            intro = m.replaceAll("").replaceAll("　", ""); // 去掉多余的空白、换行和全角空格
        }
        setText(howmuch.intro, intro);
        setText(howmuch.author, b.getAuthorname() + "/著");
        setText(howmuch.status, b.getClassname());
        // formatWordCount turns the book's content size into the word-count text.
        setText(howmuch.wordCount, ReaderFormats.formatWordCount(b.getContentbyte()));
        // Strips the "分" suffix, so "9.2分" shows as "9.2"; the score must not be null.
        setText(howmuch.mark, b.getScore().replace("分", ""));
        // The tapped container carries the book for the click listener.
        howmuch.container.setTag(b);
    }

    public class HighmarkBookHolder {
        public View container;
        public ImageView cover;
        public TextView title;
        public TextView intro;
        public TextView author;
        public TextView status;
        public TextView wordCount;
        public TextView mark;
    }


}
