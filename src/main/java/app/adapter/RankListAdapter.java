/*
 * Lists ranking categories as selectable tabs, one row per Bean_Rank showing its ordertype. The
 * row at selectedPosition is drawn black and bold with its indicator visible, and every other row
 * is drawn gray and regular. setSelectedPosition only stores the index, so the caller must rebind
 * the rows, for example with notifyDataSetChanged, before the new highlight appears. Taps are
 * passed with their position to the listener from setItemClickListener.
 */
package app.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.prinetra.commont.bean.Bean_Rank;

import app.util.AppContext;
import app.resource.ColorIds;
import app.resource.LayoutIds;
import app.resource.ResourceIds;
import app.resource.ViewIds;
import app.util.AppContext;
import d.v.a.f.b_2;

import java.util.List;

public class RankListAdapter extends RecyclerView.Adapter<RankListAdapter.RankListViewHolder> {
    private List<Bean_Rank> ranks;

    /**
     * Starts at 0, so the first tab is highlighted until another index is set.
     */
    private int selectedPosition = 0;

    private OnItemClickListener itemClickListener = null;
    public RankListAdapter(List<Bean_Rank> ranks) {
        this.ranks = ranks;
    }

    public class RankListViewHolder extends RecyclerView.ViewHolder{
        public TextView name;
        public TextView indicator;
        public RankListViewHolder(View itemView) {
            super(itemView);
            b_2.b(itemView);
            name = (TextView) itemView.findViewById(ViewIds.wl_rank_listtv);
            indicator = (TextView) itemView.findViewById(ViewIds.wl_rank_listleft);
        }
    }
    @Override
    public RankListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RankListViewHolder holder = new RankListViewHolder(LayoutInflater.from(parent.getContext()).inflate(LayoutIds.wl_ranklist_item,parent,false));
        return holder;
    }

    @Override
    public void onBindViewHolder(RankListViewHolder holder, final int position) {
        String rankorder = ranks.get(position).getOrdertype();
        // When the globel_fenbaner boolean resource is true, "月票榜" is shown as "守护榜". Only the
        // label changes, and the Bean_Rank keeps its ordertype.
        if(!AppContext.get().getResources().getBoolean(ResourceIds.globel_fenbaner)){
            holder.name.setText(rankorder);
        }else{
            if(rankorder.equals("月票榜")){
                rankorder = "守护榜";
            }
            holder.name.setText(rankorder);
        }
        // Colour, bold and indicator are all set in both branches, so a recycled holder drops the
        // previous selection styling.
        if(position == selectedPosition){
            holder.name.setTextColor(AppContext.get().getResources().getColor(ColorIds.black));
            holder.name.getPaint().setFakeBoldText(true);
            holder.indicator.setVisibility(View.VISIBLE);
        }else{
            holder.name.setTextColor(AppContext.get().getResources().getColor(ColorIds.main_bottom_tv_color_gray));
            holder.name.getPaint().setFakeBoldText(false);
            holder.indicator.setVisibility(View.GONE);
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RankListAdapter.this.itemClickListener.onItemClick(v,position);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows.
        if (ranks != null){
            return ranks.size();
        }
        return 0;
    }

    /**
     * An index outside the list simply leaves no row highlighted, since no bound position can
     * equal it.
     */
    public void setSelectedPosition(int position){
        this.selectedPosition = position;
    }

    public interface OnItemClickListener{
        void onItemClick(View view,int position);
    }

    public void setItemClickListener(OnItemClickListener listener){
        this.itemClickListener = listener;
    }
}
