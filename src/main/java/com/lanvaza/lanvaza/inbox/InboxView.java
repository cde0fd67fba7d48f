/*
 * Contract for the message detail screen driven by MessageDetailPresenter. The screen gets one
 * MessageState per bound message, then onDetailLoaded, and one open or unavailable call when the
 * action is clicked; its progress calls come from BaseView.
 */
package com.lanvaza.lanvaza.inbox;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lanvaza.model.Activity;
import com.lanvaza.model.Organization;
import com.lanvaza.model.SimpleUser;

import com.lanvaza.lanvaza.view.BaseView;

public interface InboxView extends BaseView {
    /**
     * Plain mutable holder filled by bindMessage; the three name fields stay null unless the
     * presenter's fallback fills them.
     */
    class MessageState {
        public boolean hasObject;
        public boolean isMeeting;
        public boolean isOrganizationAction;
        public boolean isGroupAction;
        public boolean isTaskAction;
        public boolean isProjectAction;
        @NonNull
        public Activity.ActionType actionType = Activity.ActionType.none;
        @Nullable
        public String title;
        @Nullable
        public String organizationName;
        @Nullable
        public String projectName;
        @Nullable
        public String creatorName;
        @Nullable
        public String objectId;
    }

    void onDetailLoaded();

    void showOrganizationUnavailable();

    void showUserUnavailable();


    void openMeeting(String meetingId);

    void openOrganization(Organization organization);

    /**
     * open project detail
     * @param projectId id of the project
     */
    void openProject(String projectId);

    void openUserProfile(SimpleUser user);

    void showEmptyMessage();

    void showMessageState(MessageState state);
}
