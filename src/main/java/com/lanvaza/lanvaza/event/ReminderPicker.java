/*
 * Shows a single-choice reminder dialog, built from one layout for all-day events and another for
 * timed ones, and reports the chosen reminder through ReminderListener. show stores the reminders,
 * the all-day flag and the listener in fields, inflates a fresh view and hides every checkmark,
 * then hands off to the matching show method. That method marks the row for the first current
 * reminder, builds a MaterialDialog around the view and gives each row a ReminderClickListener. A
 * tap clears the checkmarks, marks the tapped row, replaces the stored reminders with a
 * one-element array (or an empty one for none), notifies the listener and dismisses the dialog.
 */
package com.lanvaza.lanvaza.event;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.afollestad.materialdialogs.MaterialDialog;
import com.lanvaza.model.Event;
import com.lanvaza.lanvaza.R;

public class ReminderPicker {

    private ReminderListener listener;
    private Context context;
    /**
     * Current selection; read by the show methods and replaced by selectReminder, so it must be
     * non-null when show is called.
     */
    private Event.Reminder[] reminders;
    /**
     * Root of the inflated layout, replaced on each show call; the row ids looked up in it depend
     * on allDay.
     */
    private View dialogView;
    private boolean allDay;

    /**
     * Lint flags inflating with a null parent; show does this because the dialog's custom view has
     * no parent at inflation time.
     */
    @SuppressLint("InflateParams")
    public ReminderPicker(Context context) {
        this.context = context;
    }

    public interface ReminderListener {
        void onRemindersChanged(Event.Reminder[] reminders);
    }

    /**
     * allDay must be assigned before hideCheckmarks runs, because that method reads the field to
     * choose which row ids to look up.
     */
    public void show(Event.Reminder[] reminders, boolean allDay, ReminderListener listener) {
        this.allDay = allDay;
        this.reminders = reminders;
        this.listener = listener;
        if (allDay) {
            dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_event_reminder_picker_allday, null);
        } else {
            dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_event_reminder_picker, null);
        }
        hideCheckmarks(dialogView);
        if (allDay) {
            showAllDayDialog();
        } else {
            showTimedDialog();
        }
    }

    /**
     * Each row is a RelativeLayout whose child at index 1 serves as its checkmark; the show
     * methods and showCheckmark rely on the same index, so moving that child in a layout breaks
     * all of them. Only ids belonging to the layout for the current mode are looked up.
     */
    private void hideCheckmarks(View view) {
        if (allDay) {
            ((RelativeLayout) view.findViewById(R.id.event_reminder_none)).getChildAt(1).setVisibility(View.GONE);

            ((RelativeLayout) view.findViewById(R.id.event_reminder_allday_9am)).getChildAt(1).setVisibility(View.GONE);
            ((RelativeLayout) view.findViewById(R.id.event_reminder_allday_9_05am)).getChildAt(1).setVisibility(View.GONE);
            ((RelativeLayout) view.findViewById(R.id.event_reminder_allday_9_15am)).getChildAt(1).setVisibility(View.GONE);
            ((RelativeLayout) view.findViewById(R.id.event_reminder_allday_9_30am)).getChildAt(1).setVisibility(View.GONE);
            ((RelativeLayout) view.findViewById(R.id.event_reminder_allday_10am)).getChildAt(1).setVisibility(View.GONE);
            ((RelativeLayout) view.findViewById(R.id.event_reminder_allday_11am)).getChildAt(1).setVisibility(View.GONE);
        } else {
            ((RelativeLayout) view.findViewById(R.id.event_reminder_none)).getChildAt(1).setVisibility(View.GONE);

            ((RelativeLayout) view.findViewById(R.id.event_reminder_at_event_time)).getChildAt(1).setVisibility(View.GONE);
            ((RelativeLayout) view.findViewById(R.id.event_reminder_5_start)).getChildAt(1).setVisibility(View.GONE);
            ((RelativeLayout) view.findViewById(R.id.event_reminder_15_start)).getChildAt(1).setVisibility(View.GONE);
            ((RelativeLayout) view.findViewById(R.id.event_reminder_30_start)).getChildAt(1).setVisibility(View.GONE);
            ((RelativeLayout) view.findViewById(R.id.event_reminder_1_hour_start)).getChildAt(1).setVisibility(View.GONE);
            ((RelativeLayout) view.findViewById(R.id.event_reminder_2_hours_start)).getChildAt(1).setVisibility(View.GONE);
            ((RelativeLayout) view.findViewById(R.id.event_reminder_1_day_start)).getChildAt(1).setVisibility(View.GONE);
        }
    }

    /**
     * Only reminders[0] decides the checkmark, and any further reminders are ignored. A first
     * reminder whose minutes match none of these values leaves every row unchecked; minutes of 60,
     * for example, mark the one-hour row.
     */
    private void showTimedDialog() {

        if (reminders.length == 0) {
            ((RelativeLayout) dialogView.findViewById(R.id.event_reminder_none)).getChildAt(1).setVisibility(View.VISIBLE);
        } else {
            if (reminders[0].getMinutes() == 0) {
                ((RelativeLayout) dialogView.findViewById(R.id.event_reminder_at_event_time)).getChildAt(1).setVisibility(View.VISIBLE);
            } else if (reminders[0].getMinutes() == 5) {
                ((RelativeLayout) dialogView.findViewById(R.id.event_reminder_5_start)).getChildAt(1).setVisibility(View.VISIBLE);
            } else if (reminders[0].getMinutes() == 15) {
                ((RelativeLayout) dialogView.findViewById(R.id.event_reminder_15_start)).getChildAt(1).setVisibility(View.VISIBLE);
            } else if (reminders[0].getMinutes() == 30) {
                ((RelativeLayout) dialogView.findViewById(R.id.event_reminder_30_start)).getChildAt(1).setVisibility(View.VISIBLE);
            } else if (reminders[0].getMinutes() == 60) {
                ((RelativeLayout) dialogView.findViewById(R.id.event_reminder_1_hour_start)).getChildAt(1).setVisibility(View.VISIBLE);
            } else if (reminders[0].getMinutes() == 120) {
                ((RelativeLayout) dialogView.findViewById(R.id.event_reminder_2_hours_start)).getChildAt(1).setVisibility(View.VISIBLE);
            } else if (reminders[0].getMinutes() == 24 * 60) {
                ((RelativeLayout) dialogView.findViewById(R.id.event_reminder_1_day_start)).getChildAt(1).setVisibility(View.VISIBLE);
            }
        }

        // The false argument tells MaterialDialogs not to wrap the custom view in a scroll view.
        MaterialDialog dialog = new MaterialDialog.Builder(context)
                .customView(dialogView, false)
                .build();

        // Each row gets its own listener instance, but all of them share the same root view and
        // dialog.
        dialogView.findViewById(R.id.event_reminder_none).setOnClickListener(new ReminderClickListener(dialogView, dialog));
        dialogView.findViewById(R.id.event_reminder_at_event_time).setOnClickListener(new ReminderClickListener(dialogView, dialog));
        dialogView.findViewById(R.id.event_reminder_5_start).setOnClickListener(new ReminderClickListener(dialogView, dialog));
        dialogView.findViewById(R.id.event_reminder_15_start).setOnClickListener(new ReminderClickListener(dialogView, dialog));
        dialogView.findViewById(R.id.event_reminder_30_start).setOnClickListener(new ReminderClickListener(dialogView, dialog));
        dialogView.findViewById(R.id.event_reminder_1_hour_start).setOnClickListener(new ReminderClickListener(dialogView, dialog));
        dialogView.findViewById(R.id.event_reminder_2_hours_start).setOnClickListener(new ReminderClickListener(dialogView, dialog));
        dialogView.findViewById(R.id.event_reminder_1_day_start).setOnClickListener(new ReminderClickListener(dialogView, dialog));

        dialog.show();
    }

    /**
     * Same flow as showTimedDialog, but for the all-day layout. The minute values compared here
     * are the same ones selectReminder stores for the matching rows, so a reminder saved from this
     * dialog is checked again when it reopens.
     */
    private void showAllDayDialog() {

        if (reminders.length == 0) {
            ((RelativeLayout) dialogView.findViewById(R.id.event_reminder_none)).getChildAt(1).setVisibility(View.VISIBLE);
        } else {
            if (reminders[0].getMinutes() == -480) {
                ((RelativeLayout) dialogView.findViewById(R.id.event_reminder_allday_9am)).getChildAt(1).setVisibility(View.VISIBLE);
            } else if (reminders[0].getMinutes() == -540) {
                ((RelativeLayout) dialogView.findViewById(R.id.event_reminder_allday_9_05am)).getChildAt(1).setVisibility(View.VISIBLE);
            } else if (reminders[0].getMinutes() == 960) {
                ((RelativeLayout) dialogView.findViewById(R.id.event_reminder_allday_9_15am)).getChildAt(1).setVisibility(View.VISIBLE);
            } else if (reminders[0].getMinutes() == 900) {
                ((RelativeLayout) dialogView.findViewById(R.id.event_reminder_allday_9_30am)).getChildAt(1).setVisibility(View.VISIBLE);
            } else if (reminders[0].getMinutes() == 420) {
                ((RelativeLayout) dialogView.findViewById(R.id.event_reminder_allday_10am)).getChildAt(1).setVisibility(View.VISIBLE);
            } else if (reminders[0].getMinutes() == 360) {
                ((RelativeLayout) dialogView.findViewById(R.id.event_reminder_allday_11am)).getChildAt(1).setVisibility(View.VISIBLE);
            }
        }

        MaterialDialog dialog = new MaterialDialog.Builder(context)
                .customView(dialogView, false)
                .build();

        dialogView.findViewById(R.id.event_reminder_none).setOnClickListener(new ReminderClickListener(dialogView, dialog));
        dialogView.findViewById(R.id.event_reminder_allday_9am).setOnClickListener(new ReminderClickListener(dialogView, dialog));
        dialogView.findViewById(R.id.event_reminder_allday_9_05am).setOnClickListener(new ReminderClickListener(dialogView, dialog));
        dialogView.findViewById(R.id.event_reminder_allday_9_15am).setOnClickListener(new ReminderClickListener(dialogView, dialog));
        dialogView.findViewById(R.id.event_reminder_allday_9_30am).setOnClickListener(new ReminderClickListener(dialogView, dialog));
        dialogView.findViewById(R.id.event_reminder_allday_10am).setOnClickListener(new ReminderClickListener(dialogView, dialog));
        dialogView.findViewById(R.id.event_reminder_allday_11am).setOnClickListener(new ReminderClickListener(dialogView, dialog));

        dialog.show();
    }

    /**
     * The onClick parameter shadows the field of the same name, so this.view is the dialog root
     * while view is the tapped row.
     */
    class ReminderClickListener implements View.OnClickListener {

        public ReminderClickListener(View view, MaterialDialog dialog) {
            this.view = view;
            this.dialog = dialog;
        }

        /**
         * Dialog root given at construction; hideCheckmarks and showCheckmark search it.
         */
        View view;
        MaterialDialog dialog;

        @Override
        public void onClick(View view) {
            // Clearing every checkmark first leaves only the tapped row marked; state is updated
            // and the listener notified before the dialog closes.
            hideCheckmarks(this.view);
            showCheckmark(view.getId());
            selectReminder(view.getId());
            dialog.dismiss();
        }

        /**
         * Looks the tapped id up inside the dialog root, which finds the same row that was
         * clicked.
         */
        private void showCheckmark(int id) {
            ((RelativeLayout) view.findViewById(id)).getChildAt(1).setVisibility(View.VISIBLE);
        }

        /**
         * Maps the tapped row id to a single reminder. If the first stored reminder already has
         * the chosen minutes, the array is kept unchanged; otherwise a new one-element array
         * replaces it and drops any extra reminders. Stored [15, 60] stays [15, 60] when 15 is
         * tapped, but becomes [30] when 30 is tapped.
         */
        private void selectReminder(int id) {
            switch (id) {
                // None clears to an empty array unless the array is already empty.
                case R.id.event_reminder_none:
                    if (reminders.length == 0) {
                        break;
                    }
                    reminders = new Event.Reminder[0];
                    break;
                case R.id.event_reminder_at_event_time:
                    if (reminders.length != 0 && reminders[0].getMinutes() == 0) {
                        break;
                    }
                    Event.Reminder reminderAtEventTime = new Event.Reminder(0);
                    reminders = new Event.Reminder[]{reminderAtEventTime};
                    break;
                case R.id.event_reminder_5_start:
                    if (reminders.length != 0 && 5 == reminders[0].getMinutes()) {
                        break;
                    }
                    Event.Reminder reminder5Start = new Event.Reminder(5);
                    reminders = new Event.Reminder[]{reminder5Start};
                    break;
                case R.id.event_reminder_15_start:
                    if (reminders.length != 0 && 15 == reminders[0].getMinutes()) {
                        break;
                    }
                    Event.Reminder reminder15Start = new Event.Reminder(15);
                    reminders = new Event.Reminder[]{reminder15Start};
                    break;
                case R.id.event_reminder_30_start:
                    if (reminders.length != 0 && 30 == reminders[0].getMinutes()) {
                        break;
                    }
                    Event.Reminder reminder30Start = new Event.Reminder(30);
                    reminders = new Event.Reminder[]{reminder30Start};
                    break;
                case R.id.event_reminder_1_hour_start:
                    if (reminders.length != 0 && 60 == reminders[0].getMinutes()) {
                        break;
                    }
                    Event.Reminder reminder1Hour = new Event.Reminder(60);
                    reminders = new Event.Reminder[]{reminder1Hour};
                    break;
                case R.id.event_reminder_2_hours_start:
                    if (reminders.length != 0 && 120 == reminders[0].getMinutes()) {
                        break;
                    }
                    Event.Reminder reminder2Hours = new Event.Reminder(120);
                    reminders = new Event.Reminder[]{reminder2Hours};
                    break;
                case R.id.event_reminder_1_day_start:
                    if (reminders.length != 0 && 24 * 60 == reminders[0].getMinutes()) {
                        break;
                    }
                    Event.Reminder reminder1Day = new Event.Reminder(24 * 60);
                    reminders = new Event.Reminder[]{reminder1Day};
                    break;
                // The all-day cases below store the same minute values that showAllDayDialog
                // checks when choosing its checkmark.
                case R.id.event_reminder_allday_9am:
                    if (reminders.length != 0 && -480 == reminders[0].getMinutes()) {
                        break;
                    }
                    Event.Reminder reminder9am = new Event.Reminder(-480);
                    reminders = new Event.Reminder[]{reminder9am};
                    break;
                case R.id.event_reminder_allday_9_05am:
                    if (reminders.length != 0 && -540 == reminders[0].getMinutes()) {
                        break;
                    }
                    Event.Reminder reminder9_05am = new Event.Reminder(-540);
                    reminders = new Event.Reminder[]{reminder9_05am};
                    break;
                case R.id.event_reminder_allday_9_15am:
                    if (reminders.length != 0 && 960 == reminders[0].getMinutes()) {
                        break;
                    }
                    Event.Reminder reminder9_15am = new Event.Reminder(960);
                    reminders = new Event.Reminder[]{reminder9_15am};
                    break;
                case R.id.event_reminder_allday_9_30am:
                    if (reminders.length != 0 && 900 == reminders[0].getMinutes()) {
                        break;
                    }
                    Event.Reminder reminder9_30am = new Event.Reminder(900);
                    reminders = new Event.Reminder[]{reminder9_30am};
                    break;
                case R.id.event_reminder_allday_10am:
                    if (reminders.length != 0 && 420 == reminders[0].getMinutes()) {
                        break;
                    }
                    Event.Reminder reminder10am = new Event.Reminder(420);
                    reminders = new Event.Reminder[]{reminder10am};
                    break;
                case R.id.event_reminder_allday_11am:
                    if (reminders.length != 0 && 360 == reminders[0].getMinutes()) {
                        break;
                    }
                    Event.Reminder reminder11am = new Event.Reminder(360);
                    reminders = new Event.Reminder[]{reminder11am};
                    break;
            }
            // Runs after every tap, even when the selection did not change, and passes the stored
            // array itself.
            if (listener != null) {
                listener.onRemindersChanged(reminders);

            }
        }
    }

}
