/*
 * Holds a default involves-visibility mode and the task list ids it covers, and turns them into a
 * visibility value for one task list.
 */
package com.lanvaza.model;

import androidx.annotation.Nullable;

import java.io.Serializable;
import java.util.List;

public class TaskDefaultInvolvesVisibility implements Serializable {
    private String involvesVisibility;
    private List<String> tasklistIds;

    public final static String ALL = "all";
    public final static String NONE = "none";
    public final static String PARTIAL = "partial";

    public final static String INVOLVE = "involves";
    public final static String MEMBER = "members";

    //隐私类型转换为可见性，仅看自己相关、仅项目成员、或者所有成员
    public String getVisibility(String tasklistId, @Nullable String defaultVal){
        // With no task list the answer is always members. Under partial, an id in the list gives
        // involves; otherwise the result is defaultVal, or members when that is null. Example: ids
        // [a], query b and a null default give members.
        if(tasklistId == null) return MEMBER;
        switch (involvesVisibility){
            case PARTIAL:
                return tasklistIds.contains(tasklistId) ? INVOLVE : (defaultVal == null?MEMBER : defaultVal);
            case ALL:
                return INVOLVE;
            case NONE:
                return MEMBER;
            default:
                return defaultVal == null?MEMBER : defaultVal;
        }
    }
}
