package com.lanvaza.lanvaza.event;

import com.lanvaza.model.CustomFieldValue;
import com.lanvaza.model.Event;
import com.lanvaza.model.Member;
import com.lanvaza.model.Project;
import com.lanvaza.model.SimpleUser;
import com.lanvaza.model.User;
import com.lanvaza.model.response.EventTimeConflictInfo;
import com.lanvaza.model.response.UserCollectionData;
import com.lanvaza.model.scenefieldconfig.ProjectSceneFieldConfig;
import com.lanvaza.lanvaza.router.Route;

import app.core.UserSession;
import app.event.EventDetailView;

import schedulers.SchedulerProvider;

import java.util.List;

/**
 * The add-event screen's presenter: EventEditPresenter (which creates the event) under the names
 * AddEventFragment and AddEventAdapter call, reporting to an AddEventView.
 */
public class AddEventPresenter extends EventEditPresenter {

    public AddEventPresenter(AddEventView view, Project project, List<Member> followers) {
        super(new ViewBridge(view), project, followers);
        // The screen gets the signed-in user back through onUserSelected and passes it to setUser,
        // which adds the user to the involved members and resolves the event's route. Without the
        // network the stored user is used.
        UserSession session = new UserSession();
        session.refreshUser()
                .take(1)
                .observeOn(SchedulerProvider.mainThread())
                .subscribe(view::onUserSelected, error -> view.onUserSelected(toUser(session.getCurrentUser())));
    }

    private static User toUser(SimpleUser simpleUser) {
        User user = new User();
        user.set_id(simpleUser.get_id());
        user.setName(simpleUser.getName());
        user.setAvatarUrl(simpleUser.getAvatarUrl());
        return user;
    }

    /** The project's organization; without a project the one the route gave the event. */
    public String getOrganizationId() {
        Project project = getProject();
        if (project != null) {
            return project.get_organizationId();
        }
        String organizationId = getEvent().get_organizationId();
        return organizationId != null && !organizationId.isEmpty() ? organizationId : getWorkspaceId();
    }

    public Member getCreator() {
        return getMember();
    }

    public void setSelectedMembers(UserCollectionData data) {
        setInvolves(data);
    }

    public void setNote(String content) {
        setContent(content);
    }

    public void setRoute(Route route, ProjectSceneFieldConfig config) {
        initWithRoute(route, config);
    }

    public void updateCustomFieldValues(String customFieldId, List<CustomFieldValue> values) {
        setCustomFieldValues(customFieldId, values);
    }

    public void manageFollowers() {
        notifyRouteChanged();
    }

    public void updateRepeat(String[] repeat) {
        setRecurrence(repeat);
    }

    /** The location row's text. */
    public void updateText(String location) {
        setLocation(location);
    }

    /** Reloads the project's tags (a filter refresh follows tag changes). */
    public void refresh() {
        if (getProject() != null) {
            loadTags();
        }
    }

    public void setMeetingEnabled(boolean enabled) {
        setStartMeeting(enabled);
    }

    public boolean isMeetingEnabled() {
        return isStartMeeting();
    }

    /** Hands EventEditPresenter's view calls on to the add-event screen. */
    private static final class ViewBridge implements EventDetailView {
        private final AddEventView view;

        ViewBridge(AddEventView view) {
            this.view = view;
        }

        @Override
        public void showEvent(Event event) {
            view.finishWithEvent(event);
        }

        @Override
        public void showSceneFields(ProjectSceneFieldConfig config, boolean isProjectRoot, Project project) {
            view.updateSceneField(config, isProjectRoot, project);
        }

        @Override
        public void showLoading() {
            view.showPickerMoreTip();
        }

        @Override
        public void setFavoriteState(boolean favoriteState) {
            view.setRecommendVisible(favoriteState);
        }

        @Override
        public void showEmpty() {
            view.resetProjectSelection();
        }

        @Override
        public void showTimeConflict(EventTimeConflictInfo conflictInfo) {
            view.showTimeConflict(conflictInfo);
        }

        @Override
        public void showUsers(String type, String tips, UserCollectionData data) {
            view.openFollowerManager(type, tips, data);
        }

        @Override
        public void hideLoading() {
            view.refreshOptionsMenu();
        }

        @Override
        public void showError(String msg) {
            view.updateText(msg);
        }

        @Override
        public void showEventAt(Event event, int position) {
            view.updateEvent(event, position);
        }
    }
}
