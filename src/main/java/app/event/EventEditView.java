/*
 * Declares the callbacks that a screen for editing or viewing one event must implement, on top of
 * the prompt callback it inherits from PromptView. It holds no state and no logic, so when and in
 * what order each callback fires is decided entirely by the code that calls it.
 */
package app.event;

import androidx.annotation.Nullable;

import com.lanvaza.model.CustomField;
import com.lanvaza.model.Event;
import com.lanvaza.model.Member;
import com.lanvaza.model.Tag;
import com.lanvaza.model.response.EventTimeConflictInfo;
import com.lanvaza.model.response.GetMeetingInfoResponse;
import com.lanvaza.model.response.LikeData;
import com.lanvaza.model.response.RepeatEventLikeResponse;
import com.lanvaza.model.scenefieldconfig.ProjectSceneFieldConfig;
import com.lanvaza.lanvaza.common.PromptView;

import app.node.permission.EventPermissionChecker;

import java.util.List;

public interface EventEditView extends PromptView {

    /**
     * Re-declared from PromptView. The argument is an Android string resource id, not message
     * text, unlike showMessage and showTextError, which take ready-made strings.
     */
    @Override
    void onPrompt(int stringResId);

    void showLoading();

    void showNoTags();

    void showTagNames(String[] tagNames);

    void showSceneFieldConfig(ProjectSceneFieldConfig config, boolean isDefaultClient);

    void showLoadingDone();

    /**
     * Takes the raw Throwable, so the implementer decides how to turn a failure into a message;
     * showActionFailed carries no detail at all.
     */
    void showLoadError(Throwable throwable);

    void showTextError(String data);

    void showPromptId(int id);

    void showDeleteDialog();

    void hideDeleteDialog();

    void showInvolvers(String eventId, List<Member> members, boolean isEditable);

    void showSubtitle(String dateText);

    void showTags(List<Tag> tags);

    void showEventSceneConfig(Event event, ProjectSceneFieldConfig config);

    void showEventDetailView(Event event);

    void onSaveSuccess();

    void showTimeConflict(EventTimeConflictInfo eventTimeConflictInfo);

    void showRepeatError();

    void showRepeatSelection();

    void showPersonInfo(EventPermissionChecker checker);

    void setFavorite(boolean favorite);

    void showEventDetail(Event event);

    void showEmptyEvents();

    void dismissDialog();

    /**
     * Receives both the previous and the new event, so the implementer has the old values as well
     * as the new ones.
     */
    void showEventMoved(Event oldEvent, Event newEvent);

    void showEventCreated(Event event);

    void showEventUpdated(Event event);

    void showEventDeleted(Event event);

    void showEventRestored(Event event);

    void onDataLoaded();

    void hideProgress2();

    void onEventSaved();

    /**
     * The argument may be null, so implementations must handle a null meeting info instead of
     * dereferencing it.
     */
    void showMeetingInfo(@Nullable GetMeetingInfoResponse meetingInfo);

    void showCustomField(CustomField customField);

    void showRepeatEventLike(RepeatEventLikeResponse repeatEventLike);

    void showMessage(String message);

    void showLikeData(LikeData likeData);

    void clearEditor();

    /** How many works, tasks and posts are linked to the event. */
    void showLinkedCount(int count);

    void openAppField();

    void showActionFailed();
}
