/*
 * Callbacks for an event detail screen. They cover likes, favorites, title, location, date,
 * reminder, tag and note edits, member updates, comments on repeating events, archiving and
 * recurrence changes; prompts come through DetailBaseView.
 */
package com.lanvaza.lanvaza.view;

import com.lanvaza.lanvaza.client.response.LikeData;
import com.lanvaza.lanvaza.client.response.RepeatCommentResponse;
import com.lanvaza.model.Event;
import com.lanvaza.model.Member;

import java.util.List;

public interface EventDetailView extends DetailBaseView {

    void getEventLikeData(LikeData result);

    void setRepeatLikeSuc(Event event);

    void deleteEventInRecurrenceSuc();

    void getEventSuc(Event event);

    void changeEventFavorite();

    void setTitleSuc(String title);

    void setLocationSuc(String location);

    void setDateSuc(Event event);

    void setReminderSuc(Event event);

    void updateTagsSuc(String[] tags);

    void setNoteSuc(String note);

    void updateInvolvedMembersSuc();

    void notifyEventChanged(Event event);

    void postRepeatCommentSuc(RepeatCommentResponse response, List<Member> atList);

    void archiveCallBack(boolean isArchive);

    /**
     * This overload also passes the event as it was before the change; the one-argument form
     * passes only the result.
     */
    void updateRecurrenceSuc(Event result, Event oldEventInfo);

    void updateRecurrenceSuc(Event result);

    void deleteFollowingEventsInRecurrence();

    /**
     * Re-declares DetailBaseView.onPrompt with the same signature, so an implementer writes one
     * method for both.
     */
    @Override
    void onPrompt(int resId);

}
