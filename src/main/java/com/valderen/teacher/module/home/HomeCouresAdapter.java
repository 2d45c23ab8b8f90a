/*
 * Feeds the home course list into a RecyclerView, one row per course. Each row shows a title, a
 * start~end time range, a status button label and an avatar picked by sex code. Row taps and
 * status-button taps go to one ItemClickListener, which the host sets. The row position is stored
 * as the view's tag when the row is bound and read back when it is clicked.
 */
package com.valderen.teacher.module.home;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.valderen.teacher.R;
import com.valderen.teacher.module.home.model.HomeCouresBean;
import com.valderen.teacher.utils.TimeUtil;

import java.util.ArrayList;
import java.util.List;

public class HomeCouresAdapter extends RecyclerView.Adapter<HomeCouresAdapter.HomeCouresViewHolder> implements View.OnClickListener{

    /**
     * After setData this holds the caller's list itself, not a copy, so clearing it also clears
     * the list that was passed in.
     */
    public List<HomeCouresBean> couresModels = new ArrayList<>();

    /**
     * Replaces the list reference and redraws every row.
     */
    public void setData(List<HomeCouresBean> couresModels){
        this.couresModels=couresModels;
        notifyDataSetChanged();
    }

    /**
     * Does not notify the RecyclerView, so the caller must call notifyDataSetChanged afterwards or
     * the old rows stay on screen.
     */
    public void setDataClear(){
        this.couresModels.clear();
    }

    @NonNull
    @Override
    public HomeCouresViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.itme_home_coures, parent, false);
        // One listener, the adapter itself, serves every row; the tag set in onBindViewHolder
        // tells rows apart.
        v.setOnClickListener(this);
        return new HomeCouresViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull HomeCouresViewHolder holder, int position) {
        // Tagged before the size check so onClick can read a position even when no model is drawn.
        holder.itemView.setTag(position);
        if(couresModels.size()>0){
            HomeCouresBean bean=couresModels.get(position);
            // Title is grade, class and consult name joined, for example grade and class names
            // followed by "-" and the consult name.
            holder.tvTitle.setText(bean.getGradeName()+bean.getClassName()+"-"+bean.getBespokeName());
            holder.tvTime.setText(TimeUtil.formatData(TimeUtil.dateFormatHM,bean.getStartTime())+"~"+TimeUtil.formatData(TimeUtil.dateFormatHM,bean.getEndTime()));
            // Status "1" and "2" get their own labels; any other value, null included, falls back
            // to the course_info label.
            if("1".equals(bean.getResultStatus())){
                holder.btnCouresStatus.setText(R.string.waif_course);
            }else if("2".equals(bean.getResultStatus())){
                holder.btnCouresStatus.setText(R.string.having_course);
            }else{
                holder.btnCouresStatus.setText(R.string.course_info);
            }
            // Only "2" picks icon_she; any other value, null included, shows icon_man.
            if("2".equals(bean.getStudentSex())){
                holder.ivAvater.setBackgroundResource(R.mipmap.icon_she);
            }else{
                holder.ivAvater.setBackgroundResource(R.mipmap.icon_man);
            }

            // The position is captured when the row is bound, so the click reports the model at
            // that index of the current list.
            holder.btnCouresStatus.setOnClickListener(view -> {
                if(mItemClickListener != null) {
                    mItemClickListener.onStatusClick(couresModels.get(position));
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return couresModels.size();
    }

    @Override
    public void onClick(View v) {
        if(mItemClickListener != null) {
            // Reads the index stored when the row was bound.
            int mPositiont = (Integer) v.getTag();
            mItemClickListener.onClick(mPositiont,couresModels.get(mPositiont));
        }
    }

    public interface ItemClickListener{
        void onClick(int position, HomeCouresBean bean);
        void onStatusClick(HomeCouresBean bean);
    }
    /**
     * Null until setItemClickListener is called; both click paths then do nothing.
     */
    public ItemClickListener mItemClickListener;

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.mItemClickListener = itemClickListener;
    }

    public class HomeCouresViewHolder extends RecyclerView.ViewHolder {
        TextView tvTitle;
        TextView tvTime;
        ImageView ivAvater;
        Button btnCouresStatus;

        public HomeCouresViewHolder(@NonNull View itemView) {
            super(itemView);
            tvTitle = itemView.findViewById(R.id.tv_title);
            tvTime = itemView.findViewById(R.id.tv_time);
            ivAvater = itemView.findViewById(R.id.iv_avater);
            btnCouresStatus = itemView.findViewById(R.id.btn_coures_status);
        }
    }

}
