/*
 * View contract for displaying change logs, each parsed by Gson from the JSON fields version,
 * contents and time and exposed through read-only getters.
 */
package com.lanvaza.lanvaza.setting.applock;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public interface ChangeLogView {
    void showChangeLogs(List<ChangeLog> changeLogs);

    class ChangeLog {
        @SerializedName("version")
        private String version;
        @SerializedName("contents")
        private List<String> contents;
        @SerializedName("time")
        private String time;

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
