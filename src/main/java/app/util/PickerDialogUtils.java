/*
 * Opens date and time picker dialogs from the material date-time picker library. Each dialog is
 * seeded from a Date or Calendar, with optional min/max bounds and listeners for set, clear,
 * cancel and dismiss. The simpler methods forward to the fuller ones with null listeners. Each
 * dialog is shown through a FragmentActivity's support fragment manager: the Activity-taking
 * methods cast and so need a FragmentActivity, while the Context-taking ones show nothing for
 * other contexts.
 */
package app.util;

import static com.lanvaza.utils.DateKt.getField;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;

import androidx.fragment.app.FragmentActivity;

import com.lanvaza.util.widget.DateTimePickerDialog;
import com.lanvaza.util.widget.MinuteStepTimePickerDialog;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;
import com.wdullaer.materialdatetimepicker.time.TimePickerDialog;

import java.util.Calendar;
import java.util.Date;

/**
 * @description: 一系列方法方面使用Picker
 */
public class PickerDialogUtils {

    /**
     * Epoch zero and the largest Date serve as marker values meaning "no date" or "no bound" in
     * showDatePickerWithRangeAndCancel.
     */
    private static Date MIN_DATE = new Date(0L);
    private static Date MAX_DATE = new Date(Long.MAX_VALUE);

    public static void showDatePicker(Activity activity, Date date, DatePickerDialog.OnDateSetListener callback,
                                      DateTimePickerDialog.OnClearDateListener listener) {
        showDatePickerWithDismiss(activity, date, callback, listener, null, false);
    }

    public static void showDatePickerWithDismiss(Activity activity, Date date,
                                                 DatePickerDialog.OnDateSetListener onDateSetListener,
                                                 DateTimePickerDialog.OnClearDateListener onDateChangedListener,
                                                 final DialogInterface.OnDismissListener onDismissListener, boolean withTime) {
        // With no date, the picker opens on today.
        Calendar calendar = Calendar.getInstance();
        Integer hour = null;
        Integer minute = null;
        if (date != null) {
            calendar.setTime(date);
            // The preset time is passed only when a time is asked for and the listener can receive
            // one; otherwise hour and minute stay null.
            if (withTime && onDateSetListener instanceof DateTimePickerDialog.DateTimeSetListener) {
                hour = calendar.get(Calendar.HOUR_OF_DAY);
                minute = calendar.get(Calendar.MINUTE);
            }
        }

        DateTimePickerDialog datePickerDialog = DateTimePickerDialog
                .create(onDateSetListener, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
                        calendar.get(Calendar.DAY_OF_MONTH), hour, minute);
        datePickerDialog.setThemeDark(false);
        // The week start follows the default locale's Calendar.
        datePickerDialog.setFirstDayOfWeek(Calendar.getInstance().getFirstDayOfWeek());

        // A clear action is offered only when there is a date to clear.
        if (date != null) {
            datePickerDialog.setOnClearDateListener(onDateChangedListener);
        } else {
            datePickerDialog.setOnClearDateListener(null);
        }
        if (onDismissListener != null) {
            datePickerDialog.setOnDismissListener(onDismissListener);
        }
        // Throws ClassCastException if the activity is not a FragmentActivity.
        datePickerDialog.show(((FragmentActivity) activity).getSupportFragmentManager(), "datePickerDialog");
    }

    public static void showDatePickerWithRange(Context context, Date date, Calendar minDate, Calendar maxDate,
                                               boolean isRemindDate,
                                               DatePickerDialog.OnDateSetListener onDateSetListener,
                                               DateTimePickerDialog.OnClearDateListener onDateChangedListener) {
        showDatePickerWithRangeAndCancel(context, date, minDate, maxDate, isRemindDate, onDateSetListener,
                onDateChangedListener, null);
    }

    public static void showDatePickerWithRangeAndCancel(Context context, Date date, Calendar minDate,
                                                        Calendar maxDate, boolean isRemindDate,
                                                        DatePickerDialog.OnDateSetListener onDateSetListener,
                                                        DateTimePickerDialog.OnClearDateListener onDateChangedListener,
                                                        DialogInterface.OnCancelListener cancelListener) {
        // Picks the opening day when none is given: a reminder starts at minDate and other dates
        // at maxDate. It falls back to now when that bound is null or set to its marker. For
        // example, with no date, isRemindDate false and maxDate set to next Friday, the picker
        // opens on next Friday.
        if (date == null || MIN_DATE.equals(date)) {
            if (isRemindDate) {
                if (minDate == null || MAX_DATE.equals(minDate.getTime())) {
                    date = new Date();
                } else {
                    date = minDate.getTime();
                }
            } else {
                if (maxDate == null || MIN_DATE.equals(maxDate.getTime())) {
                    date = new Date();
                } else {
                    date = maxDate.getTime();
                }
            }
        }
        DateTimePickerDialog dpd = DateTimePickerDialog.create(onDateSetListener, getField(date, Calendar.YEAR),
                getField(date, Calendar.MONTH), getField(date, Calendar.DAY_OF_MONTH), null, null);
        dpd.setThemeDark(false);
        // The picker takes no null bound (it copies the calendar): an open end is left unset.
        if (minDate != null) {
            dpd.setMinDate(minDate);
        }
        if (maxDate != null) {
            dpd.setMaxDate(maxDate);
        }
        dpd.setFirstDayOfWeek(Calendar.getInstance().getFirstDayOfWeek());
        // The cancel listener may be null, as the non-cancel overload passes it.
        dpd.setOnCancelListener(cancelListener);

        if (date != null) {
            dpd.setOnClearDateListener(onDateChangedListener);
        } else {
            dpd.setOnClearDateListener(null);
        }
        // Nothing is shown unless context is a FragmentActivity (the picker is an androidx dialog), and no error is raised.
        if (context instanceof FragmentActivity) {
            dpd.show(((FragmentActivity) context).getSupportFragmentManager(), "datePickerDialog");
        }
    }

    public static void showTimePicker(Activity activity, int hourOfDay, int minute,
                                      TimePickerDialog.OnTimeSetListener callback) {
        showTimePickerWithDismiss(activity, hourOfDay, minute, callback, null);

    }

    public static void showTimePickerWithDismiss(Activity activity, int hourOfDay, int minute,
                                                 TimePickerDialog.OnTimeSetListener onTimeSetListener,
                                                 MinuteStepTimePickerDialog.OnClearTimeListener cancelListener) {
        // The given hour and minute preselect the time, and the clear listener fires when the user
        // clears the time.
        MinuteStepTimePickerDialog timePicker = MinuteStepTimePickerDialog.newInstance(onTimeSetListener, hourOfDay,
                minute, false);
        timePicker.setOnClearTimeListener(cancelListener);
        timePicker.show(((FragmentActivity) activity).getSupportFragmentManager(), "timePickerDialog");
    }

    public static void showTimePickerWithRange(Context context, Calendar selectedDate, Calendar minDate,
                                               Calendar maxDate,
                                               TimePickerDialog.OnTimeSetListener onTimeSetListener) {
        showTimePickerWithRangeAndCancel(context, selectedDate, minDate, maxDate, onTimeSetListener, null);
    }

    public static void showTimePickerWithRangeAndCancel(Context context, Calendar selectedDate, Calendar minDate,
                                                        Calendar maxDate,
                                                        TimePickerDialog.OnTimeSetListener onTimeSetListener,
                                                        DialogInterface.OnCancelListener cancelListener) {
        // Without a selected date, nothing is shown.
        if (selectedDate == null) {
            return;
        }
        // The picker opens on the selected date's hour and minute; its date part is not used.
        MinuteStepTimePickerDialog tpd = MinuteStepTimePickerDialog.newInstance(onTimeSetListener,
                selectedDate.get(Calendar.HOUR_OF_DAY), selectedDate.get(Calendar.MINUTE), false);
        if (minDate != null) {
            // lower bound is moved one minute earlier (one second before the hour when on the hour)
            int hour = minDate.get(Calendar.HOUR_OF_DAY);
            int min = minDate.get(Calendar.MINUTE);
            int sec = minDate.get(Calendar.SECOND);
            if (min == 0 && sec == 0) {
                hour -= 1;
                min = 59;
                sec = 59;
            } else {
                min -= 1;
            }
            // The shifted bound is passed as hour, minute and second. For example, 09:30:20
            // becomes 09:29:20 and 09:00:00 becomes 08:59:59.
            tpd.setMinTime(hour, min, sec);
        }
        if (maxDate != null) {
            int hour = maxDate.get(Calendar.HOUR_OF_DAY);
            int min = maxDate.get(Calendar.MINUTE);
            int sec = maxDate.get(Calendar.SECOND);
            // The upper bound moves one minute later and is carried into the hour: 17:45:10
            // becomes 17:46:10, and 17:59:00 becomes 18:00:00 (23:59 is held at 23:59:59).
            if (min < 59) {
                min += 1;
            } else if (hour < 23) {
                hour += 1;
                min = 0;
            } else {
                sec = 59;
            }
            tpd.setMaxTime(hour, min, sec);
        }
        // The cancel listener may be null.
        tpd.setOnCancelListener(cancelListener);

        if (context instanceof FragmentActivity) {
            tpd.show(((FragmentActivity) context).getSupportFragmentManager(), "timePickerDialog");
        }
    }
}
