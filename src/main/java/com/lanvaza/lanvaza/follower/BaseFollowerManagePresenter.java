/*
 * Abstract presenter for viewing and updating an object's followers through a FollowerManageView;
 * subclasses supply both the fetch and the update.
 */
package com.lanvaza.lanvaza.follower;

import com.lanvaza.model.response.UserCollectionData;
import com.lanvaza.util.widget.BaseCommonPresenter;

import io.reactivex.Single;

import java.util.List;

public abstract class BaseFollowerManagePresenter extends BaseCommonPresenter {
    protected FollowerManageView view;
    public abstract Single<List<Object>> fetchFollowers(String followerId, String type, String organizationId, String projectId, String taskId, boolean useCache);
    public abstract void updateFollowers(String objectId, String type, String organizationId, String projectId, String taskId, List<String> ids, UserCollectionData data);
    /**
     * Returns false unless a subclass overrides it.
     */
    public boolean isFollowerEditable() {
        return false;
    }

    public void setEditable(boolean editable) {

    }

}
