package com.lanvaza.lanvaza.event;

import android.content.Context;

import com.lanvaza.model.Event;

/**
 * Opens the reminder picker of the add-event screen and hands the chosen reminders to the given
 * listener.
 */
public class ReminderDialogPresenter {

    private final Context context;

    public ReminderDialogPresenter(Context context) {
        this.context = context;
    }

    public void showReminderPicker(Event.Reminder[] reminders, boolean allDay, ReminderPicker.ReminderListener listener) {
        new ReminderPicker(context).show(reminders, allDay, listener);
    }
}
