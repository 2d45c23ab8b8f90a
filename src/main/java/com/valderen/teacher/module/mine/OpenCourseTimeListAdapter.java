/*
 * Shows one row for each consult-setting bean: closing date, repeat weekdays, a start-end time
 * range, an on/off switch, and edit and delete actions. setData swaps in a new list and
 * setDataClear empties the current one; both redraw every row. Switch, edit and delete events go
 * to one ItemClickListener, set through setItemClickListener, along with the bound position and
 * bean. An event is dropped while no listener is set.
 */
package com.valderen.teacher.module.mine;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.kyleduo.switchbutton.SwitchButton;
import com.valderen.teacher.R;
import com.valderen.teacher.module.mine.model.OpenCourseTimeModel;
import com.valderen.teacher.utils.TimeUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * openClassTime
 */
public class OpenCourseTimeListAdapter extends RecyclerView.Adapter<OpenCourseTimeListAdapter.ViewHolder> {

    public OpenCourseTimeListAdapter() {
    }

    /**
     * setData stores the caller's list itself, not a copy, so setDataClear also empties that
     * caller's list. getItemCount reads its size, so the list must not be null.
     */
    public List<OpenCourseTimeModel.ConsultSettingListBean> openCourseTimeModels = new ArrayList<>();


    public void setData(List<OpenCourseTimeModel.ConsultSettingListBean> openCourseTimeModels) {
        this.openCourseTimeModels = openCourseTimeModels;
        notifyDataSetChanged();
    }

    public void setDataClear() {
        this.openCourseTimeModels.clear();
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public OpenCourseTimeListAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_open_course_time_view, viewGroup, false);
        return new OpenCourseTimeListAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull OpenCourseTimeListAdapter.ViewHolder viewHolder, int position) {
        // getItemCount already limits position to the list size, so this check only matters for an
        // empty list.
        if (this.openCourseTimeModels.size() > 0) {

            OpenCourseTimeModel.ConsultSettingListBean openCourseTimeModel = this.openCourseTimeModels.get(position);

            viewHolder.tvRepeatDate.setText(openCourseTimeModel.getClosingDate());
            // The repeat string is turned into weekday text by formWeekCh, so a null repeat date
            // throws there.
            viewHolder.tvRepeatWekk.setText(formWeekCh(openCourseTimeModel.getRepeatDate()));
            // Start and end are joined with a dash; for example "09:00" and "10:00" give
            // "09:00-10:00".
            viewHolder.tvRepeatTime.setText(openCourseTimeModel.getStartTime() + "-" + openCourseTimeModel.getEndTime());

            // Only the string "1" turns the switch on; any other value, including null, leaves it
            // off. A reused holder still has the listener of the row it showed before, so it is
            // dropped first: setting the state here must not post a switch for that row.
            viewHolder.btnSwitch.setOnCheckedChangeListener(null);
            if (TextUtils.equals("1", openCourseTimeModel.getIsOpen())) {
                viewHolder.btnSwitch.setChecked(true);
            } else {
                viewHolder.btnSwitch.setChecked(false);
            }
            // Each lambda captures the position and bean from this bind, so the listener gets them
            // as they were when the row was last bound.
            viewHolder.btnSwitch.setOnCheckedChangeListener((compoundButton, b) -> {
                if (mItemClickListener != null) {
                    mItemClickListener.onSwitch(compoundButton, b, position, openCourseTimeModel);
                }
            });
            viewHolder.tvEdit.setOnClickListener((view) -> {
                if (mItemClickListener != null) {
                    mItemClickListener.onEdit(view, position, openCourseTimeModel);
                }
            });
            viewHolder.tvDelete.setOnClickListener((view) -> {
                if (mItemClickListener != null) {
                    mItemClickListener.onDelete(view, position, openCourseTimeModel);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return openCourseTimeModels.size();
    }

    /**
     * 重复时间   星期 ,1,2,3,4
     *
     * @param repeatDate : repeat date
     * @return : 星期
     */
    public String formWeekCh(String repeatDate) {
        StringBuilder stringBuilder = new StringBuilder();
        // An empty string splits to a single empty piece, so the length check below makes it
        // return "" and skips the lookup. A null string throws here.
        String[] strings = repeatDate.split(",");
        if (repeatDate.length() > 0) {
            // Each comma-separated piece becomes its weekday text plus a space. For example, "1,3"
            // gives getWeekNumber("1") + " " + getWeekNumber("3") + " ", with a trailing space.
            for (int i = 0; i < strings.length; i++) {
                stringBuilder.append(TimeUtil.getWeekNumber(strings[i]));
                stringBuilder.append(" ");
            }
        }
        return stringBuilder.toString();
    }

    /**
     * Looks up the six row views once when the row layout is inflated, so rebinding does not
     * search the view tree again.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        TextView tvRepeatDate;
        TextView tvRepeatWekk;
        TextView tvRepeatTime;
        SwitchButton btnSwitch;
        TextView tvEdit;
        TextView tvDelete;

        public ViewHolder(@NonNull View view) {
            super(view);
            tvRepeatDate = view.findViewById(R.id.tv_repeat_date);
            tvRepeatWekk = view.findViewById(R.id.tv_repeat_wekk);
            tvRepeatTime = view.findViewById(R.id.tv_repeat_time);
            btnSwitch = view.findViewById(R.id.btn_switch);
            tvEdit = view.findViewById(R.id.tv_edit);
            tvDelete = view.findViewById(R.id.tv_delete);
        }
    }

    /**
     * Only one listener is held; a later setItemClickListener call replaces the earlier one.
     */
    public ItemClickListener mItemClickListener;

    public void setItemClickListener(ItemClickListener listener) {
        this.mItemClickListener = listener;
    }


    public interface ItemClickListener {
        void onSwitch(View view, boolean isCheck, int position, OpenCourseTimeModel.ConsultSettingListBean openCourseTimeModel);

        void onEdit(View view, int position, OpenCourseTimeModel.ConsultSettingListBean openCourseTimeModel);

        void onDelete(View view, int position, OpenCourseTimeModel.ConsultSettingListBean openCourseTimeModel);
    }
}
