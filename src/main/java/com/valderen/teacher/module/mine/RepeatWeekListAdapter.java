/*
 * Shows a list of weekdays as rows that each have a checkbox, and lets the user tick or untick
 * them. Tapping a row changes that RepeatWeek's week type in place, so the same list holds the
 * selection. toSelectWeekName and toSelectWeekCode later read it back as a space-joined label and
 * a comma-joined code string. Row colours are cached when a holder is created and reused by
 * setChecked on every bind and tap.
 */
package com.valderen.teacher.module.mine;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.valderen.teacher.R;
import com.valderen.teacher.module.mine.model.RepeatWeek;

import java.util.ArrayList;

public class RepeatWeekListAdapter extends RecyclerView.Adapter<RepeatWeekListAdapter.WeekViewHolder> {

    /**
     * Public and shared with the caller. Tapping a row changes its entries in place, and both
     * toSelect methods read them back.
     */
    public ArrayList<RepeatWeek> repeatWeeks;

    /**
     * These two colours are filled in by onCreateViewHolder. setChecked only runs on holders that
     * have already been created, so it always sees resolved values.
     */
    private int textColorPress;
    private int textColorNormal;
    public ItemClickListener mItemClickListener;

    public RepeatWeekListAdapter(ArrayList<RepeatWeek> list) {
        this.repeatWeeks = list;
    }

    /**
     * Swaps in the caller's list reference and redraws every row.
     */
    public void setData(ArrayList<RepeatWeek> list) {
        this.repeatWeeks = list;
        notifyDataSetChanged();
    }


    @NonNull
    @Override
    public WeekViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // This is read again for each new holder, but the resource ids are fixed, so the cached
        // values stay the same.
        textColorPress = parent.getContext().getResources().getColor(R.color.colorPrimary);
        textColorNormal = parent.getContext().getResources().getColor(R.color.title_black_33);

        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_repeat_week_view,
                parent, false);
        WeekViewHolder itemViewHolder = new WeekViewHolder(itemView);

        return itemViewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull WeekViewHolder viewHolder, final int position) {

        // An empty list means no row is bound. getItemCount is then zero, so binding should not be
        // reached anyway.
        if (repeatWeeks.size() > 0) {

            final RepeatWeek week = repeatWeeks.get(position);

            viewHolder.tvWeek.setText(week.getWeekName());

            // The lambda captures this bind's week and position. A tap flips the selection by
            // clearing the week type or setting it to a 1-based code, then repaints the row.
            viewHolder.itemView.setOnClickListener(v -> {


                if (week.getWeekStart()) {
                    week.setWeekType("");

                } else {
                    // The code is the row's 1-based position. For example, the third row (position
                    // 2) gets "3".
                    week.setWeekType("" + (position + 1));

                }

                // The row is repainted from getWeekStart after the type changes, so the checkbox
                // and colour show the new state.
                setChecked(viewHolder, week.getWeekStart());
            });

            // Holders are recycled, so colour and check state are set on every bind. Otherwise a
            // reused row could keep another day's look.
            setChecked(viewHolder, week.getWeekStart());
        }
    }

    @Override
    public int getItemCount() {
        return repeatWeeks.size();
    }

    /**
     * Joins the short names of selected weeks, meaning those with a non-empty week type, in list
     * order and separated by single spaces. It returns "" when none are selected.
     */
    public String toSelectWeekName() {

        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < repeatWeeks.size(); i++) {

            RepeatWeek week = repeatWeeks.get(i);
            if (!TextUtils.isEmpty(week.getWeekType())) {
                // Takes the characters at index 1 and 2, so each week name must be at least three
                // characters long. For a name "abcd" it appends "bc".
                sb.append(week.getWeekName().substring(1, 3));
                sb.append(" ");
            }
        }

        if (sb.length() > 0) {
            // Removes the trailing space from the last append. For example, "bc de " becomes "bc
            // de".
            sb.deleteCharAt(sb.length() - 1);
            return sb.toString();
        } else {
            return "";
        }
    }

    /**
     * Joins the stored codes of selected weeks with commas in list order. If rows 1 and 3 are
     * selected, the result is "1,3", and "" if none are.
     */
    public String toSelectWeekCode() {

        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < repeatWeeks.size(); i++) {

            RepeatWeek week = repeatWeeks.get(i);
            if (!TextUtils.isEmpty(week.getWeekType())) {
                sb.append(week.getWeekType());
                sb.append(",");
            }
        }

        if (sb.length() > 0) {
            // Removes the final comma left by the loop.
            sb.deleteCharAt(sb.length() - 1);
            return sb.toString();
        } else {
            return "";
        }
    }


    /**
     * Selected rows get the primary colour and a checked box. Other rows get the normal colour and
     * an unchecked box.
     */
    private void setChecked(@NonNull WeekViewHolder viewHolder, boolean start) {

        if (start) {

            viewHolder.tvWeek.setTextColor(textColorPress);
            viewHolder.cbCheckbox.setChecked(true);
        } else {
            viewHolder.tvWeek.setTextColor(textColorNormal);
            viewHolder.cbCheckbox.setChecked(false);

        }
    }

    /**
     * Looks up the label and checkbox once per inflated row, so binds do not search the view tree
     * again.
     */
    public class WeekViewHolder extends RecyclerView.ViewHolder {

        TextView tvWeek;
        CheckBox cbCheckbox;


        public WeekViewHolder(@NonNull View itemView) {
            super(itemView);

            tvWeek = (TextView) itemView.findViewById(R.id.tv_week);
            cbCheckbox = (CheckBox) itemView.findViewById(R.id.cb_checkbox);

        }
    }

    public void setItemClickListener(ItemClickListener itemClickListener){
        this.mItemClickListener = itemClickListener;
    }

    public interface ItemClickListener {
        void onItemClick(View view, int position,RepeatWeek bean);
    }
}
