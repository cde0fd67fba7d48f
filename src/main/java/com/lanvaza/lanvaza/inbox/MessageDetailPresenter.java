/*
 * Turns a Message into an InboxView.MessageState and routes the detail screen's action button.
 * bindMessage must run before onActionClick, since it sets the message, creator and state that
 * onActionClick reads. Four helpers classify the parsed action type into flags. For organization
 * actions, the organization is fetched asynchronously with a progress bar, and onDetailLoaded
 * follows the fetch; otherwise it follows showMessageState at once.
 */
package com.lanvaza.lanvaza.inbox;

import com.lanvaza.logic.OrganizationLogic;
import com.lanvaza.model.Activity;
import com.lanvaza.model.Message;
import com.lanvaza.model.Organization;
import com.lanvaza.model.SimpleUser;
import com.lanvaza.lanvaza.common.BasePresenter;
import com.lanvaza.todo.R;

import app.common.Analytics;
import app.core.MessageLogic;
import schedulers.SchedulerProvider;

import io.reactivex.disposables.Disposable;

public class MessageDetailPresenter extends BasePresenter {
    private InboxView view;
    private MessageLogic repository;
    private OrganizationLogic organizationLogic;

    private Message message;
    /**
     * Reset to null on every bind and filled only by fetchOrganization, so onActionClick sees null
     * until that fetch delivers.
     */
    private Organization organization;
    private SimpleUser creator;

    /**
     * Replaced on each non-null bind.
     */
    private InboxView.MessageState messageState;

    public MessageDetailPresenter(InboxView view) {
        this.view = view;
        this.repository = new MessageLogic();
        this.organizationLogic = new OrganizationLogic();
    }

    /**
     * Each helper is a plain membership test against a fixed set of enum constants; any other
     * type, including none, gives false.
     */
    private boolean isOrganizationAction(Activity.ActionType type) {
        return type == Activity.ActionType.activity_organization_remove
               || type == Activity.ActionType.activity_organization_remove_member
               || type == Activity.ActionType.activity_organization_invite_members;
    }

    private boolean isTaskAction(Activity.ActionType type) {
        return type == Activity.ActionType.activity_task_remove
               || type == Activity.ActionType.activity_post_remove
               || type == Activity.ActionType.activity_event_remove
               || type == Activity.ActionType.activity_work_remove
               || type == Activity.ActionType.activity_entry_remove;
    }

    private boolean isProjectAction(Activity.ActionType type) {
        return type == Activity.ActionType.activity_project_archive
               || type == Activity.ActionType.activity_project_unarchive
               || type == Activity.ActionType.activity_project_suspend
               || type == Activity.ActionType.activity_project_unsuspend
               || type == Activity.ActionType.activity_project_invite_members
               || type == Activity.ActionType.activity_project_remove_member
               || type == Activity.ActionType.activity_project_remove;
    }

    private boolean isGroupAction(Activity.ActionType type) {
        return type == Activity.ActionType.activity_group_invite_members
               || type == Activity.ActionType.activity_group_remove
               || type == Activity.ActionType.activity_group_remove_member
               || type == Activity.ActionType.activity_group_remove_self;
    }


    /**
     * A null message shows the empty view and leaves creator and messageState as they were.
     */
    public void bindMessage(Message message) {
        this.message = message;
        this.organization = null;
        if (message == null) {
            view.showEmptyMessage();
        } else {
            creator = message.getCreator();
            messageState = new InboxView.MessageState();

            // hasObject comes from the repository's shouldNotify check and controls the name
            // fallback below.
            messageState.hasObject = repository.shouldNotify(message);
            messageState.actionType = Activity.ActionType.fromString(message.getLatestActivityAction());
            // Exact, case-sensitive comparison; a null object type gives false.
            messageState.isMeeting = "organization.meeting".equals(message.getObjectType());
            messageState.isOrganizationAction = isOrganizationAction(messageState.actionType);
            messageState.isGroupAction = isGroupAction(messageState.actionType);
            messageState.isTaskAction = isTaskAction(messageState.actionType);
            messageState.isProjectAction = isProjectAction(messageState.actionType);
            messageState.title = repository.getTitleOrEmpty(message);
            messageState.objectId = message.get_objectId();

            // fall back to names carried by the message itself
            if (!messageState.hasObject
                || messageState.isTaskAction
                || messageState.isGroupAction) {
                messageState.organizationName = message.getOrganization() != null ? message.getOrganization().getName() : null;
                messageState.projectName = message.getProject() != null ? message.getProject().getName() : null;
                messageState.creatorName = message.getCreator() != null ? message.getCreator().getName() : null;
            }

            // The state is shown before any organization fetch, so the basic content appears while
            // the fetch runs.
            view.showMessageState(messageState);
            // Fetches only for organization actions whose organization and its id are both
            // non-null; all other cases finish loading immediately.
            if (messageState.isOrganizationAction && message.getOrganization() != null && message.getOrganization().get_id() != null) {
                fetchOrganization(message.getOrganization().get_id());
            } else {
                view.onDetailLoaded();
            }
        }
    }

    /**
     * The Disposable comes from doOnSubscribe and is not used.
     */
    private void showProgress(Disposable disposable) throws Exception {
        view.showProgressBar();
    }

    /**
     * Called through doOnTerminate, so it runs on both success and error, dismissing the progress
     * bar and reporting the detail as loaded either way.
     */
    private void hideProgressAndRefresh() throws Exception {
        view.dismissProgressBar();
        view.onDetailLoaded();
    }

    private void setOrganization(Organization organization) throws Exception {
        this.organization = organization;
    }


    /**
     * Results are observed on the main thread, because setOrganization's result is read from view
     * callbacks.
     */
    private void fetchOrganization(String organizationId) {
        organizationLogic.getOrganizationOrFirst(organizationId)
                .observeOn(SchedulerProvider.mainThread())
                .doOnSubscribe(this::showProgress)
                .doOnTerminate(this::hideProgressAndRefresh)
                .subscribe(this::setOrganization);
    }

    /**
     * Checks are ordered: meeting first, then organization, then group, then a project with an id;
     * a message matching none of them does nothing. Example: a meeting whose action is also an
     * organization action opens the meeting.
     */
    public void onActionClick() {
        if (messageState.isMeeting) {
            view.openMeeting(message.get_objectId());
        } else {
            if (messageState.isOrganizationAction) {
                // Null when the fetch has not delivered or failed, which shows the unavailable
                // state instead.
                if (organization != null) {
                    Analytics.newEvent()
                            .putResource(R.string.a_eprop_type, R.string.text_comment_item_click_listener_builder_4fd)
                            .putResource(R.string.a_eprop_page, R.string.text_message_detail_presenter_482)
                            .put(R.string.a_eprop_category, message.getLatestActivityAction())
                            .track(R.string.a_event_open_detail);
                    view.openOrganization(organization);
                } else {
                    view.showOrganizationUnavailable();
                }

            } else if (messageState.isGroupAction) {
                // The creator is taken from the message when it was bound.
                if (creator != null) {
                    view.openUserProfile(creator);
                } else {
                    view.showUserUnavailable();
                }
            } else if (message.getProject() != null && message.getProject().get_id() != null) {
                Analytics.newEvent()
                         .putResource(R.string.a_eprop_type, R.string.text_search_item_opener_507)
                         .putResource(R.string.a_eprop_page, R.string.text_message_detail_presenter_482)
                         .put(R.string.a_eprop_category, message.getLatestActivityAction())
                         .track(R.string.a_event_open_detail);
                view.openProject(message.getProject().get_id());
            }
        }
    }
}
