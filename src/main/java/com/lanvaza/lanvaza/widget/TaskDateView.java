/*
 * Shows a task's start and due dates. Tapping the start row or the due text opens a date picker
 * bounded by the other date, and picking a day builds a full date with a default time. With
 * saveImmediately, which the field default and setPowerUpConfig both keep true, a time picker then
 * opens, bounded by the other date when both fall on the same day. Only the finally picked time
 * reaches the DateChangeListener, and clearing in a date picker reports null. The view never
 * writes startDate or dueDate itself, so owners feed results back through setStartDate and
 * setDueDate, whose text updates and the permission setters' button updates are posted to the UI
 * queue.
 */
package com.lanvaza.lanvaza.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import app.util.DateFormatUtils;
import app.util.PickerDialogUtils;

import com.lanvaza.lanvaza.R;
import com.lanvaza.utils.DateKt;
import com.lanvaza.utils.ToastUtils;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;
import com.wdullaer.materialdatetimepicker.time.TimePickerDialog;

import java.util.Calendar;
import java.util.Date;

public class TaskDateView extends FrameLayout implements View.OnClickListener {
    private Context context;

    View startRow;

    TextView startText;

    TextView dueText;

    TextView startClearButton;

    TextView dueClearButton;

    View dividerTop;

    View dividerBottom;

    View startContainer;

    View dueContainer;

    /**
     * These are the task's dates as last given to setStartDate or setDueDate. The pickers read
     * them as defaults and bounds, and null means unset.
     */
    private Date startDate;
    private Date dueDate;
    /**
     * Permission flags checked in onClick before any picker opens. They are set through
     * setStartEditable, setDueEditable or setEditable.
     */
    private boolean startEditable;
    private boolean dueEditable;

    /**
     * Passed to every listener call and to smart date formatting. This class only ever sets it to
     * true, so picking a day always goes on to a time picker.
     */
    private boolean saveImmediately = true;

    private DateChangeListener listener;

    Calendar startCalendar = null; // 有这个属性意味着任务有 dueDate, 设置的 startDate 只能比他小
    /**
     * Bound for the due date picker, rebuilt from startDate on each tap of the due text. Null
     * leaves that side open.
     */
    Calendar dueCalendar = null;

    /**
     * The boolean in both callbacks repeats saveImmediately, and a null date asks the owner to
     * clear that date.
     */
    public interface DateChangeListener {
        void onDueDateChanged(Date dueDate, boolean immediately);

        /**
         * 开始时间改变
         *
         * @param startDate   开始时间， 为 null 代表要清理时间
         * @param immediately 是否马上生效
         */
        void onStartDateChanged(Date startDate, boolean immediately);
    }

    public TaskDateView(Context context) {
        this(context, null);
    }

    public TaskDateView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * All three constructors end here. The layout is inflated into this view, and only startRow
     * and dueText get click listeners, both handled by onClick.
     */
    public TaskDateView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.view_due_time, this);
        startRow = findViewById(R.id.start_row);
        startText = findViewById(R.id.start_text);
        dueText = findViewById(R.id.due_text);
        startClearButton = findViewById(R.id.clear_start_date);
        dueClearButton = findViewById(R.id.clear_due_date);
        dividerTop = findViewById(R.id.divider_top);
        dividerBottom = findViewById(R.id.divider_bottom);
        startContainer = findViewById(R.id.layout_start);
        dueContainer = findViewById(R.id.due_layout);

        startRow.setOnClickListener(this);
        dueText.setOnClickListener(this);
    }

    /**
     * Clear callback of the due date picker. It reports null so the owner removes the due date.
     */
    private void notifyDueDateCleared() {
        if (listener != null) {
            listener.onDueDateChanged(null, saveImmediately);
        }
    }

    /**
     * Builds the new start from the picked day. An existing start keeps its hour and minute.
     * Otherwise the time is derived from the due date when the picked day is its day, else 09:00.
     */
    private void onStartDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {
        Date date;

        if (startDate != null) {
            date = DateKt.createDate(year, monthOfYear, dayOfMonth,
                    DateKt.getField(startDate, Calendar.HOUR_OF_DAY),
                    DateKt.getField(startDate, Calendar.MINUTE), 0);
        } else {
            // The due date's hour and minute are used only when the picked day is the due date's
            // day.
            int hour = DateKt.getField(dueDate, Calendar.HOUR_OF_DAY);
            int minute = DateKt.getField(dueDate, Calendar.MINUTE);

            if (dueDate != null && DateKt.isSameDay(dueDate,
                    DateKt.createDate(year, monthOfYear, dayOfMonth, 0, 0, 0))) { // 和 dueDate 是同一天
                if (hour == 0) { // dueDate 是当天开始，设置 startDate 只能是这一天
                    // For example, a due time of 00:30 gives a 00:00 start.
                    date = DateKt.createDate(year, monthOfYear, dayOfMonth, 0, 0, 0);
                } else if (hour >= 9 && (hour != 9 || minute != 0)) {
                    date = DateKt.createDate(year, monthOfYear, dayOfMonth, 9, 0, 0);
                } else {
                    // A due time from 01:00 to 09:00 gives a start one hour earlier: 08:45 gives
                    // 07:45, and 09:00 gives 08:00. Hour 0 was caught above, so hour - 1 never
                    // goes below 0.
                    date = DateKt.createDate(year, monthOfYear, dayOfMonth, hour - 1, minute, 0);
                }
            } else {
                // On any other day, or with no due date, the start defaults to 09:00.
                date = DateKt.createDate(year, monthOfYear, dayOfMonth, 9, 0, 0);
            }
        }

        // With saveImmediately the built date only seeds the time picker, and the listener hears
        // the final time from onStartTimeSet.
        if (saveImmediately) {
            setTaskStartTime(date);
        } else {
            // An unchanged start date is not reported.
            if (date.equals(startDate)) {
                return;
            }
            if (listener != null) {
                listener.onStartDateChanged(date, saveImmediately);
            }
        }
    }

    private void notifyStartDateCleared() {
        if (listener != null) {
            listener.onStartDateChanged(null, saveImmediately);
        }
    }


    /**
     * Builds the new due date from the picked day. An existing due date keeps its hour and minute.
     * Without one the default is 18:00, or it follows the start time when the picked day is
     * startDate's day.
     */
    private void onDueDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {
        Date date;

        if (dueDate != null) {
            date = DateKt.createDate(year, monthOfYear, dayOfMonth,
                    DateKt.getField(dueDate, Calendar.HOUR_OF_DAY),
                    DateKt.getField(dueDate, Calendar.MINUTE), 0);
        } else {
            // Mirrors onStartDateSet: the start's hour and minute only matter when the picked day
            // is the start's day.
            int hour = DateKt.getField(startDate, Calendar.HOUR_OF_DAY);
            int minute = DateKt.getField(startDate, Calendar.MINUTE);

            if (startDate != null && DateKt.isSameDay(startDate,
                    DateKt.createDate(year, monthOfYear, dayOfMonth, 0, 0, 0))) { // 和 startDate 是同一天
                if (hour < 18) { // startDate 在 18 点之前是的话，dueDate 直接设为 18点
                    date = DateKt.createDate(year, monthOfYear, dayOfMonth, 18, 0, 0);
                } else if (hour < 23) { // 如果在 23 点前，设为开始时间 + 1 小时
                    // For example, a start at 20:40 gives a due time of 21:40. The hour is at most
                    // 22 here, so hour + 1 stays within the day.
                    date = DateKt.createDate(year, monthOfYear, dayOfMonth, hour + 1, minute, 0);
                } else {
                    // A start at 23:00 or later, for example 23:15, ends the day at 23:59 rather
                    // than reaching hour 24.
                    date = DateKt.createDate(year, monthOfYear, dayOfMonth, 23, 59, 0);
                }
            } else {
                // On other days, or with no start date, the due time defaults to 18:00.
                date = DateKt.createDate(year, monthOfYear, dayOfMonth, 18, 0, 0);
            }
        }

        // As with the start, the due date goes to a time picker first, and onDueTimeSet does the
        // reporting.
        if (saveImmediately) {
            setTaskTimeDueDate(date);
        } else {
            if (date.equals(dueDate)) {
                return;
            }
            if (listener != null) {
                listener.onDueDateChanged(date, saveImmediately);
            }
        }

    }

    /**
     * Despite its name, showClearButton sets the visibility of the whole due container. The label
     * is the due_time string formatted with the smart date, or empty for null.
     */
    private void updateDueDateText(boolean showClearButton, final Date dueDate) {
        dueContainer.setVisibility(showClearButton ? VISIBLE : GONE);

        if (dueDate != null) {
            String dueTimeTip = String.format(getResources().getString(R.string.due_time),
                    DateFormatUtils.formatSmartDate(dueDate, context, saveImmediately));
            dueText.setText(dueTimeTip);
        } else {
            dueText.setText("");
        }

    }

    /**
     * Same as updateDueDateText but for the start row, using the start_time string and
     * startContainer.
     */
    private void updateStartDateText(boolean showClearButton, final Date startDate) {
        startContainer.setVisibility(showClearButton ? VISIBLE : GONE);

        if (startDate != null) {
            String dueTimeTip = String.format(getResources().getString(R.string.start_time),
                    DateFormatUtils.formatSmartDate(startDate, context, saveImmediately));
            startText.setText(dueTimeTip);
        } else {
            startText.setText("");
        }

    }

    /**
     * Keeps the day of date, which onStartDateSet built, and replaces only the hour and minute
     * with the picked ones.
     */
    private void onStartTimeSet(final Date date, TimePickerDialog view,
                                int hourOfDay, int minute, int second) {
        Calendar instance = Calendar.getInstance();
        instance.setTime(date);
        instance.set(Calendar.HOUR_OF_DAY, hourOfDay);
        instance.set(Calendar.MINUTE, minute);
        Date newStartDate = instance.getTime();

        // Picking the time the start already has reports nothing.
        if (newStartDate.equals(startDate)) return;

        if (listener != null) {
            listener.onStartDateChanged(newStartDate, saveImmediately);
        }
    }

    private void onDueTimeSet(final Date date, TimePickerDialog view,
                              int hourOfDay, int minute, int second) {
        Calendar instance = Calendar.getInstance();
        instance.setTime(date);
        instance.set(Calendar.HOUR_OF_DAY, hourOfDay);
        instance.set(Calendar.MINUTE, minute);
        Date newDueDate = instance.getTime();

        // An unchanged due date is not reported.
        if (newDueDate.equals(dueDate)) return;

        if (listener != null) {
            listener.onDueDateChanged(newDueDate, saveImmediately);
        }
    }

    /**
     * A null date opens nothing. The time picker starts at date. When date shares dueDate's day, a
     * Calendar at dueDate goes in the min slot of its range; on other days there is no bound.
     */
    private void setTaskStartTime(final Date date) {
        if (date == null) return;

        Calendar init = Calendar.getInstance();
        init.setTime(date);
        Calendar min = null;

        if (DateKt.isSameDay(dueDate, date)) {
            min = Calendar.getInstance();
            min.setTime(dueDate);
        }

        PickerDialogUtils.showTimePickerWithRange(context, init, min, null, (view, hourOfDay, minute, second) ->
                TaskDateView.this.onStartTimeSet(date, view, hourOfDay, minute, second)
        );
    }

    /**
     * Same flow as setTaskStartTime but for the due date. A Calendar at startDate goes in the max
     * slot only when both dates fall on the same day.
     */
    private void setTaskTimeDueDate(final Date date) {
        if (date == null) return;

        Calendar init = Calendar.getInstance();
        init.setTime(date);
        Calendar max = null;

        if (DateKt.isSameDay(startDate, date)) {
            max = Calendar.getInstance();
            max.setTime(startDate); // 和开始时间在一天的话，时间只能比他大
        }

        PickerDialogUtils.showTimePickerWithRange(context, init, null, max, (view, hourOfDay, minute, second) ->
                TaskDateView.this.onDueTimeSet(date, view, hourOfDay, minute, second)
        );
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.due_text:
                // Without due permission a toast is shown and no picker opens.
                if (!dueEditable) {
                    ToastUtils.showToastRes(R.string.no_permission);
                    return;
                }

                // 如果已经存在开始时间，选择结束时间时需要：设置的结束时间大于开始时间
                dueCalendar = null;
                // The bound starts at startDate. If DateKt.isEndOfDay holds for it, addDays moves
                // the bound to the next day.
                if (startDate != null) {
                    dueCalendar = Calendar.getInstance();
                    dueCalendar.setTime(startDate);
                    if (DateKt.isEndOfDay(startDate)) {
                        dueCalendar.setTime(DateKt.addDays(startDate, 1));
                    }
                }

                // Picking a day goes to onDueDateSet, and clearing goes to notifyDueDateCleared.
                PickerDialogUtils.showDatePickerWithRange(context, dueDate, null, dueCalendar, false,
                        (datePicker, y, m, d) -> onDueDateSet(datePicker, y, m, d), this::notifyDueDateCleared
                );
                break;

            case R.id.start_row:
                // Without start permission a toast is shown and no picker opens.
                if (!startEditable) {
                    ToastUtils.showToastRes(R.string.no_permission);
                    return;
                }

                // 如果已经存在截止时间，选择开始时间时需要：设置的开始时间小于截止时间
                startCalendar = null;
                // The bound starts at dueDate. If DateKt.isStartOfDay holds for it, addDays moves
                // the bound one day earlier.
                if (dueDate != null) {
                    startCalendar = Calendar.getInstance();
                    startCalendar.setTime(dueDate);
                    if (DateKt.isStartOfDay(dueDate)) {
                        startCalendar.setTime(DateKt.addDays(dueDate, -1));
                    }
                }

                // Here startDate is the default, startCalendar takes the third slot and the flag
                // is true, the reverse of the due picker's call.
                PickerDialogUtils.showDatePickerWithRange(context, startDate, startCalendar, null, true,
                        (datePicker, y, m, d) -> onStartDateSet(datePicker, y, m, d), this::notifyStartDateCleared
                );
                break;
        }
    }

    public void setDateListener(DateChangeListener listener) {
        this.listener = listener;
    }

    public void setDividerVisable(int visibility) {
        dividerTop.setVisibility(visibility);
        dividerBottom.setVisibility(visibility);
    }

    /**
     * Only powerUpEnable and the stored start date decide the start row, which shows when either
     * is present. Call setStartDate first so an existing start counts. saveImmediately is reset to
     * true here.
     */
    public void setPowerUpConfig(boolean powerUpEnable, boolean isPowerUp) {
        saveImmediately = true;
        startRow.setVisibility((powerUpEnable || (startDate != null)) ? View.VISIBLE : View.GONE);
    }

    /**
     * The date is stored at once, so the next tap sees it, while the text update is posted to run
     * later on the UI thread.
     */
    public void setDueDate(final Date date, final boolean showClearButton) {
        dueDate = date;
        dueText.post(() -> updateDueDateText(showClearButton, date));
    }

    /**
     * Same as setDueDate but for the start date and startText.
     */
    public void setStartDate(final Date date, final boolean showClearButton) {
        startDate = date;
        startText.post(() -> updateStartDateText(showClearButton, date));
    }

    /**
     * The due clear button shows only when showAllButton is true and editing is not allowed.
     */
    private void updateDueClearButton(boolean showAllButton, boolean canEdit) {
        dueClearButton.setVisibility(showAllButton && !canEdit ? VISIBLE : GONE);
    }

    /**
     * 显示全部时，只要是不可编辑的始终让清除按钮显示，增加用户清除时的引导。其余情况按照可编辑权限控制
     *
     * @param showButton 是否所有任务都显示按钮
     * @param canEdit    是否有编辑权限
     */
    private void updateClearButtons(boolean showButton, boolean canEdit, boolean canEditDueDate) {
        startClearButton.setVisibility(showButton && !canEdit ? VISIBLE : GONE);
        // Each side uses its own flag, so one date can be editable while the other shows its clear
        // button.
        dueClearButton.setVisibility(showButton && !canEditDueDate ? VISIBLE : GONE);
    }

    /**
     * 显示全部时，只要是不可编辑的始终让清除按钮显示，增加用户清除时的引导。其余情况按照可编辑权限控制
     *
     * @param showButton 是否所有任务都显示按钮
     * @param canEdit    是否有编辑权限
     */
    private void updateStartClearButton(boolean showButton, boolean canEdit) {
        startClearButton.setVisibility(showButton && !canEdit ? VISIBLE : GONE);
    }

    /**
     * 只有显示全部按钮为真的时候才会显示清除按钮
     *
     * @param startDateEdittable 是否有 start 权限
     * @param showButton         是否显示全部按钮
     */
    public void setStartEditable(boolean startDateEdittable, boolean showButton) {
        // The flag is set right away so onClick checks it at once. The button visibility follows
        // later on the UI queue.
        startEditable = startDateEdittable;
        post(() -> updateStartClearButton(showButton, startDateEdittable));
    }

    /**
     * 只有显示全部按钮为真的时候才会显示清除按钮
     *
     * @param dueDateEditable 是否有 due 权限
     * @param showButton      是否显示全部按钮
     */
    public void setDueEditable(boolean dueDateEditable, boolean showButton) {
        // Same pattern as setStartEditable, for the due side.
        dueEditable = dueDateEditable;
        post(() -> updateDueClearButton(showButton, dueDateEditable));
    }

    /**
     * 只有显示全部按钮为真的时候才会显示清除按钮
     *
     * @param startDateEdittable 是否有 start 权限
     * @param dueDateEditable    是否有 due 权限
     * @param showButton         是否显示全部按钮
     */
    public void setEditable(boolean startDateEdittable, boolean dueDateEditable,
                            boolean showButton) {
        // Sets both flags together and posts one update for both clear buttons.
        startEditable = startDateEdittable;
        dueEditable = dueDateEditable;
        post(() -> updateClearButtons(showButton, startDateEdittable, dueDateEditable));
    }
}
