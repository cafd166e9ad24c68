/*
 * Shows a comment preview block: a header bar, up to three comment rows with two dividers, a
 * comment count, and either a more button or an empty placeholder. createView inflates the layout,
 * caches every child view in a CommentHolder stored as the root's tag, and wires the shared click
 * listener to the title bar, each comment row, the more button and the empty view. bindView reads
 * at most the first three entries of the Bean_Comment's list, tags each shown row with its
 * comment, and switches between list and empty states.
 */
package app.adapter2;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.prinetra.commont.bean.Base_Bean;
import com.prinetra.commont.bean.Bean_Comment;

import java.util.List;

import app.imaging.loader.core.ImageLoadHelper;
import app.reader.model.ImageOptions;
import app.resource.LayoutIds;
import app.resource.ViewIds;
import app.util.ContentCleaner;
import base.core.kit.adapter.ItemViewBinder;
import app.util.DateFormatter;

public class CommentAdapter2 extends ItemViewBinder<Base_Bean> {


    public CommentAdapter2(View.OnClickListener onClickListener) {
        super(onClickListener);

    }

    @Override
    public View createView(Base_Bean bean, int i, View view, ViewGroup viewGroup) {
        View root = inflate(LayoutIds.tr_listitem_title_bar);
        CommentHolder holder = new CommentHolder();
        holder.headerTitle = (TextView) root.findViewById(ViewIds.zz_item_nav_txt);
        // Fake bold thickens the header title through the paint without a bold typeface.
        holder.headerTitle.getPaint().setFakeBoldText(true);
        //setOnClickListener 整条 题目

        root.findViewById(ViewIds.aa_comment_title_bar).setOnClickListener(this.clickListener);

        holder.firstItem =  root.findViewById(ViewIds.aa_comment_reply_ll);
        holder.firstItem.setOnClickListener(this.clickListener);
        holder.firstTitle = (TextView) root.findViewById(ViewIds.nomal_title);
        holder.firstTime = (TextView) root.findViewById(ViewIds.nomal_time);
        holder.firstAuthor = (TextView) root.findViewById(ViewIds.nomal_author);
        holder.firstAvatar = (ImageView) root.findViewById(ViewIds.aa_comment_iv);
        holder.firstReplyCount = (TextView) root.findViewById(ViewIds.aa_comment_reply);
        holder.secondItem =  root.findViewById(ViewIds.aa_comment_reply_ll2);
        holder.secondItem.setOnClickListener(this.clickListener);
        holder.secondTitle = (TextView) root.findViewById(ViewIds.nomal_title2);
        holder.secondTime = (TextView) root.findViewById(ViewIds.nomal_time2);
        holder.secondAuthor = (TextView) root.findViewById(ViewIds.nomal_author2);
        holder.secondAvatar = (ImageView) root.findViewById(ViewIds.aa_comment_iv2);
        holder.secondReplyCount = (TextView) root.findViewById(ViewIds.aa_comment_reply2);

        holder.thirdItem = root.findViewById(ViewIds.aa_comment_reply_ll3);
        holder.thirdItem.setOnClickListener(this.clickListener);
        holder.thirdTitle = (TextView) root.findViewById(ViewIds.nomal_title3);
        holder.thirdTime = (TextView) root.findViewById(ViewIds.nomal_time3);
        holder.thirdAuthor = (TextView) root.findViewById(ViewIds.nomal_author3);
        holder.thirdAvatar = (ImageView) root.findViewById(ViewIds.aa_comment_iv3);
        holder.thirdReplyCount = (TextView) root.findViewById(ViewIds.aa_comment_reply3);

        holder.firstDivider = root.findViewById(ViewIds.slip_view1);
        holder.secondDivider = root.findViewById(ViewIds.slip_view2);
        // moreButton and moreContainer are looked up with the same view id, so both fields refer
        // to one view: its listener is set through moreButton and its visibility through
        // moreContainer.
        holder.moreButton = root.findViewById(ViewIds.more_comment);

        holder.countView = (TextView) root.findViewById(ViewIds.bookinfo_comment_counts);
        holder.moreButton.setOnClickListener(this.clickListener);
        holder.emptyView =  root.findViewById(ViewIds.empty_tv);
        holder.emptyView.setOnClickListener(this.clickListener);
        holder.moreContainer =  root.findViewById(ViewIds.more_comment);
        root.setTag(holder);
        return root;
    }

    @Override
    public void bindView(Base_Bean bean, int i, View view) {
        CommentHolder h = (CommentHolder) view.getTag();
        Bean_Comment comment = (Bean_Comment) bean;
        List<Bean_Comment> comments = comment.getList();

        // A null or empty list hides all three rows and the more link, shows the empty view, and
        // returns before the count text is written.
        if (comments == null || comments.size() == 0) {

            h.firstItem.setVisibility(View.GONE);
            h.secondItem.setVisibility(View.GONE);
            h.thirdItem.setVisibility(View.GONE);
            h.moreContainer.setVisibility(View.GONE);
            h.emptyView.setVisibility(View.VISIBLE);
            ///直接退出
            return;
        }
        // Reached only with at least one comment, so the first row is always filled; rows fill
        // cumulatively, so a list of n comments fills rows 1 to min(n, 3) and entries past the
        // third are not shown.
        if (comments.size() > 0) {

            h.firstItem.setVisibility(View.VISIBLE);
            h.firstItem.setTag(comments.get(0));//这里记录哪一条评论
            // Each row shows the avatar through ImageLoadHelper, the content after ContentCleaner,
            // and the creation time turned into a string before DateFormatter formats it. The
            // reply count is concatenated with an empty string because TextView.setText with a
            // bare int would treat it as a string resource id.
            ImageLoadHelper.getInstance().displayImage(comments.get(0).getUserHand(), h.firstAvatar, ImageOptions.avatarOptions);
            h.firstTitle.setText(ContentCleaner.clean(comments.get(0)
                    .getCmtContent()));
            h.firstAuthor.setText(comments.get(0).getUserName());
            h.firstTime.setText(DateFormatter.formatDate(String.valueOf(comments.get(0)
                    .getCreatDatetime())));
            h.firstReplyCount.setText(comments.get(0).getReplyCount() + "");
        }

        // The second row is filled only when at least two comments exist.
        if (comments.size() > 1) {

            h.secondItem.setVisibility(View.VISIBLE);
            h.secondItem.setTag(comments.get(1));
            ImageLoadHelper.getInstance().displayImage(comments.get(1).getUserHand(), h.secondAvatar, ImageOptions.avatarOptions);
            h.secondTitle.setText(ContentCleaner.clean(comments.get(1)
                    .getCmtContent()));
            h.secondAuthor.setText(comments.get(1).getUserName());
            h.secondTime.setText(DateFormatter.formatDate(String.valueOf(comments.get(1)
                    .getCreatDatetime())));
            h.secondReplyCount.setText(comments.get(1).getReplyCount() + "");
        }

        // The third row is filled only when at least three comments exist.
        if (comments.size() > 2) {

            h.thirdItem.setVisibility(View.VISIBLE);
            h.thirdItem.setTag(comments.get(2));
            ImageLoadHelper.getInstance().displayImage(comments.get(2).getUserHand(), h.thirdAvatar, ImageOptions.avatarOptions);
            h.thirdTitle.setText(ContentCleaner.clean(comments.get(2)
                    .getCmtContent()));
            h.thirdAuthor.setText(comments.get(2).getUserName());
            h.thirdTime.setText(DateFormatter.formatDate(String.valueOf(comments.get(2)
                    .getCreatDatetime())));
            h.thirdReplyCount.setText(comments.get(2).getReplyCount() + "");
        }
        // With exactly one comment the divider after the first row is hidden; with exactly two,
        // the divider after the second. With three or more, neither branch runs.
        if (comments.size() == 1) {

            h.firstDivider.setVisibility(View.GONE);

        } else if (comments.size() == 2) {
            h.secondDivider.setVisibility(View.GONE);
        }

        // Leaving the empty state: the more link is shown, the empty view hidden, and the count
        // comes from getCounts, not from the list size. For example, three shown rows with a count
        // of 42 display 42 inside the parentheses.
        h.moreContainer.setVisibility(View.VISIBLE);
        h.emptyView.setVisibility(View.GONE);
        h.countView.setText("(" + comment.getCounts() + "条)");
    }

    /**
     * Caches the header, the three rows' child views, the dividers and the footer views so
     * bindView can fill them without lookups.
     */
    public class CommentHolder {

        public TextView headerTitle;
        public View firstItem;
        public TextView firstTitle;
        public TextView firstTime;
        public TextView firstAuthor;
        public ImageView firstAvatar;
        public TextView firstReplyCount;
        public View secondItem;
        public TextView secondTitle;
        public TextView secondTime;
        public TextView secondAuthor;
        public ImageView secondAvatar;
        public TextView secondReplyCount;
        public View thirdItem;
        public TextView thirdTitle;
        public TextView thirdTime;
        public TextView thirdAuthor;
        public ImageView thirdAvatar;
        public TextView thirdReplyCount;
        public View firstDivider;
        public View secondDivider;
        public View moreButton;
        public TextView countView;
        public View emptyView;
        public View moreContainer;

    }
}
