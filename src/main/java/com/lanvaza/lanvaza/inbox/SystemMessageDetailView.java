/*
 * Declares what a system-message detail screen must offer its caller: loading and empty states, a
 * detail Model, user, organization, title and message text, and dialog dismissal. Model is a plain
 * holder of nullable display strings, state flags and an action.
 */
package com.lanvaza.lanvaza.inbox;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lanvaza.model.Activity;
import com.lanvaza.model.Organization;
import com.lanvaza.model.SimpleUser;
import com.lanvaza.util.widget.view.LoadingView;

public interface SystemMessageDetailView extends LoadingView {
    void showLoading();

    void hideLoading();

    void showDetail(Model model);

    void showEmpty();

    void showUser(SimpleUser user);

    void showOrganization(Organization organization);

    void showTitle(String title);

    void showMessage(String msg);

    void dismissDialog();

    class Model {
        @Nullable
        public String avatarUrl;
        @Nullable
        public String title;
        @Nullable
        public String subtitle;
        @Nullable
        public String content;
        public boolean isUnread;
        public boolean isStarred;
        public boolean isPinned;
        public boolean isFeatured;
        public boolean isArchived;
        public boolean isMuted;
        @NonNull
        public Activity.ActionType actionType = Activity.ActionType.none;
        @Nullable
        public String actionUrl;
    }
}
