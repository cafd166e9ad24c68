/*
 * Renders one task row on a rewards screen: its icon, title, points, description, an action button
 * or a reading-time progress row, and an info icon. getView inflates the row and attaches the
 * shared listener to the action button, the reading row and the info icon. bindView then takes one
 * of two paths on the task's type: type 1 works from the reward type, and all other types work
 * from the activity type. At the end it tags all three clickable views with the task bean so the
 * listener can read which task was clicked.
 */
package app.adapter2;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import app.resource.DrawableIds;
import app.resource.LayoutIds;
import app.resource.ViewIds;
import com.prinetra.commont.bean.Base_Bean;
import com.prinetra.commont.bean.Bean_TaskDay;
import lib.ui.adapter.delegate.BaseDelegate;

public class TaskDayDelegate extends BaseDelegate<Base_Bean> {
    public TaskDayDelegate(View.OnClickListener listener) {
        super(listener);
    }

    @Override
    public View getView(Base_Bean item, int position, View view, ViewGroup parent) {
        TaskDayHolder holder = new TaskDayHolder();
        view = inflate(LayoutIds.fuli_day_item);
        // This container is looked up but never stored or used.
        LinearLayout tr_fuli_dayitem = (LinearLayout) view.findViewById(ViewIds.fuli_task_item);
        holder.taskIcon= (ImageView) view.findViewById(ViewIds.fuli_task_iv);
        holder.taskTitle= (TextView) view.findViewById(ViewIds.fuli_task_tilte);
        holder.taskPoint= (TextView) view.findViewById(ViewIds.fuli_task_point);
        holder.taskPoint2= (TextView) view.findViewById(ViewIds.fuli_task_point2);
        holder.taskDesc= (TextView) view.findViewById(ViewIds.fuli_task_desc);
        holder.taskButton= (LinearLayout) view.findViewById(ViewIds.fuli_task_btn);
        holder.taskButton.setOnClickListener(listener);
        holder.readTaskRow = (LinearLayout) view.findViewById(ViewIds.read_task);
        holder.readTaskRow.setOnClickListener(listener);
        holder.readTime1 = (TextView) view.findViewById(ViewIds.read_tv1);
        holder.readTime2= (TextView) view.findViewById(ViewIds.read_tv2);
        holder.taskProgress = (ProgressBar) view.findViewById(ViewIds.task_pb);
        holder.taskButtonText= (TextView) view.findViewById(ViewIds.fuli_task_tv);
        holder.taskButtonIcon = (ImageView) view.findViewById(ViewIds.fuli_task_btn_icon);
        holder.explainIcon = (ImageView) view.findViewById(ViewIds.explain_iv);
        holder.explainIcon.setOnClickListener(listener);
        view.setTag(holder);
        return view;
    }

    @Override
    public void bindView(Base_Bean item, int position, View view) {
        TaskDayHolder holder = (TaskDayHolder) view.getTag();
        Bean_TaskDay task = (Bean_TaskDay) item;
        setText(holder.taskTitle, task.getTitle());
        // image request for the task icon
        app.image.ImageRequest request;
        // Type 1 tasks show the description and the points; the button's state then depends on the
        // reward type and on whether the reward was already taken.
        if(task.getType()==1){
            holder.taskDesc.setVisibility(View.VISIBLE);
            holder.taskPoint2.setVisibility(View.GONE);
            holder.taskPoint.setVisibility(View.VISIBLE);
            setText(holder.taskDesc, task.getInfo());
            setText(holder.taskPoint, task.getRewardpoint());
            // Reward types 4, 1 and 3 load the task image, each with its own placeholder, and type
            // 4 hides the info icon. Any other reward type loads no image and leaves the info icon
            // as it was.
            switch (task.getRewardtype()){
                case 4:
                    holder.explainIcon.setVisibility(View.GONE);
                    request = app.image.ImageLoader.with(activity).load(task.getImage());
                    request.placeholder(DrawableIds.fuli_task_readtime_icon);
                    request.into(holder.taskIcon);break;
                case 1:
                    holder.explainIcon.setVisibility(View.VISIBLE);
                    request = app.image.ImageLoader.with(activity).load(task.getImage());
                    request.placeholder(DrawableIds.fuli_task_bookcomment_icon);
                    request.into(holder.taskIcon);break;
                case 3:
                    holder.explainIcon.setVisibility(View.VISIBLE);
                    request = app.image.ImageLoader.with(activity).load(task.getImage());
                    request.placeholder(DrawableIds.fuli_task_sharebook_icon);
                    request.into(holder.taskIcon);break;
            }

            // Reward type 4 swaps the button for the reading row until the reward is taken.
            if(task.getRewardtype()== 4){
                // Once the reward is taken, the button shows the completed label, is disabled and
                // hides the reading row.
                if(task.getIsreward()==1){
                    setText(holder.taskButtonText, "已完成");
                    holder.taskButtonText.setTextColor(0xff666666);
                    holder.taskButtonIcon.setVisibility(View.VISIBLE);
                    holder.taskButton.setBackgroundResource(DrawableIds.item_task_fuli_btn_over);
                    holder.taskButton.setEnabled(false);
                    holder.taskButton.setVisibility(View.VISIBLE);
                    holder.readTaskRow.setVisibility(View.GONE);
                }else{
                    holder.taskButton.setVisibility(View.GONE);
                    holder.readTaskRow.setVisibility(View.VISIBLE);
                    // The progress bar is scaled to the target time: now 12 and target 30 give
                    // "12", then "/30" with the minutes suffix, and the bar 12/30 full.
                    setText(holder.readTime1, ""+task.getNowonlinetime());
                    setText(holder.readTime2, "/"+task.getTaskonlinetime()+"分钟");
                    holder.taskProgress.setMax(task.getTaskonlinetime());
                    holder.taskProgress.setProgress(task.getNowonlinetime());
                }
            } else{
                holder.taskButton.setVisibility(View.VISIBLE);
                holder.readTaskRow.setVisibility(View.GONE);
                // Reward type 5 only enables the button and clears its label; text color, icon and
                // background are left as they were.
                if(task.getRewardtype()== 5){
                    holder.taskButton.setEnabled(true);
                    setText(holder.taskButtonText, "");
                } else if(task.getIsreward()==1){
                    setText(holder.taskButtonText, "已完成");
                    holder.taskButtonText.setTextColor(0xff666666);
                    holder.taskButtonIcon.setVisibility(View.VISIBLE);
                    holder.taskButton.setBackgroundResource(DrawableIds.item_task_fuli_btn_over);
                    holder.taskButton.setEnabled(false);
                }else{
                    holder.taskButton.setEnabled(true);
                    holder.taskButtonText.setTextColor(0xffffffff);
                    holder.taskButtonIcon.setVisibility(View.GONE);
                    holder.taskButton.setBackgroundResource(DrawableIds.item_task_fuli_btn);
                    // Reward types 1, 2 and 3 each get their own action label; any other value
                    // keeps the label already in the view.
                    if(task.getRewardtype()==1)setText(holder.taskButtonText, "去评论");
                    else if(task.getRewardtype()==2) setText(holder.taskButtonText, "去签到");
                    else if(task.getRewardtype()==3) setText(holder.taskButtonText, "去分享");
                }
            }
        }else{
            // Tasks of any other type hide the description, the info icon and the reading row;
            // their button is enabled even when the reward is taken.
            holder.explainIcon.setVisibility(View.GONE);
            holder.taskDesc.setVisibility(View.GONE);
            holder.taskPoint2.setVisibility(View.GONE);
            holder.taskPoint.setVisibility(View.VISIBLE);
            holder.readTaskRow.setVisibility(View.GONE);
            holder.taskButton.setEnabled(true);
            // Activity types 1 and 2 load imgUrl with different placeholders; other values load no
            // image.
            switch (task.getAcivetype()){
                case 1:
                    request = app.image.ImageLoader.with(activity).load(task.getImgUrl());
                    request.placeholder(DrawableIds.fuli_task_callback_icon);
                    request.into(holder.taskIcon);break;
                case 2:
                    request = app.image.ImageLoader.with(activity).load(task.getImgUrl());
                    request.placeholder(DrawableIds.fuli_task_markcomment_icon);
                    request.into(holder.taskIcon);break;
            }
            setText(holder.taskPoint, task.getRewardpoint());
            // A taken reward shows the completed label and background, but the button stays
            // enabled on this path.
            if(task.getIsreward()==1){
                setText(holder.taskButtonText, "已完成");
                holder.taskButtonText.setTextColor(0xff666666);
                holder.taskButtonIcon.setVisibility(View.VISIBLE);
                holder.taskButton.setBackgroundResource(DrawableIds.item_task_fuli_btn_over);
            }else{
                holder.taskButtonText.setTextColor(0xffffffff);
                holder.taskButtonIcon.setVisibility(View.GONE);
                holder.taskButton.setBackgroundResource(DrawableIds.item_task_fuli_btn);
                // Activity type 2 gets the comment label; every other activity type gets the
                // feedback label.
                if(task.getAcivetype()==2) setText(holder.taskButtonText, "去评论");
                else setText(holder.taskButtonText, "去反馈");

            }
        }
        // Tagging all three clickable views lets the one shared listener get the task from
        // whichever view was clicked.
        holder.taskButton.setTag(task);
        holder.explainIcon.setTag(task);
        holder.readTaskRow.setTag(task);
    }

    /**
     * Holds every view bindView updates, including both the button and the reading-time row,
     * because either can be shown.
     */
    public class TaskDayHolder{
        public ImageView taskIcon, taskButtonIcon, explainIcon;
        public TextView taskTitle, taskPoint, taskPoint2, taskDesc, taskButtonText, readTime1, readTime2;
        public LinearLayout taskButton,readTaskRow;
        public ProgressBar taskProgress;
    }
}
