/*
 * Turns course item beans into rows showing start time, a name built from grade, type and booking
 * name, the teacher and student names, a type tag and a status label. The adapter owns its item
 * list. setData replaces it, setDataClear empties it and setDataAdd appends to it and then
 * notifies. Clicks on a whole row come through onClick using the position stored as the row's tag.
 * The two buttons call the ItemClickListener through lambdas made at bind time. Resources and
 * label strings are cached in onCreateViewHolder, which RecyclerView always calls before binding a
 * holder.
 */
package com.valderen.teacher.module.course;

import android.content.res.Resources;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.valderen.teacher.R;
import com.valderen.teacher.module.course.model.CourseListItmeBean;
import com.valderen.teacher.module.mine.AccountManger;
import com.valderen.teacher.utils.TimeUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 课程列表
 */

public class CourseListAdapter extends RecyclerView.Adapter<CourseListAdapter.CourseViewHolder> implements View.OnClickListener {

    /**
     * The label strings and mResources are reloaded from the parent's context on each
     * onCreateViewHolder call.
     */
    private String mainLecturerStr;//主讲教师
    private String studentStr;//学生
    private String haveCourseStr;//已上课
    private String noCourseStr;//未上课
    /**
     * Public and mutable, so callers that change it directly must notify the adapter themselves.
     */
    public List<CourseListItmeBean> courseListBeans;
    private Resources mResources;

    public CourseListAdapter() {
        courseListBeans = new ArrayList<>();
    }

    /**
     * Null or empty input leaves the current items in place, which is why the fragment empties the
     * list through setDataClear. This method does not notify, so the caller has to.
     */
    public void setData(List<CourseListItmeBean> courseListBeans) {
        if (courseListBeans != null && courseListBeans.size() > 0) {
            // Removing every element of the list from itself empties it before the new items are
            // copied in.
            this.courseListBeans.removeAll(this.courseListBeans);
            this.courseListBeans.addAll(courseListBeans);
        }
    }

    public void setDataClear() {
        this.courseListBeans.clear();
    }

    public void setDataAdd(List<CourseListItmeBean> courseListBeans) {
        if (courseListBeans != null && courseListBeans.size() > 0) {
            this.courseListBeans.addAll(courseListBeans);
        }
        // Notifies even when nothing was appended.
        notifyDataSetChanged();
    }

    public class CourseViewHolder extends RecyclerView.ViewHolder {

        View topViewLine;
        TextView tvTime;
        TextView tvStatus;
        TextView tvTag;
        TextView tvCouresName;
        TextView tvTeacherStudent;
        Button btnCouresInfo;
        Button btnContactStudent;

        public CourseViewHolder(@NonNull View itemView) {
            super(itemView);
            topViewLine = itemView.findViewById(R.id.top_view_line);
            tvTime = (TextView) itemView.findViewById(R.id.tv_time);
            tvStatus = (TextView) itemView.findViewById(R.id.tv_status);
            tvTag = (TextView) itemView.findViewById(R.id.tv_tag);
            tvCouresName = (TextView) itemView.findViewById(R.id.tv_coures_name);
            tvTeacherStudent = (TextView) itemView.findViewById(R.id.tv_teacher_student);
            btnCouresInfo = (Button) itemView.findViewById(R.id.btn_coures_info);
            btnContactStudent = (Button) itemView.findViewById(R.id.btn_contact_student);
        }
    }

    @Override
    @NonNull
    public CourseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        mResources = parent.getContext().getResources();
        mainLecturerStr = parent.getContext().getResources().getString(R.string.course_itme_main_lecturer);
        studentStr = parent.getContext().getResources().getString(R.string.course_itme_student);
        haveCourseStr = parent.getContext().getResources().getString(R.string.course_itme_have_course);
        noCourseStr = parent.getContext().getResources().getString(R.string.course_itme_no_course);
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.itme_coures, parent, false);
        // A single listener, this adapter, serves every row; onClick finds the row through the
        // position tag set in onBindViewHolder.
        view.setOnClickListener(this);
        return new CourseListAdapter.CourseViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final CourseViewHolder holder, final int position) {
        if (courseListBeans.size() > 0) {
            final CourseListItmeBean bean = courseListBeans.get(position);
            holder.tvTime.setText(TimeUtil.formatData(TimeUtil.dateFormatMDEHM, bean.getStartTime()));

            // For example, grade "G3", type "Math" and booking name "Intro" produce
            // "G3Math-Intro".
            holder.tvCouresName.setText(bean.getClassGrade() + bean.getClassType() + "-" + bean.getBespokeName());
            // The teacher name comes from the current account, not from the bean, so every row
            // shows the same teacher.
            holder.tvTeacherStudent.setText(mainLecturerStr + AccountManger.getInstance().getTeacherName() + "  " + studentStr + bean.getStudentName());
            holder.tvTag.setText(bean.getTypeName());
            setTagType(holder.tvTag, bean.getType());
            setTagStatus(holder.tvStatus, bean.getResultStatus());
            // The lambda captures position and bean at bind time, and the listener receives
            // exactly those values.
            holder.btnCouresInfo.setOnClickListener(view -> {
                    if (mItemClickListener != null) {
                        mItemClickListener.onCouresInfo(view, position, bean);
                    }
            });
            holder.btnContactStudent.setOnClickListener(view -> {
                    if (mItemClickListener != null) {
                        mItemClickListener.onContactStudent(view, position, bean);
                    }
                });
            // onClick reads this tag to find which item the tapped row shows.
            holder.itemView.setTag(position);
        }
        // Runs outside the size check. Only the first row shows the top divider, and the else
        // branch hides it again on recycled rows.
        if(position == 0){
            holder.topViewLine.setVisibility(View.VISIBLE);
        }else{
            holder.topViewLine.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return courseListBeans.size();
    }

    public interface ItemClickListener {
        void onItemClick(View v, int pos, CourseListItmeBean bean);

        void onCouresInfo(View view, int position, CourseListItmeBean courseListItmeBean);

        void onContactStudent(View view, int position, CourseListItmeBean courseListItmeBean);
    }

    public ItemClickListener mItemClickListener;

    @Override
    public void onClick(View v) {
        if (mItemClickListener != null) {
            // The tag is the Integer set in onBindViewHolder, so the cast holds for every row this
            // adapter has bound.
            int pos = (Integer) v.getTag();
            mItemClickListener.onItemClick(v, pos, courseListBeans.get(pos));
        }
    }

    /**
     * 标签状态   1 已上课  2：已取消  3:学生爽约  其他:未上课
     */
    private void setTagStatus(TextView textView, String str) {
        // Comparing from the constant side means a null status falls through to the default branch
        // instead of throwing.
        if ("1".equals(str)) {//已上课
            textView.setText("已上课");
            textView.setTextColor(mResources.getColor(R.color.tag_green));
        } else if ("2".equals(str)) {//已取消
            textView.setText("已取消");
            textView.setTextColor(mResources.getColor(R.color.tag_gray));
        } else if ("3".equals(str)) {//学生爽约
            textView.setText("学生爽约");
            textView.setTextColor(mResources.getColor(R.color.tag_yellow));
        } else {//未上课
            textView.setText("未上课");
            textView.setTextColor(mResources.getColor(R.color.tag_orange));
        }
    }

    /**
     * 设置标签颜色   1为黄色   其他为主色
     */
    private void setTagType(TextView textView, String str) {
        // Both branches set the text color and the background, so a recycled view never keeps the
        // previous row's tag style.
        if ("1".equals(str)) {
            textView.setTextColor(mResources.getColor(R.color.tag_yellow));
            textView.setBackgroundResource(R.drawable.bg_light_yellow_border);
        } else {
            textView.setTextColor(mResources.getColor(R.color.colorPrimary));
            textView.setBackgroundResource(R.drawable.bg_light_primary_border);
        }
    }

    /**
     * Only one listener is held; setting a new one replaces the old.
     */
    public void setItemClickListener(ItemClickListener mItemClickListener) {
        this.mItemClickListener = mItemClickListener;
    }
}
