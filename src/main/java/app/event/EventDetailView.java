/*
 * Callbacks that an event detail screen implements for its presenter: showing the event or one at
 * a list position, scene-field configuration, favorite state, time conflicts and user collections,
 * plus loading, empty and error states.
 */
package app.event;

import com.lanvaza.model.Event;
import com.lanvaza.model.Project;
import com.lanvaza.model.response.EventTimeConflictInfo;
import com.lanvaza.model.response.UserCollectionData;
import com.lanvaza.model.scenefieldconfig.ProjectSceneFieldConfig;

public interface EventDetailView {
    void showEvent(Event event);

    void showSceneFields(ProjectSceneFieldConfig config, boolean isProjectRoot, Project project);

    void showLoading();

    void setFavoriteState(boolean favoriteState);

    void showEmpty();

    void showTimeConflict(EventTimeConflictInfo conflictInfo);

    void showUsers(String type, String tips, UserCollectionData data);

    void hideLoading();

    void showError(String msg);

    void showEventAt(Event event, int position);
}
