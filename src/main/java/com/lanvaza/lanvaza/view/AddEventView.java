/*
 * Callbacks for adding or editing an event, with separate results for the two repeat-edit choices,
 * plus resource-id prompts.
 */
package com.lanvaza.lanvaza.view;

import com.lanvaza.model.Event;

public interface AddEventView extends BaseView {
    void onPrompt(int resId);

    void onAddEventFinish(Event event);

    void editRepeatFollowSuc(Event event);

    void editRepeatOnlySuc(Event event);

    void onEditEventSuc();

}
