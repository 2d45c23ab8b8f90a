/*
 * Edits one consult-time setting, made of a start time, an end time, the weekdays it repeats on
 * and a closing date, then saves it as a new setting or as an update. onCreate takes the setting
 * from the launching intent, or uses an empty one, and initViews fills the four rows with stored
 * values or defaults. Tapping a row opens a picker, or the weekday screen, and the result is
 * written back into that row. weekCode is kept apart from the shown weekday text, and saveRequset
 * sends it together with the rows' current text. The three pickers are built on first use and
 * reused after that.
 */
package com.valderen.teacher.module.mine;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindArray;
import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.bigkoo.pickerview.view.TimePickerView;
import com.valderen.teacher.R;
import com.valderen.teacher.common.http.responsehandler.SimpleJsonResponseHandler;
import com.valderen.teacher.module.base.BaseNavbarActivity;
import com.valderen.teacher.module.mine.model.OpenCourseTimeModel;
import com.valderen.teacher.module.view.CourseTimeComplexView;
import com.valderen.teacher.utils.TimeUtil;
import com.valderen.teacher.utils.ToastUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class OpenCourseTimeDetailActivity extends BaseNavbarActivity {


    /**
     * Hour and minute labels from resources. The pickers read only the first two characters of
     * each entry as the HH or mm digits, so every entry must begin with two digits.
     */
    @BindArray(R.array.start_hour_list)
    String[] startHours;
    @BindArray(R.array.minute_list)
    String[] minutes;
    @BindArray(R.array.end_hour_list)
    String[] endHours;

    /**
     * The setting being edited. It is never null after onCreate, and an empty id means a new
     * setting.
     */
    OpenCourseTimeModel.ConsultSettingListBean model;
    @BindView(R.id.tv_create_time)
    TextView tvCreateTime;
    @BindView(R.id.complex_start_time)
    CourseTimeComplexView complexStartTime;
    @BindView(R.id.complex_end_time)
    CourseTimeComplexView complexEndTime;
    @BindView(R.id.tv_week_repeat_date)
    TextView tvWeekRepeatDate;
    @BindView(R.id.complex_week_date)
    CourseTimeComplexView complexWeekDate;
    @BindView(R.id.complex_week_off_date)
    CourseTimeComplexView complexWeekOffDate;
    private TimePickerView mDataPickerView;
    private OptionsPickerView<String> mStartTimePickerView;
    private OptionsPickerView<String> mEndTimePickerView;
    /**
     * Picker data. The hour lists fill the first column, and each ...ListList holds the minute
     * list for the second column, one per hour. endMinuteList holds just the 00 entry and is given
     * to the last hour of each picker, so that hour can only be chosen on the hour.
     */
    private List<String> minuteList = new ArrayList<>();
    private List<String> startHourList = new ArrayList<>();
    private List<List<String>> startMinuteListList = new ArrayList<>();
    private List<String> endHourList = new ArrayList<>();
    private List<String> endMinuteList = new ArrayList<>();
    private List<List<String>> endMinuteListList = new ArrayList<>();

    /**
     * Comma-separated weekday codes, which are what gets saved. It starts as the stored repeat
     * date and is replaced by the week screen's result, apart from the label shown in
     * complexWeekDate.
     */
    private String weekCode = "";

    /**
     * Opens the editor. Passing null leaves out the Data extra, so the screen starts a new setting
     * with default values.
     */
    public static void toOpenCourseTimeDetailActivity(Context mContext,OpenCourseTimeModel.ConsultSettingListBean bean){
        Intent mIntent = new Intent(mContext,OpenCourseTimeDetailActivity.class);
        if(bean!=null){
            mIntent.putExtra("Data",bean);
        }
        mContext.startActivity(mIntent);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // model is set before super.onCreate, so any setup the base class runs from there already
        // sees it. initViews reads model without a null check.
        if(getIntent().getExtras()!=null){
            model = getIntent().getExtras().getParcelable("Data");
            weekCode = model.getRepeatDate();
        }
        // With no Data extra, or a null one, an empty setting is used, and its empty id makes
        // saveRequset take the add path.
        if(model==null){
            model = new OpenCourseTimeModel.ConsultSettingListBean();
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    public String initNabBarTitle() {
        return getResources().getString(R.string.open_course_time_title);
    }

    @Override
    public String initNabBarTitleEnd() {
        return getResources().getString(R.string.open_coures_time_save);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_open_course_time_detail;
    }

    @Override
    public void initViews() {
        // This is the single entry offered by the last hour in each picker.
        endMinuteList.add("00分");// 特殊处理
        // The minutes are copied only while the list is still empty, so a repeated initViews does
        // not double them.
        if (minuteList.size() <= 0) {
            for (String item : minutes) {
                minuteList.add(item);
            }
        }

        getNavBarView().setTitleEndClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveRequset();
            }
        });

        // Unset values fall back to 08:00 to 20:00 and today's date. These texts are what gets
        // saved if the user changes nothing.
        if(TextUtils.isEmpty(model.getStartTime())){
            complexStartTime.setText("08:00");
        }else{
            complexStartTime.setText(model.getStartTime());
        }
        if(TextUtils.isEmpty(model.getEndTime())){
            complexEndTime.setText("20:00");
        }else{
            complexEndTime.setText(model.getEndTime());
        }
        // The weekdays have no default, so weekCode stays empty and saving is refused until a
        // weekday choice is made.
        if(!TextUtils.isEmpty(model.getRepeatDate())){
            complexWeekDate.setText(formWeekCh(model.getRepeatDate()));
        }
        if(TextUtils.isEmpty(model.getClosingDate())){
            complexWeekOffDate.setText(TimeUtil.getCurrentDay(TimeUtil.dateFormatYMD));
        }else{
            complexWeekOffDate.setText(model.getClosingDate());
        }
    }

    /**
     * Saves the rows' displayed text rather than model's fields, so the choices made on this
     * screen are what the server receives. An empty model id sends an add request; otherwise the
     * request updates that id. Only a successful reply closes the screen.
     */
    private void saveRequset(){
        if(TextUtils.isEmpty(weekCode)){
            ToastUtils.show("请选择每周重复");
            return;
        }
        if(TextUtils.isEmpty(model.getId())){
            LoginNetAgent.postAddConsultSetting(complexStartTime.getText(),complexEndTime.getText(),
                    weekCode,complexWeekOffDate.getText(),new SimpleJsonResponseHandler() {
                        @Override
                        public void success() {
                            ToastUtils.show("保存成功");
                            finish();
                        }
                    });
        }else{
            LoginNetAgent.postConsultSetting(model.getId(),complexStartTime.getText(),complexEndTime.getText(),weekCode,complexWeekOffDate.getText(),new SimpleJsonResponseHandler() {
                        @Override
                        public void success() {
                            ToastUtils.show("修改成功");
                            finish();
                        }
                    });
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The week screen's result carries the week choice: its name is shown and its code is
        // what gets saved.
        if(requestCode == OpenCourseTimeWeekActivity.RESULT_CODE){
            if(data!=null){
                complexWeekDate.setText(data.getStringExtra(OpenCourseTimeWeekActivity.WEEK_NAME));
                weekCode = data.getStringExtra(OpenCourseTimeWeekActivity.WEEK_CODE);
            }
        }
    }

    /**
     * Routes each row tap to its picker, or, for the weekday row, to the week screen.
     */
    @OnClick({R.id.complex_end_time, R.id.complex_start_time, R.id.complex_week_date, R.id.complex_week_off_date})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.complex_end_time:
                showEndTime();
                break;
            case R.id.complex_start_time:
                showStartTime();
                break;
            case R.id.complex_week_date:
                showWeekDate();
                break;
            case R.id.complex_week_off_date:
                showOffDate();
                break;
        }
    }
    /**
     * Hands the current weekCode to the week screen. Its answer comes back through
     * onActivityResult.
     */
    public void showWeekDate(){
        OpenCourseTimeWeekActivity.toOpenCourseTimeWeekActivity(OpenCourseTimeDetailActivity.this,weekCode);
    }

    /**
     * Pairs each start hour with a minute column: every hour gets the full minute list except the
     * last, which gets endMinuteList. It runs once, from the first showStartTime, because these
     * lists are only ever appended to.
     */
    public void initStartTimePickerInfo() {
        for (String item : startHours) {
            startHourList.add(item);
            if (item.equals(startHours[startHours.length - 1])) {
                startMinuteListList.add(endMinuteList);
            } else {
                startMinuteListList.add(minuteList);
            }
        }
    }

    /**
     * Builds the start picker on first use and reuses it afterwards, so its wheel positions carry
     * over between openings.
     */
    public void showStartTime() {
        if (mStartTimePickerView == null) {
            initStartTimePickerInfo();
            mStartTimePickerView = new OptionsPickerBuilder(OpenCourseTimeDetailActivity.this, new OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(int options1, int option2, int options3, View v) {
                    //返回的分别是三个级别的选中位置
                    String startTime = startHourList.get(options1).substring(0, 2) + ":" + minuteList.get(option2).substring(0, 2);
                    // startTime is HH:mm, built from the first two characters of the chosen hour
                    // and minute labels; for example, hour 09 and minute 30 give 09:30. Plain
                    // string comparison orders these like times because both sides are zero-padded
                    // HH:mm, so 09:30 against an end of 20:00 is accepted, while 20:30 is rejected
                    // with a toast.
                    if (startTime.compareTo(complexEndTime.getText()) < 0) {
                        complexStartTime.setText(startTime);
                    } else {
                        ToastUtils.show("开始时间必须小于结束时间");
                    }
                    // The picker closes whether or not the value was accepted.
                    mStartTimePickerView.dismiss();
                }
            })
                    .setLayoutRes(R.layout.personal_time_pickerview, new CustomListener() {

                        @Override
                        public void customLayout(View v) {
                            final TextView tvSubmit = (TextView) v.findViewById(R.id.pickview_ok);
                            final TextView tvTitle = (TextView) v.findViewById(R.id.pickview_title);
                            tvTitle.setText("开始时间");
                            tvSubmit.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // The custom layout's OK button applies the choice by asking
                                    // the picker to report its selected positions to
                                    // onOptionsSelect.
                                    mStartTimePickerView.returnData();
                                }
                            });


                        }
                    })
                    .setContentTextSize(24)
                    .setDividerColor(Color.parseColor("#19000000"))
                    .build();

            mStartTimePickerView.setPicker(startHourList, startMinuteListList);
        }
        mStartTimePickerView.show();
    }

    /**
     * Uses the same pairing as the start picker, but over the end hours, and again gives the last
     * hour only the 00 entry.
     */
    public void initEndTimePickerInfo() {
        for (String item : endHours) {
            endHourList.add(item);
            if (item.equals(endHours[endHours.length - 1])) {
                endMinuteListList.add(endMinuteList);
            } else {
                endMinuteListList.add(minuteList);
            }
        }
    }

    public void showEndTime() {
        if (mEndTimePickerView == null) {
            initEndTimePickerInfo();
            mEndTimePickerView = new OptionsPickerBuilder(OpenCourseTimeDetailActivity.this, new OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(int options1, int option2, int options3, View v) {
                    //返回的分别是三个级别的选中位置
                    String endTime = endHourList.get(options1).substring(0, 2) + ":" + endMinuteListList.get(options1).get(option2).substring(0, 2);
                    // The minute is read from this hour's own column, so on the last hour it is
                    // the 00 entry. The end must be strictly later than the start text; for
                    // example, a start of 08:00 allows 08:30 but rejects 08:00.
                    if (endTime.compareTo(complexStartTime.getText()) > 0) {
                        complexEndTime.setText(endTime);
                    } else {
                        ToastUtils.show("结束时间必须大于开始时间");
                    }
                    mEndTimePickerView.dismiss();
                }
            })
                    .setLayoutRes(R.layout.personal_time_pickerview, new CustomListener() {

                        @Override
                        public void customLayout(View v) {
                            final TextView tvSubmit = (TextView) v.findViewById(R.id.pickview_ok);
                            final TextView tvTitle = (TextView) v.findViewById(R.id.pickview_title);
                            tvSubmit.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    mEndTimePickerView.returnData();
                                }
                            });
                            tvTitle.setText("结束时间");
                        }
                    })
                    .setContentTextSize(24)
                    .setDividerColor(Color.parseColor("#19000000"))
                    .build();

            mEndTimePickerView.setPicker(endHourList, endMinuteListList);
        }
        mEndTimePickerView.show();
    }

    /**
     * Date picker for the closing date, built once and then reused.
     */
    public void showOffDate() {
        if (mDataPickerView == null) {
            Calendar selectDate = Calendar.getInstance();
            // The stored closing date is preselected only when it is later than now. An empty or
            // past date starts the wheels at today.
            if (!TextUtils.isEmpty(model.getClosingDate()) && TimeUtil.dateTimeStamp(model.getClosingDate(), TimeUtil.dateFormatYMD) > selectDate.getTime().getTime()) {
                selectDate.setTimeInMillis(TimeUtil.dateTimeStamp(model.getClosingDate(), TimeUtil.dateFormatYMD));
            }

            // The selectable range runs from today to 31 December fifty years ahead. Month 11 is
            // December because Calendar counts months from 0.
            Calendar startDate = Calendar.getInstance();
            Calendar endDate = Calendar.getInstance();
            int year = startDate.get(Calendar.YEAR);
            startDate.set(year, startDate.get(Calendar.MONTH), startDate.get(Calendar.DATE));
            endDate.set((year + 50), 11, 31);
            mDataPickerView = new TimePickerBuilder(OpenCourseTimeDetailActivity.this, new OnTimeSelectListener() {
                @Override
                public void onTimeSelect(Date date, View v) {
                    // The picked day is written as yyyy-MM-dd, and that text becomes the closing
                    // date sent by saveRequset.
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
                    complexWeekOffDate.setText(sdf.format(date));
                    mDataPickerView.dismiss();
                }
            }).setLayoutRes(R.layout.personal_data_pickerview, new CustomListener() {

                @Override
                public void customLayout(View v) {
                    final TextView tvSubmit = (TextView) v.findViewById(R.id.pickview_ok);
                    final TextView tvTitle = (TextView) v.findViewById(R.id.pickview_title);
                    tvTitle.setText("重复截止日期");
                    tvSubmit.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mDataPickerView.returnData();
                        }
                    });
                }
            }).setType(new boolean[]{true, true, true, false, false, false})
                    .setDate(Calendar.getInstance())
                    .setContentTextSize(24)
                    .isCyclic(false)
                    .setDate(selectDate)
                    .setRangDate(startDate, endDate)
                    .isDialog(false)
                    .setOutSideCancelable(true)
                    .setDividerColor(Color.parseColor("#19000000")).build();
        }
        mDataPickerView.show();
    }

    /**
     * Turns comma-separated weekday codes into their display names joined by single spaces, and
     * removes the trailing space. An empty string splits into one empty element, so the length
     * check skips the loop and "" is returned.
     */
    public String formWeekCh(String weekCode){
        StringBuilder sb = new StringBuilder();
        String[] array = weekCode.split(",");
        if(weekCode.length()>0){
            for (int i = 0; i < array.length; i++) {
                sb.append(TimeUtil.getWeekNumber(array[i]));
                sb.append(" ");
            }
        }
        if (sb.length() > 0) {
            sb.deleteCharAt(sb.length() - 1);
        }else{
            return "";
        }
        return sb.toString();
    }
}
