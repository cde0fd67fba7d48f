/*
 * Declares the callback that receives parsed change log entries, and the entry type that Gson
 * fills from JSON fields named version, time and contents.
 */
package com.lanvaza.lanvaza.setting.applock;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public interface ChangeLogListener {

    void onChangeLogLoaded(List<ChangeLogEntry> entries);

    class ChangeLogEntry {
        @SerializedName("version")
        private String version;
        @SerializedName("time")
        private String time;
        @SerializedName("contents")
        private List<String> contents;

        /**
         * Null when the JSON entry has no contents field, because Gson leaves missing fields
         * unset.
         */
        public List<String> getContents() {
            return contents;
        }

        public String getTime() {
            return time;
        }

        public String getVersion() {
            return version;
        }
    }
}
