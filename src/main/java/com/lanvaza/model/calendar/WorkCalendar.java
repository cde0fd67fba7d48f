/*
 * Gson-mapped work calendar in which the JSON key "_id" fills id and the JSON array "defaults"
 * fills workTime, each element a WorkTime with a rule string and a list of time strings. Neither
 * the rule nor the time strings are parsed here; getters and setters pass them through as stored.
 */
package com.lanvaza.model.calendar;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public final class WorkCalendar {
    @SerializedName("_id")
    private String id;
    /**
     * The annotation fixes the JSON key "defaults", so renaming the Java field keeps the binding
     * only while the annotation stays.
     */
    @SerializedName("defaults")
    private List<WorkTime> workTime;

    /**
     * @return get 方法
     */
    public final String getId() {
        return id;
    }

    /**
     * @return get 方法
     */
    public final List<WorkTime> getWorkTime() {
        return workTime;
    }

    /**
     * 设置 id 的方法
     */
    public final void setId(String id) {
        this.id = id;
    }

    /**
     * 设置 workTime 的方法
     */
    public final void setWorkTime(List<WorkTime> workTime) {
        this.workTime = workTime;
    }

    /**
     * WorkTime fields carry no annotation, so under Gson's default naming they bind to the JSON
     * keys "time" and "rule" by their field names.
     */
    public static final class WorkTime {
        private List<String> time;
        private String rule;

        /**
         * @return get 方法
         */
        public final String getRule() {
            return rule;
        }

        /**
         * @return get 方法
         */
        public final List<String> getTime() {
            return time;
        }

        /**
         * 设置 rule 的方法
         */
        public final void setRule(String rule) {
            this.rule = rule;
        }

        /**
         * 设置 time 的方法
         */
        public final void setTime(List<String> time) {
            this.time = time;
        }
    }
}
