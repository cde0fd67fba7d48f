/*
 * Shows the app's date and time pickers as dialog fragments on the given activity. The date picker
 * opens on dueDate or on today. It offers a clear option only when a date was already set. The
 * time picker opens at the given hour and minute in 12-hour mode. Both methods cast the activity
 * to FragmentActivity, so callers must pass one.
 */
package com.lanvaza.lanvaza.util;

import android.app.Activity;

import androidx.fragment.app.FragmentActivity;

import com.lanvaza.util.widget.DateTimePickerDialog;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;
import com.wdullaer.materialdatetimepicker.time.TimePickerDialog;

import java.util.Calendar;
import java.util.Date;

/**
 * 承接时间控件的展示。
 */
public class PickerUtil {

    public static void showMyDatePickerDialog(Activity context, Date dueDate,
            DatePickerDialog.OnDateSetListener onDateSetListener, DateTimePickerDialog.OnClearDateListener onClearDateListener) {
        Calendar calendar = Calendar.getInstance();

        // 如果传进来的dueDate是空的，使用当前日期
        if (dueDate != null) {
            calendar.setTime(dueDate);
        }

        int mCaleYear = calendar.get(Calendar.YEAR);
        // Calendar.MONTH is zero-based (January is 0) and is passed on unchanged.
        int mCaleMonthIndex = calendar.get(Calendar.MONTH);
        int mCaleDay = calendar.get(Calendar.DAY_OF_MONTH);
        DateTimePickerDialog datePickerDialog = DateTimePickerDialog.create(onDateSetListener, mCaleYear,
                mCaleMonthIndex, mCaleDay, null, null);
        datePickerDialog.setThemeDark(false);

        if (dueDate != null) {

            // 当该任务本来有dueDate，
            // 则提供“删除dueDate”的选项
            datePickerDialog.setOnClearDateListener(onClearDateListener);
        }else{
            // With no existing due date, no clear listener is attached, so nothing can be cleared.
            datePickerDialog.setOnClearDateListener(null);
        }
        // The picker is an androidx dialog: it is shown through the activity's support
        // FragmentManager, and the tag names the dialog fragment.
        datePickerDialog.show(((FragmentActivity) context).getSupportFragmentManager(), "datePickerDialog");
    }

    public static void showMyTimePickerDialog(Activity context, int hour, int minute, TimePickerDialog.OnTimeSetListener onTimeSetListener) {

      // The final false selects 12-hour mode rather than 24-hour mode.
      TimePickerDialog timePickerDialog = TimePickerDialog.newInstance(onTimeSetListener, hour, minute, false);
      timePickerDialog.show(((FragmentActivity) context).getSupportFragmentManager(), "timePickerDialog");
    }
}
