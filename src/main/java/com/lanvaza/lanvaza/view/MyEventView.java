/*
 * Callbacks for the user's own events: the loaded list, deletion, archiving and prompts.
 */
package com.lanvaza.lanvaza.view;

import com.lanvaza.model.Event;

import java.util.ArrayList;

public interface MyEventView extends BaseView {
    void getMyEventsSuc(ArrayList<Event> results);

    void onPrompt(int resId);

    void deleteEventSuc();

    void archiveEventSuc();
}
