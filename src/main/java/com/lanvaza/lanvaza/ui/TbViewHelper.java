/*
 * Builds and styles the small Android views that make up a task card and related widgets:
 * date-range chips, recurrence and reminder icons, kanban-selected metadata labels,
 * scene-configured fields such as progress, story points, work hours, tags, ratings and custom
 * fields, and file rows that open a preview screen. fillTaskCardDetails is the main entry point.
 * It clears a container, then appends views in a fixed order by calling the private add* helpers,
 * which inflate layouts with attachToRoot false and add each child only when its data is present.
 * Shared helpers turn minutes into trimmed hour strings and map date-status or tag-color strings
 * to drawables and colors. updateEditableState separately enables or disables a view from task
 * state, visibility and a permission checker.
 */
package com.lanvaza.lanvaza.ui;

import android.app.Activity;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.lanvaza.logic.TaskLogic;
import com.lanvaza.logic.UserLogic;
import com.lanvaza.model.CustomField;
import com.lanvaza.model.KanbanConfig;
import com.lanvaza.model.Tag;
import com.lanvaza.model.Task;
import com.lanvaza.model.Work;
import com.lanvaza.model.WorkLogSummary;
import com.lanvaza.model.scenefieldconfig.SceneField;
import com.lanvaza.permission.task.TaskAction;
import com.lanvaza.permission.task.TaskPermissionExpert;
import com.lanvaza.lanvaza.progressInfo.ProgressInfoViewHelper;
import com.lanvaza.lanvaza.task.ProjectSceneFieldHelper;
import com.lanvaza.lanvaza.util.TransactionUtil;
import com.lanvaza.lanvaza.widget.FileTypeView;
import com.lanvaza.lanvaza.widget.RoundedBackgroundSpan;
import com.lanvaza.lanvaza.work.WorkPreviewActivity;
import com.lanvaza.todo.R;
import app.util.DateFormatUtils;
import com.lanvaza.utils.DateUtils;
import com.lanvaza.utils.StringUtils;
import com.willy.ratingbar.BaseRatingBar;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;

/**
 * Has no fields and every member is static, so callers use it without creating an instance and no
 * state carries over between calls.
 */
public class TbViewHelper {

    /**
     * Converts minutes to hours as a float and trims a trailing ".0". With hide0H set, exactly
     * zero minutes yields "-" instead. Example: 90 gives 1.5 and "1.5", 120 gives "2", and 0 gives
     * "-" with hide0H true or "0" with it false. The work-hours label uses the dash form for its
     * budget half, so an unset total reads as "-".
     */
    public static String formatWorkHours(int minutes, final boolean hide0H) {
        if (hide0H && minutes == 0) {
            return "-";
        }
        return formatTrimmedNumber(minutes / 60.0f);
    }

    /**
     * Same conversion with the zero placeholder turned off, so used time always shows a number,
     * e.g. 30 minutes gives "0.5" and 0 gives "0".
     */
    public static String formatMinutesAsHours(int minutes) {
        return formatWorkHours(minutes, false);
    }

    /**
     * Formats to one decimal place with the DecimalFormat pattern "0.0", then drops the fraction
     * when it is zero by keeping the part before the dot. Example: 37.5f gives "37.5", 40f gives
     * "40.0" and then "40", 1.666f rounds to "1.7". The leading 0 in the pattern keeps a zero
     * before the dot for values under one, as in "0.5".
     */
    public static String formatTrimmedNumber(Float num) {
        final DecimalFormat df = new DecimalFormat("0.0");
        String value = df.format(num);
        if (value.endsWith(".0")) {
            return value.split("\\.")[0];
        }
        return value;
    }

    /**
     * 展示任务相关的文件
     *
     * @param currentActivity 当前 activity
     * @param container       文件列表的容器
     * @param works           任务的文件列表
     */
    public static void showWorkFiles(final Activity currentActivity, final ViewGroup container, final ArrayList<Work> works) {
        // Clears first so rebinding the same container replaces the rows rather than appending to
        // them; a null list leaves the container empty.
        container.removeAllViews();
        if (works != null) {
            for (final Work work : works) {
                // Each row is inflated without attaching (attachToRoot false) so its icon and name
                // can be filled before it is added explicitly.
                View view = currentActivity.getLayoutInflater().inflate(R.layout.ttobject_task_file_item, container, false);
                FileTypeView imageView = view.findViewById(R.id.task_file_type_view);
                TextView textView = view.findViewById(R.id.task_file_name);
                imageView.setFileInfo(work.getThumbnailUrl(), work.getFileType());
                textView.setText(work.getName());
                container.addView(view);
                // The click hands the whole list plus this item's position to the preview screen
                // so it can page across all files; indexOf matches by equals, so among equal
                // entries the first position is sent.
                view.setOnClickListener(v -> {
                    final Bundle bundle = new Bundle();
                    bundle.putSerializable("WORK_LIST", works);
                    bundle.putInt("CURRENT_INDEX", works.indexOf(work));
                    TransactionUtil.startActivity(currentActivity, WorkPreviewActivity.class, bundle);
                });
            }
        }
    }

    /**
     * 任务开始/截止时间和重复
     */
    private static void addDateAndRecurrenceViews(Context context, ViewGroup container, Task task) {
        // Adds up to three children in this order: the date-range label, the recurrence icon, the
        // reminder icon. A done task gets none of them because of the early return below.
        LayoutInflater inflater = LayoutInflater.from(context);

        if (task.isDone()) {
            return;
        }

        Date startDate = task.getStartDate();
        Date dueDate = task.getDueDate();
        // A date counts as set only when it is non-null and its time is not 0, so a zero timestamp
        // is treated the same as a missing one; the label appears if either end is set.
        if ((startDate != null && startDate.getTime() != 0)
                || (dueDate != null && dueDate.getTime() != 0)) {
            TextView dateLabel = (TextView) inflater.inflate(R.layout.item_task_date, container, false);
            // setDateRangeText picks both the text and the background; the guard above ensures at
            // least one date is set before it is called.
            setDateRangeText(dateLabel, startDate, dueDate);

            container.addView(dateLabel);
        }

        if (task.hasRecurrence()) {
            View recurrenceLabel = inflater.inflate(R.layout.item_task_recurrence, container, false);
            // The tint is applied only when the layout's root is an ImageView; otherwise the icon
            // is added untinted.
            if (recurrenceLabel instanceof ImageView) {
                int colorId = R.color.tb_color_grey_64;
                // Tinting mirrors the background choice in setDateRangeText: grey unless a due
                // date exists and falls before now plus 14 days. Within that window isDueSoon is
                // checked before isOverdue, so a date matching both gets amber; otherwise red if
                // overdue, else blue. Example: a due date 30 days out stays grey.
                if (dueDate != null && dueDate.getTime() != 0 && dueDate.compareTo(DateUtils.addDays(new Date(), 14)) < 0) {
                    if (DateUtils.isDueSoon(dueDate)) {
                        colorId = R.color.tb_color_amber;
                    } else if (DateUtils.isOverdue(dueDate)) {
                        colorId = com.lanvaza.account.R.color.tb_color_red;
                    } else {
                        colorId = com.lanvaza.account.R.color.tb_color_blue;
                    }
                }
                ((ImageView) recurrenceLabel).setImageTintList(ColorStateList.valueOf(ContextCompat.getColor(recurrenceLabel.getContext(), colorId)));
            }
            container.addView(recurrenceLabel);
        }

        if (task.isHasReminder()) {
            View reminderLabel = inflater.inflate(R.layout.item_task_reminder, container, false);
            container.addView(reminderLabel);
        }
    }

    private static void addDisplayedFieldViews(Context context, ViewGroup container, Task task, KanbanConfig kanban) {
        // A missing kanban config or a missing field list adds nothing.
        if (kanban == null || kanban.getDisplayedFields() == null) {
            return;
        }

        // Labels follow the order of the kanban's displayed-field list. Keys other than the four
        // handled below, and keys whose value on the task is null, add no view. A label is
        // inflated on each pass even when it ends up unused.
        for (String extendField : kanban.getDisplayedFields()) {

            LayoutInflater inflater = LayoutInflater.from(context);
            TextView extendLabel = (TextView) inflater.inflate(R.layout.item_task_persisted_extend_field, container, false);

            switch (extendField) {
                case "creator":
                    if (task.getCreator() != null) {
                        extendLabel.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_organization_member_32, 0, 0, 0);
                        // The resource string is used as a String.format pattern filled with the
                        // creator's name; the date cases below fill theirs with formatSmartDate
                        // output instead.
                        extendLabel.setText(String.format(context.getString(R.string.s_created_by), task.getCreator().getName()));
                        container.addView(extendLabel);
                    }
                    break;
                case "created":
                    if (task.getCreated() != null) {
                        extendLabel.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_calendar_32, 0, 0, 0);
                        final String dateString = DateFormatUtils.formatSmartDate(task.getCreated(), context, true);
                        extendLabel.setText(String.format(context.getString(R.string.s_created_date), dateString));
                        container.addView(extendLabel);
                    }
                    break;
                case "updated":
                    if (task.getUpdated() != null) {
                        extendLabel.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_calendar_32, 0, 0, 0);
                        final String dateString = DateFormatUtils.formatSmartDate(task.getUpdated(), context, true);
                        extendLabel.setText(String.format(context.getString(R.string.s_updated_date), dateString));
                        container.addView(extendLabel);
                    }
                    break;
                case "accomplished":
                    if (task.getAccomplished() != null) {
                        extendLabel.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_calendar_32, 0, 0, 0);
                        final String dateString = DateFormatUtils.formatSmartDate(task.getAccomplished(), context, true);
                        extendLabel.setText(String.format(context.getString(R.string.s_accomplished_date), dateString));
                        container.addView(extendLabel);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * sceneFieldField中的字段
     */
    private static void addSceneFieldViews(Context context, ViewGroup container, Task task) {
        // Views follow the order of the task's own scene-field list, and each entry contributes
        // only when it is non-null, marked displayed and has a type. Apart from tags, every type
        // is suppressed for a done task, so a finished card shows only its tags from this section.
        LayoutInflater inflater = LayoutInflater.from(context);

        // Nothing is added when the task has no scene-field config or its field list is null.
        if (!(task.getSceneFieldConfig() == null || task.getSceneFieldConfig().getSceneField() == null)) {
            for (final SceneField sceneField : task.getSceneFieldConfig().getSceneField()) {
                if (sceneField == null || !sceneField.isDisplayed() || sceneField.getFieldType() == null) {
                    continue;
                }
                // Unknown field types match no case and add nothing. A continue inside this switch
                // jumps to the next scene field of the loop, not just out of the switch.
                switch (sceneField.getFieldType()) {
                    case "taskProgress":
                        float progress = task.getProgress();
                        // Zero progress is hidden. The value is formatted without a trailing ".0"
                        // and suffixed with "%", e.g. 40 shows "40%" and 37.5 shows "37.5%".
                        if (!task.isDone() && progress != 0) {
                            TextView storyPointLabel = (TextView) inflater.inflate(R.layout.item_task_progress, container, false);
                            storyPointLabel.setText(formatTrimmedNumber(progress) + "%");
                            container.addView(storyPointLabel);
                        }
                        break;
                    case "storyPoint":
                        final String storyPointString = task.getStoryPoint();
                        if (!task.isDone() && storyPointString != null) {
                            TextView storyPointLabel = (TextView) inflater.inflate(R.layout.item_task_story_point, container, false);
                            storyPointLabel.setText(storyPointString);
                            container.addView(storyPointLabel);
                        }
                        break;
                    case "worktimes":
                        final WorkLogSummary workLogSummary = task.getWorkLogSummary();
                        // Shown when either used or budgeted time is positive. The text is used
                        // hours over budget hours, with a zero budget rendered as "-": used 30 and
                        // total 0 gives "0.5/-"; used 90 and total 60 gives "1.5/1".
                        if (!task.isDone() && workLogSummary != null && (workLogSummary.getTotalTime() > 0 || workLogSummary.getUsedTime() > 0)) {
                            TextView workTimesLabel = (TextView) inflater.inflate(R.layout.item_task_work_times, container, false);
                            workTimesLabel.setText(formatMinutesAsHours(workLogSummary.getUsedTime()) + "/" + formatWorkHours(workLogSummary.getTotalTime(), true));
                            // Over budget means a positive budget that used time exceeds; then the
                            // danger icon and red text replace the clock and grey. With total 0,
                            // any usage stays grey because there is no budget to exceed. Example:
                            // 90 used against 60 total turns red.
                            if (workLogSummary.getTotalTime() > 0 && workLogSummary.getUsedTime() > workLogSummary.getTotalTime()) {
                                workTimesLabel.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_danger_16, 0, 0, 0);
                                workTimesLabel.setTextColor(ContextCompat.getColor(context, com.lanvaza.account.R.color.tb_color_red));
                            } else {
                                workTimesLabel.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_clock_32, 0, 0, 0);
                                workTimesLabel.setTextColor(ContextCompat.getColor(context, R.color.tb_color_grey_64));
                            }
                            container.addView(workTimesLabel);
                        }
                        break;
                    case "tag":
                        // Tags have no done check, so they render on finished tasks too; each tag
                        // gets its own label styled by bindTagView.
                        if (task.getTags() != null && !task.getTags().isEmpty()) {
                            for (final Tag tag : task.getTags()) {
                                TextView tagLabel = (TextView) LayoutInflater.from(context).inflate(R.layout.item_task_tag, container, false);
                                bindTagView(tagLabel, tag);
                                container.addView(tagLabel);
                            }
                        }
                        break;
                    case "rating":
                        int rating = task.getRating();
                        // A zero rating is treated as unrated and hidden.
                        if (!task.isDone() && rating != 0) {
                            BaseRatingBar readOnlyRatingBar = (BaseRatingBar) inflater.inflate(R.layout.item_task_rating_bar, container, false);
                            // The bar is added only when its inflated default rating differs from
                            // the task's. In that case the star count is set to the rating itself,
                            // so the bar has exactly as many stars as the rating value, e.g.
                            // rating 3 gives three stars set to 3.
                            if (readOnlyRatingBar.getRating() != rating) {
                                readOnlyRatingBar.setNumStars(rating);
                                readOnlyRatingBar.setRating(rating);
                                container.addView(readOnlyRatingBar);
                            }
                        }
                        break;
                    case "note":
                        // The note entry adds only an indicator icon; the note text itself is not
                        // shown on the card.
                        if (!StringUtils.isEmpty(task.getNote()) && !task.isDone()) {
                            View noteIcon = inflater.inflate(R.layout.item_task_note, container, false);
                            container.addView(noteIcon);
                        }
                        break;
                    case "customfield":
                        final CustomField templateCustomField = sceneField.getCustomField();
                        // The field definition (name, type, choices) comes from the scene config,
                        // while the value comes from the task's own entry with the same
                        // customfield id. Done tasks and config entries without a definition skip
                        // to the next scene field.
                        if (task.isDone() || templateCustomField == null) {
                            continue;
                        }
                        final CustomField taskCustomField = task.getCustomFieldEntity(templateCustomField.get_customfieldId());
                        // Nothing is shown when the task has no entry for this field or the entry
                        // is not filled.
                        if (taskCustomField != null && taskCustomField.isFilled() && sceneField.isDisplayed()) {
                            final String type = templateCustomField.getType();
                            // The label is inflated before the type check, so an unrecognised
                            // type, or an empty text, date or dropdown value, leaves it unused.
                            // Each type prefixes the value with the field's name and picks its own
                            // icon.
                            TextView customFieldLabel = (TextView) LayoutInflater.from(context).inflate(R.layout.item_task_persisted_extend_field, container, false);
                            if ("text".equals(type)) {
                                final String titles = taskCustomField.getSelectedCustomFieldValueTitle();
                                if (StringUtils.isEmpty(titles)) {
                                    continue;
                                }
                                customFieldLabel.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_edit_32, 0, 0, 0);
                                customFieldLabel.setText(templateCustomField.getName() + ": " + titles);
                                container.addView(customFieldLabel);
                            } else if ("number".equals(type)) {
                                final String titles = taskCustomField.getSelectedCustomFieldValueTitle();
                                customFieldLabel.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_custom_field_number_32, 0, 0, 0);
                                customFieldLabel.setText(templateCustomField.getName() + ": " + titles);
                                container.addView(customFieldLabel);
                            } else if ("date".equals(type)) {
                                // The date value arrives as its title string. Empty values are
                                // skipped; others are parsed with DateUtils.parseDate and shown
                                // through formatSmartDate, like the built-in dates.
                                final String titles = taskCustomField.getSelectedCustomFieldValueTitle();
                                if (StringUtils.isEmpty(titles)) {
                                    continue;
                                }
                                customFieldLabel.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_calendar_32, 0, 0, 0);
                                customFieldLabel.setText(templateCustomField.getName() + ": " + DateFormatUtils.formatSmartDate(DateUtils.parseDate(titles), context, true));
                                container.addView(customFieldLabel);
                            } else if ("dropDown".equals(type)) {
                                // When the task's entry carries no choices, the template's choices
                                // are set on it so the selected values can be resolved to titles.
                                // This changes the task's custom-field object, not only the label.
                                if (taskCustomField.getChoices() == null || taskCustomField.getChoices().isEmpty()) {
                                    taskCustomField.setChoices(templateCustomField.getChoices());
                                }
                                final String titles = taskCustomField.getSelectedCustomFieldValueTitles();
                                if (StringUtils.isEmpty(titles)) {
                                    continue;
                                }
                                customFieldLabel.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_dropdown_32, 0, 0, 0);
                                customFieldLabel.setText(templateCustomField.getName() + ": " + titles);
                                container.addView(customFieldLabel);
                            } else if ("multipleChoice".equals(type)) {
                                customFieldLabel.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_multiple_choice_32, 0, 0, 0);
                                // Same choice fallback as the dropdown case, but here the label is
                                // added even when the resolved titles are empty.
                                if (taskCustomField.getChoices() == null || taskCustomField.getChoices().isEmpty()) {
                                    taskCustomField.setChoices(templateCustomField.getChoices());
                                }
                                customFieldLabel.setText(templateCustomField.getName() + ": " + taskCustomField.getSelectedCustomFieldValueTitles());
                                container.addView(customFieldLabel);
                            } else if ("lookup".equals(type)) {
                                // Lookup fields take their icon from the definition's
                                // advanced-field icon key via
                                // ProjectSceneFieldHelper.getIconByKey, and their text from the
                                // advanced-field value titles.
                                customFieldLabel.setCompoundDrawablesRelativeWithIntrinsicBounds(
                                        ProjectSceneFieldHelper.getIconByKey(templateCustomField.getAdvancedCustomField().getIcon()), 0, 0, 0
                                );
                                customFieldLabel.setText(templateCustomField.getName() + ": " + taskCustomField.getSelectedAdvancedFieldValueTitles());
                                container.addView(customFieldLabel);
                            } else if ("work".equals(type)) {
                                customFieldLabel.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_task_file_32, 0, 0, 0);
                                // Work fields show only the count of attached works, and only when
                                // it is above zero. The separator here is ":" with no space, e.g.
                                // "<name>:2".
                                int workCount = taskCustomField.getWorkValues().size();
                                if (workCount > 0) {
                                    customFieldLabel.setText(templateCustomField.getName() + ":" + workCount);
                                    container.addView(customFieldLabel);
                                }
                            } else if ("cascading".equals(type)) {
                                customFieldLabel.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_cascading_32, 0, 0, 0);
                                customFieldLabel.setText(templateCustomField.getName() + ": " + taskCustomField.getSelectedCustomFieldValueTitle());
                                container.addView(customFieldLabel);
                            }
                        }

                }
            }
        }

    }

    /**
     * 根据日期插入不同的 span
     *
     * @param date         日期字符串
     * @param dateStatus   日期状态
     * @return 格式化的日期 span
     */
    public static SpannableString createDateStatusSpan(final Context context, final String date, final String dateStatus) {
        // A null status or an empty date string yields an empty span rather than a styled one.
        if (dateStatus == null || StringUtils.isEmpty(date)) {
            return new SpannableString("");
        }

        int borderR;
        int contentR;

        // Each status selects a border and a content color resource. Any status other than "end"
        // or "unset", including "start", takes the default pair.
        switch (dateStatus) {
            case "end":
                borderR = R.color.color_tb_view_helper_1a5;
                contentR = R.color.tb_color_primary_white;
                break;
            case "unset":
                borderR = R.color.color_tb_view_helper_1a4;
                contentR = R.color.tb_color_red;
                break;
            default: // case "start"
                borderR = R.color.account_color_grey_22;
                contentR = R.color.tb_color_purple;
                break;
        }

        // These box metrics are passed as plain numbers to RoundedBackgroundSpan, whose setters
        // decide how they are measured.
        final int boxPaddingTop = 4;
        final int boxPaddingLeft = 4;
        final int boxRadius = 4;
        final int boxBorderWidth = 2;
        final float textSize = 0.7f;

        SpannableString span = new SpannableString(date);
        // Shrinks the text to 70% of the surrounding size. INCLUSIVE_EXCLUSIVE lets text inserted
        // at the start inherit the shrink, but not text appended at the end.
        span.setSpan(new RelativeSizeSpan(textSize), 0, date.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        RoundedBackgroundSpan customerBackgroundColorSpan = new RoundedBackgroundSpan(context, contentR, borderR);
        customerBackgroundColorSpan.setRadius(boxRadius);
        customerBackgroundColorSpan.setPaddingTop(boxPaddingTop);
        customerBackgroundColorSpan.setBorderWidth(boxBorderWidth);
        customerBackgroundColorSpan.setPaddingLeft(boxPaddingLeft);
        // Both spans cover the full range 0 to date.length(), so the rounded box wraps the entire
        // shrunk date.
        span.setSpan(customerBackgroundColorSpan, 0, date.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        return span;
    }

    /**
     * Applies the same three-way status mapping as createDateStatusSpan to an existing chip: the
     * container gets a status background drawable, and the text and optional icon share one color.
     * A null status leaves all three views untouched. dateIcon may be null, but container and
     * dateText must not be.
     */
    public static void applyDateStatusStyle(final String dateStatus,
                                            final View container,
                                            final TextView dateText,
                                            final ImageView dateIcon) {
        if (dateStatus == null) {
            return;
        }
        // The calendar icon is the default and is set before the switch, so only "end" needs to
        // replace it with the deadline icon.
        if (dateIcon != null) {
            dateIcon.setImageResource(R.drawable.ic_calendar_16);
        }
        int backgroundColor;
        int textColor;
        // Unknown statuses fall to the default "start" styling, as in the span builder.
        switch (dateStatus) {
            case "end":
                backgroundColor = R.drawable.task_date_overdue_bg;
                textColor = R.color.color_tb_view_helper_1a5;
                if (dateIcon != null) {
                    dateIcon.setImageResource(R.drawable.ic_deadline_16);
                }
                break;
            case "unset":
                backgroundColor = R.drawable.task_date_start_unset_bg;
                textColor = R.color.color_tb_view_helper_1a4;
                break;
            default: // case "start"
                backgroundColor = R.drawable.task_date_start_bg;
                textColor = R.color.account_color_grey_22;
                break;
        }
        container.setBackgroundResource(backgroundColor);
        // The color id is resolved against each view's own context, and the same color tints the
        // icon, so text and icon always match.
        dateText.setTextColor(ContextCompat.getColor(dateText.getContext(), textColor));
        if (dateIcon != null) {
            dateIcon.setColorFilter(ContextCompat.getColor(dateIcon.getContext(), textColor));
        }
    }

    /**
     * Sets the tag's name and a colored leading drawable; a null view or tag does nothing. The
     * color string must be non-null because a switch on a String dereferences it. Unknown colors
     * fall back to grey, and "yellow" uses the orange drawable.
     */
    public static void bindTagView(final TextView view, final Tag tag) {
        if (view == null || tag == null) {
            return;
        }
        final int id;
        switch (tag.getColor()) {
            case "blue":
                id = R.drawable.svg_little_task_theme_blue;
                break;
            case "green":
                id = R.drawable.svg_little_task_theme_green;
                break;
            case "yellow":
                id = R.drawable.svg_little_task_theme_orange;
                break;
            case "red":
                id = R.drawable.svg_little_task_theme_red;
                break;
            case "purple":
                id = R.drawable.svg_little_task_theme_purple;
                break;
            default:
                id = R.drawable.svg_little_task_theme_grey;
                break;
        }
        // Uses the relative start position, so the color marker moves to the right side in
        // right-to-left layouts.
        view.setCompoundDrawablesRelativeWithIntrinsicBounds(ContextCompat.getDrawable(view.getContext(), id), null, null, null);
        view.setText(tag.getName());
    }

    /**
     * Rebuilds a task card's detail row from scratch. It clears the container, then appends views
     * in a fixed order: type icon, unique id, dates with recurrence and reminder, stage progress,
     * kanban fields and scene fields. For unfinished tasks only, it then adds the subtask, link,
     * comment, attachment and like indicators. A null context, container or task does nothing, and
     * showGroupIcon true omits the task-type icon.
     */
    public static void fillTaskCardDetails(Context context, ViewGroup container, Task task, boolean showGroupIcon, KanbanConfig kanban) {
        if (context == null || container == null || task == null) {
            return;
        }

        LayoutInflater inflater = LayoutInflater.from(context);

        // Clearing first makes repeated calls on the same container replace its views rather than
        // accumulate them.
        container.removeAllViews();
        // 添加任务类型展示
        if (!showGroupIcon && task.getSceneFieldConfig() != null && !StringUtils.isEmpty(task.getSceneFieldConfig().getIcon())) {
            // The type icon requires a non-empty icon key in the task's scene config;
            // ProjectSceneFieldHelper.getTaskTypeIcon maps that key to a drawable.
            final String icon = task.getSceneFieldConfig().getIcon();
            ImageView taskGroupImageView = (ImageView) inflater.inflate(R.layout.item_task_type, container, false);
            taskGroupImageView.setImageResource(ProjectSceneFieldHelper.getTaskTypeIcon(icon));
            container.addView(taskGroupImageView);
        }

        //添加唯一标识
        if (!StringUtils.isBlank(task.getUniqueIdStr())) {
            // Blank ids are skipped, not only empty ones.
            TextView uniqueId = (TextView) inflater.inflate(R.layout.item_task_unique_id, container, false);
            uniqueId.setText(task.getUniqueIdStr());
            container.addView(uniqueId);
        }

        //添加开始/截止时间和重复
        addDateAndRecurrenceViews(context, container, task);

        //添加阶段显示
        ProgressInfoViewHelper.inflateProgress(context, container, task);

        //看板配置中展示的字段: 创建者、创建/更新/完成时间
        addDisplayedFieldViews(context, container, task, kanban);

        // Scene fields are added before the done check below, which is how a done task still gets
        // its tags.
        addSceneFieldViews(context, container, task);

        // Everything after this point is a counter or indicator that a finished task's card leaves
        // out.
        if (task.isDone()) {
            return;
        }

        // 子任务
        Task.SubtaskCount subtaskCount = task.getSubtaskCount();
        // Shown as done over total, e.g. 2 of 5 subtasks gives "2/5". A total of zero, or no count
        // object, hides it.
        if (subtaskCount != null && subtaskCount.getTotal() > 0) {
            TextView subTaskCountLabel = (TextView) inflater.inflate(R.layout.item_task_persisted_subtask_number, container, false);
            subTaskCountLabel.setText(subtaskCount.getDone() + "/" + subtaskCount.getTotal());
            container.addView(subTaskCountLabel);
        }

        // 任务关联
        if (task.getObjectlinksCount() > 0) {
            // The link, comment and attachment counts decide only whether an icon appears; the
            // numbers themselves are not displayed.
            View linkIcon = inflater.inflate(R.layout.item_task_attachment, container, false);
            container.addView(linkIcon);
        }

        // 评论
        if (task.getCommentsCount() > 0) {
            View commentIcon = inflater.inflate(R.layout.item_task_comment, container, false);
            container.addView(commentIcon);
        }

        // 附件
        if (task.getAttachmentsCount() > 0) {
            View fileIcon = inflater.inflate(R.layout.item_task_file, container, false);
            container.addView(fileIcon);
        }

        // 点赞数
        if (task.getLikesCount() > 0) {
            TextView likesCount = (TextView) inflater.inflate(R.layout.item_task_persisted_like, container, false);
            // Concatenating with "" turns the count into text; passing the int straight to setText
            // would treat it as a string resource id.
            likesCount.setText(task.getLikesCount() + "");
            container.addView(likesCount);
        }

    }


    /**
     * Writes a date-range label and picks its background from the due date; a null view, or both
     * dates null, changes nothing. A date with time 0 counts as unset when choosing the text. Both
     * set gives "start - due", start only uses the begin-date pattern, and any other case uses the
     * end-date pattern with the due date.
     */
    public static void setDateRangeText(final TextView view,
                                         final Date startAt,
                                         final Date dueDate) {
        if (view == null) {
            return;
        }

        // 无时间
        if (startAt == null && dueDate == null) {
            return;
        }
        // 都有时间
        if (startAt != null && startAt.getTime() != 0 && dueDate != null && dueDate.getTime() != 0) {
            view.setText(DateFormatUtils.formatSmartDate(startAt, view.getContext(), true) + " - " + DateFormatUtils.formatSmartDate(dueDate, view.getContext(), true));

        } else if (startAt != null && startAt.getTime() != 0) {
            view.setText(String.format(view.getResources().getString(R.string.s_begin_date), DateFormatUtils.formatSmartDate(startAt, view.getContext(), true)));

        } else {
            view.setText(String.format(view.getResources().getString(R.string.s_end_date), DateFormatUtils.formatSmartDate(dueDate, view.getContext(), true)));

        }

        // 设置背景
        if (dueDate != null && dueDate.getTime() != 0 && dueDate.compareTo(DateUtils.addDays(new Date(), 14)) < 0) {

            // Colored backgrounds apply only to a due date earlier than now plus 14 days.
            // isDueSoon wins over isOverdue, and the normal background covers the rest of that
            // window; all three are paired with white text.
            if (DateUtils.isDueSoon(dueDate)) {
                view.setBackgroundResource(R.drawable.due_date_bg_close);
            } else if (DateUtils.isOverdue(dueDate)) {
                view.setBackgroundResource(R.drawable.due_date_bg_overdue);
            } else {
                view.setBackgroundResource(R.drawable.due_date_bg_normal);
            }
            view.setTextColor(Color.WHITE);
        } else {
            // With no due date, or one at least 14 days out, the neutral background and grey text
            // are used.
            view.setBackgroundResource(R.drawable.due_date_bg_no_due_date);
            view.setTextColor(ContextCompat.getColor(view.getContext(), R.color.tb_color_grey_64));
        }

    }

    /**
     * Enables or disables the view from the task's state and the current user's rights. Nothing
     * changes unless the task isAncestor or has an ancestor, and a permission checker is supplied.
     */
    public static void updateEditableState(View view, Task task, TaskPermissionExpert permissionExpert) {
        if (view == null || task == null || !(task.isAncestor() || task.getAncestor() != null)) {
            return;
        }
        if (permissionExpert == null) {
            return;
        }

        // involves visibility, 没有权限编辑
        boolean isMemberInvolved = "involves".equals(task.getVisible());
        // With "involves" visibility, a user who is not among the task's involved members is
        // disabled outright, before any permission check. The user id is the one saved by
        // UserLogic.
        if (isMemberInvolved) {
            String userId = new UserLogic().getSavedUserId();
            // Arrays.asList wraps the member array so contains can compare each id with equals.
            if (!Arrays.asList(task.getInvolveMembers()).contains(userId)) {
                view.setEnabled(false);
                return;
            }
        }

        if (task.isDone()) {
            // Done状态下, 需要具有更新状态的权限
            if (task.isAncestor()) {
                // For a done task that isAncestor, the view stays disabled while its sprint's
                // status is "complete". A task without a sprint compares against null and is not
                // blocked by this check.
                view.setEnabled(!("complete".equals(task.getSprint() == null ? null : task.getSprint().getStatus()))
                        && permissionExpert.hasPermission(TaskAction.UPDATE_STATUS));
            } else {
                // For a done subtask, its ancestor must not be done.
                view.setEnabled(!task.getAncestor().isDone()
                        && permissionExpert.hasPermission(TaskAction.UPDATE_STATUS));
            }
        } else {
            // An unfinished task is enabled only when TaskLogic.isSubtasksComplete agrees. In each
            // of the three branches the UPDATE_STATUS permission is required as well.
            view.setEnabled(TaskLogic.isSubtasksComplete(task) && permissionExpert.hasPermission(TaskAction.UPDATE_STATUS));
        }
    }

}
