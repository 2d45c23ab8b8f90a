/*
 * Shows the teacher's students in a RecyclerView. setData replaces the list and redraws every row.
 * Each row gets its avatar, name and unread badge in onBindViewHolder, and a tap goes to an
 * optional ItemClickListener.
 */
package com.valderen.teacher.module.consult;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.valderen.teacher.R;
import com.valderen.teacher.common.imageloader.ImageLoaderUtil;
import com.valderen.teacher.module.consult.model.MineStudentItmeBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of the teacher's students: avatar, nick name and a badge with the unread total.
 */
public class MineStudentAdapter extends RecyclerView.Adapter<MineStudentAdapter.StudentViewHolder> {

    /**
     * Never null: it starts empty, and setData swaps in an empty list when given null.
     */
    private List<MineStudentItmeBean> students = new ArrayList<>();
    private ItemClickListener mItemClickListener;

    /**
     * A null list empties the rows.
     */
    public void setData(List<MineStudentItmeBean> students) {
        // The caller's list is kept as given, so changing it later without calling setData leaves
        // the rows stale.
        this.students = students != null ? students : new ArrayList<>();
        notifyDataSetChanged();
    }

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.mItemClickListener = itemClickListener;
    }

    @NonNull
    @Override
    public StudentViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_mine_student, parent, false);
        return new StudentViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull StudentViewHolder holder, int position) {
        MineStudentItmeBean bean = students.get(position);
        holder.tvNickName.setText(bean.getNickName());
        // The avatar URL or path goes through the circle-crop loader.
        ImageLoaderUtil.getImageLoader().loadImageViewCircleCrop(holder.itemView.getContext(), bean.getHeadImg(), holder.ivAvatar);
        // Both branches set the badge, because a reused row may still show the count of an earlier
        // student; for example, total 3 shows "3", while 0 or a negative total hides it.
        if (bean.getTotal() > 0) {
            holder.tvUnread.setText(String.valueOf(bean.getTotal()));
            holder.tvUnread.setVisibility(View.VISIBLE);
        } else {
            holder.tvUnread.setVisibility(View.GONE);
        }
        // The listener is read at click time, so one set after binding still receives clicks.
        holder.itemView.setOnClickListener(view -> {
            if (mItemClickListener != null) {
                // Gives the position at click time together with the bean captured at bind time.
                mItemClickListener.onItemClick(view, holder.getAdapterPosition(), bean);
            }
        });
    }

    @Override
    public int getItemCount() {
        return students.size();
    }

    public interface ItemClickListener {
        void onItemClick(View view, int position, MineStudentItmeBean mineStudentItmeBean);
    }

    static class StudentViewHolder extends RecyclerView.ViewHolder {
        ImageView ivAvatar;
        TextView tvNickName;
        TextView tvUnread;

        StudentViewHolder(@NonNull View itemView) {
            super(itemView);
            ivAvatar = itemView.findViewById(R.id.iv_avatar);
            tvNickName = itemView.findViewById(R.id.tv_nick_name);
            tvUnread = itemView.findViewById(R.id.tv_unread);
        }
    }
}
