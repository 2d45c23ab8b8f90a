/*
 * Wraps the list of consult-time settings that fastjson reads from the consultSettingList key.
 * Each entry is a ConsultSettingListBean that fastjson fills through its public no-argument
 * constructor and setters. The same bean can also travel between screens as a Parcelable:
 * writeToParcel writes its six strings in one fixed order and the Parcel constructor reads them
 * back in that same order.
 */
package com.valderen.teacher.module.mine.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

/**
 * The teacher's consult-time settings.
 */
public class OpenCourseTimeModel {

    /**
     * The list is null, not empty, when the key is absent, so callers check it before iterating.
     */
    @JSONField(name = "consultSettingList")
    private List<ConsultSettingListBean> consultSettingList;

    public List<ConsultSettingListBean> getConsultSettingList() {
        return consultSettingList;
    }

    public void setConsultSettingList(List<ConsultSettingListBean> consultSettingList) {
        this.consultSettingList = consultSettingList;
    }

    /**
     * One setting: times "HH:mm", repeat_date weekday codes like "1,3,5" (Monday = 1),
     * closing_date "yyyy-MM-dd", is_open "1" or "0". Parcelable so the edit screen receives it.
     */
    public static class ConsultSettingListBean implements Parcelable {

        @JSONField(name = "id")
        private String id;
        @JSONField(name = "start_time")
        private String startTime;
        @JSONField(name = "end_time")
        private String endTime;
        @JSONField(name = "repeat_date")
        private String repeatDate;
        @JSONField(name = "closing_date")
        private String closingDate;
        @JSONField(name = "is_open")
        private String isOpen;

        /**
         * The empty public constructor lets fastjson create the bean and then set its fields.
         */
        public ConsultSettingListBean() {
        }

        /**
         * Reads the fields in exactly the order writeToParcel writes them; adding or moving a
         * field means changing both methods together, or values land in the wrong fields.
         */
        protected ConsultSettingListBean(Parcel in) {
            id = in.readString();
            startTime = in.readString();
            endTime = in.readString();
            repeatDate = in.readString();
            closingDate = in.readString();
            isOpen = in.readString();
        }

        /**
         * Android finds this CREATOR by name to rebuild beans, and arrays of them, from a Parcel.
         */
        public static final Creator<ConsultSettingListBean> CREATOR = new Creator<ConsultSettingListBean>() {
            @Override
            public ConsultSettingListBean createFromParcel(Parcel in) {
                return new ConsultSettingListBean(in);
            }

            @Override
            public ConsultSettingListBean[] newArray(int size) {
                return new ConsultSettingListBean[size];
            }
        };

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // writeString accepts null, so a field missing from the JSON comes back null on the
            // other side rather than failing.
            dest.writeString(id);
            dest.writeString(startTime);
            dest.writeString(endTime);
            dest.writeString(repeatDate);
            dest.writeString(closingDate);
            dest.writeString(isOpen);
        }

        @Override
        public int describeContents() {
            // No file descriptors are written, so the content flags are 0.
            return 0;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getStartTime() {
            return startTime;
        }

        public void setStartTime(String startTime) {
            this.startTime = startTime;
        }

        public String getEndTime() {
            return endTime;
        }

        public void setEndTime(String endTime) {
            this.endTime = endTime;
        }

        public String getRepeatDate() {
            return repeatDate;
        }

        public void setRepeatDate(String repeatDate) {
            this.repeatDate = repeatDate;
        }

        public String getClosingDate() {
            return closingDate;
        }

        public void setClosingDate(String closingDate) {
            this.closingDate = closingDate;
        }

        public String getIsOpen() {
            return isOpen;
        }

        public void setIsOpen(String isOpen) {
            this.isOpen = isOpen;
        }
    }
}
