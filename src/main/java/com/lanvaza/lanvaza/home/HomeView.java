/*
 * Callbacks the home presenter drives: user and avatar display, feature lists, workspace
 * selection, notification banners, upload progress and loading state.
 */
package com.lanvaza.lanvaza.home;

import com.lanvaza.model.CrossNotify;
import com.lanvaza.model.Feature;
import com.lanvaza.model.User;

import java.util.List;

public interface HomeView {
    void setAvatarUrl(String thumbnailUrl);

    void showUserInfo(User user);

    void setEditAccountEnabled(boolean enabled);

    void showFeatures(List<Feature> allFeatures, List<Feature> visibleFeatures);

    /**
     * Receives -1 when the chosen workspace is not in the presenter's known list or no list is
     * known.
     */
    void selectWorkspaceIndex(int index);

    void showCrossNotify(CrossNotify event);

    void setCanManage(boolean visible);

    void showUploadProgress(String progress);

    void dismissLoading();
}
