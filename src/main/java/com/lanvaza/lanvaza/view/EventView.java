/*
 * Callbacks for an event list: events tagged with an int source type, favorite, delete and archive
 * results, and errors by type.
 */
package com.lanvaza.lanvaza.view;

import com.lanvaza.model.Event;

import java.util.ArrayList;

public interface EventView extends BaseView {
    /**
     * Implicitly public static final; these are the two type codes defined here.
     */
    int FROM_DB = 1;
    int FROM_NET = 2;

    void getEventsSuc(ArrayList<Event> events, int type);

    void changeEventFavorite(boolean isChangeFavorite);

    void deleteEventSuc();

    void archiveEventSuc();

    void notifyEventsFromDB(ArrayList<Event> events);

    void onPrompt(int resId);

    void onError(int type);
}
