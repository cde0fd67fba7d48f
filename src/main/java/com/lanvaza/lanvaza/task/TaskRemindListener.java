/*
 * Callbacks for editing a task reminder: a picked reminder, start or end range changes with both
 * calendars and a relative moment field, an option choice, loaded reminders and edited text.
 */
package com.lanvaza.lanvaza.task;

import com.lanvaza.model.TaskRemind;

import java.util.Calendar;
import java.util.List;

import taskfield.RelativeMomentField;

/**
 * 编辑提醒接口
 */

public interface TaskRemindListener {
    void onRemindSelected(TaskRemind taskRemind);

    void onStartRangeSelected(Calendar fromCalendar, Calendar endCalendar, RelativeMomentField fromField);

    void onEndRangeSelected(Calendar fromCalendar, Calendar endCalendar, RelativeMomentField fromField);

    void onOptionSelected(RelativeMomentField fromField);

    void onRemindsLoaded(List<? extends TaskRemind> taskReminds);

    void onTextChanged(String newText);
}
