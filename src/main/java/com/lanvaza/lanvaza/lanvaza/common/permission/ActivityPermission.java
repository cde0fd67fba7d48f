/*
 * Answers whether a user may create, update or delete one activity, combining the project's
 * granted permission list with whether the user created the activity.
 */
package com.lanvaza.lanvaza.lanvaza.common.permission;

import com.lanvaza.model.Activity;

public class ActivityPermission {
    private ProjectPermission projectPermission;
    private Activity activity;
    private String userId;

    public ActivityPermission(ProjectPermission projectPermission, Activity activity, String userId) {
        this.projectPermission = projectPermission;
        this.activity = activity;
        this.userId = userId;
    }

    public boolean canActivityPost() {
        return projectPermission.canActivityPost();
    }

    /**
     * Only the creator match decides this result, and it throws if userId or activity is null.
     */
    public boolean canActivityPut() {
        return userId.equals(activity.get_creatorId());
    }

    public boolean canActivityDel() {
        return projectPermission.canActivityDel() || userId.equals(activity.get_creatorId());
    }

}
