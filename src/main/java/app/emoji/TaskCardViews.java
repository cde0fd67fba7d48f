/*
 * Builds and styles the small views that make up a task card on a board. A flow container is
 * cleared and refilled with one inflated child per piece of task data, in a fixed order.
 * fillTaskCard is the entry point: it adds the type icon and id itself, then hands off to the
 * date, recurrence and reminder helper, a progress label, the board's displayed-field list and the
 * task's scene fields, and last appends subtask, link, comment, attachment and like counters.
 * Other public helpers style a status chip, build an inline status span, bind a tag, render work
 * attachments that open a preview screen, and format minutes or hours as short decimal text.
 */
package app.emoji;

import android.app.Activity;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.lanvaza.model.CustomField;
import com.lanvaza.model.KanbanConfig;
import com.lanvaza.model.Tag;
import com.lanvaza.model.Task;
import com.lanvaza.model.Work;
import com.lanvaza.model.WorkLogSummary;
import com.lanvaza.model.scenefieldconfig.SceneField;
import com.lanvaza.permission.task.TaskAction;
import com.lanvaza.permission.task.TaskPermissionExpert;
import com.lanvaza.lanvaza.progressInfo.ProgressInfoUi;
import com.lanvaza.lanvaza.task.TaskFieldViews;
import com.lanvaza.lanvaza.widget.FileTypeView;
import com.lanvaza.lanvaza.widget.RoundedLabelSpan;
import com.lanvaza.lanvaza.work.WorkPreviewActivity;
import com.lanvaza.todo.R;
import com.lanvaza.utils.DateKt;
import com.lanvaza.utils.StringUtils;
import com.willy.ratingbar.BaseRatingBar;

import app.core.TaskRepository;
import app.core.UserSession;

import app.common.ActivityNavigator;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import app.util.DateFormatUtils;

/**
 * Stateless helpers: every method is static and works only on the views and models passed in.
 */
public class TaskCardViews {

    /**
     * Enables or disables target as the control for changing the task's status. The view is left
     * untouched, keeping whatever enabled state it had, when target or task is null, when the task
     * is neither an ancestor nor has an ancestor, or when no permission expert is given. Every
     * path that does set the state requires the UPDATE_STATUS permission for an enabled result.
     */
    public static void setEditableState(View target, Task task, TaskPermissionExpert expert) {
        if (target == null || task == null) {
            return;
        }
        if (!task.isAncestor() && task.getAncestor() == null) {
            return;
        }

        if (expert == null) {
            return;
        }

        // For tasks visible only to involved members, a user missing from the member list is
        // disabled before any status or permission check runs.
        if ("involves".equals(task.getVisible())) {
            String userId = new UserSession().getUserId();
            // The member array is wrapped as a list only to call contains, which compares each
            // entry to the session user id with String equals.
            List<String> members = Arrays.asList(task.getInvolveMembers());
            if (!members.contains(userId)) {
                target.setEnabled(false);
                return;
            }
        }

        // A done task can be reopened only while its container is still open. For a top-level task
        // the container is its sprint, and a task with no sprint counts as open. For a subtask the
        // container is the ancestor task, which must itself not be done.
        if (task.isDone()) {
            if (task.isAncestor()) {
                boolean sprintCompleted = task.getSprint() != null
                        && "complete".equals(task.getSprint().getStatus());
                target.setEnabled(!sprintCompleted && expert.hasPermission(TaskAction.UPDATE_STATUS));
            } else {
                target.setEnabled(!task.getAncestor().isDone() && expert.hasPermission(TaskAction.UPDATE_STATUS));
            }
        } else {
            // Open tasks defer to the repository's rule on whether the status may change at all.
            target.setEnabled(TaskRepository.canChangeStatus(task) && expert.hasPermission(TaskAction.UPDATE_STATUS));
        }
    }

    /**
     * Writes a date range label and colours it by how near the due date is. A null or epoch-zero
     * Date counts as missing. With both dates null nothing changes, so the view keeps its previous
     * text and background.
     */
    public static void setDateRangeText(TextView dateText, Date startDate, Date endDate) {
        if (dateText == null) {
            return;
        }
        if (startDate == null && endDate == null) {
            return;
        }
        String text;
        // With only one usable date, a single-date template is used. A missing start reads as
        // ending on the end date; otherwise it reads as starting on the start date. When both are
        // present the text is start, a dash, then end.
        if (startDate == null || startDate.getTime() == 0 || endDate == null || endDate.getTime() == 0) {
            if (startDate == null || startDate.getTime() == 0) {
                text = String.format(dateText.getResources().getString(R.string.date_ending_on),
                        DateFormatUtils.formatSmartDate(endDate, dateText.getContext(), true));
            } else {
                text = String.format(dateText.getResources().getString(R.string.date_starting_on),
                        DateFormatUtils.formatSmartDate(startDate, dateText.getContext(), true));
            }
        } else {
            text = DateFormatUtils.formatSmartDate(startDate, dateText.getContext(), true)
                    + " - " + DateFormatUtils.formatSmartDate(endDate, dateText.getContext(), true);
        }
        dateText.setText(text);
        // Due dates earlier than 14 days from now get a coloured background and white text: the
        // today style, then the overdue style for dates on or before yesterday, otherwise the soon
        // style. For example, a due date 3 days ahead gets the soon background. One 20 days ahead,
        // or a missing one, gets the neutral date background and grey text.
        if (endDate != null && endDate.getTime() != 0 && endDate.compareTo(DateKt.addDays(new Date(), 14)) < 0) {
            if (DateKt.isToday(endDate)) {
                dateText.setBackgroundResource(R.drawable.background_task_label_today);
            } else if (DateKt.isOnOrBeforeYesterday(endDate)) {
                dateText.setBackgroundResource(R.drawable.background_task_label_overdue);
            } else {
                dateText.setBackgroundResource(R.drawable.background_task_label_soon);
            }
            dateText.setTextColor(Color.WHITE);
        } else {
            dateText.setBackgroundResource(R.drawable.background_task_label_date);
            dateText.setTextColor(ContextCompat.getColor(dateText.getContext(), R.color.tb_color_grey_64));
        }
    }

    /**
     * Rebuilds the card's content from scratch. All children are removed first, so a reused card
     * never shows views left over from a previous task. Views are then appended in display order.
     * A null context, content or task leaves content unchanged. hideIcon suppresses only the task
     * type icon, and config selects which extra fields appear.
     */
    public static void fillTaskCard(Context context, ViewGroup content, Task task,
                                    boolean hideIcon,
                                    KanbanConfig config) {
        if (context == null || content == null || task == null) {
            return;
        }
        LayoutInflater inflater = LayoutInflater.from(context);
        content.removeAllViews();
        // The type icon appears only when the task's scene field config names a non-empty icon,
        // which TaskFieldViews maps to a drawable.
        if (!hideIcon && task.getSceneFieldConfig() != null &&
                !StringUtils.isEmpty(task.getSceneFieldConfig().getIcon())) {
            String icon = task.getSceneFieldConfig().getIcon();
            ImageView iconView = (ImageView) inflater.inflate(R.layout.item_task_card_task_type,
                    content, false);
            iconView.setImageResource(TaskFieldViews.getTaskTypeIcon(icon));

            content.addView(iconView);
        }
        // The id label appears only when the task carries a non-blank id string.
        if (!StringUtils.isBlank(task.getUniqueIdStr())) {
            TextView idView = (TextView) inflater.inflate(R.layout.item_task_card_id, content, false);
            idView.setText(task.getUniqueIdStr());
            content.addView(idView);
        }
        // The order of these calls fixes the order of chips on the card: dates and recurrence, the
        // progress label, board-selected fields, then scene fields.
        addDateAndRecurrenceViews(context, content, task);
        ProgressInfoUi.inflateProgressLabel(context, content, task);
        addDisplayedFieldViews(context, content, task, config);
        addSceneFieldViews(context, content, task);

        // Counters are shown only for open tasks, and each one only when its count is positive.
        if (!task.isDone()) {
            Task.SubtaskCount subtaskCount = task.getSubtaskCount();
            if (subtaskCount != null && subtaskCount.getTotal() > 0) {
                TextView subtaskView = (TextView) inflater.inflate(R.layout.item_task_card_subtask,
                        content, false);
                // Rendered as done over total; for example, 2 done of 5 gives 2/5.
                String subtask = subtaskCount.getDone() + "/" + subtaskCount.getTotal();
                subtaskView.setText(subtask);
                content.addView(subtaskView);
            }

            // The link, comment and attachment chips show only the icon from their layout, never
            // the count itself.
            if (task.getObjectlinksCount() > 0) {
                View linkView = inflater.inflate(R.layout.item_task_card_link, content, false);
                content.addView(linkView);
            }

            if (task.getCommentsCount() > 0) {
                View commentView = inflater.inflate(R.layout.item_task_card_comment, content, false);
                content.addView(commentView);
            }

            if (task.getAttachmentsCount() > 0) {
                View attachmentView = inflater.inflate(R.layout.item_task_card_attachment, content, false);

                content.addView(attachmentView);
            }

            if (task.getLikesCount() > 0) {
                TextView likeView = (TextView) inflater.inflate(R.layout.item_task_card_like, content, false);
                // Concatenating an empty string turns the int count into text, so 3 likes shows 3.
                likeView.setText(task.getLikesCount() + "");
                content.addView(likeView);
            }
        }
    }

    /**
     * Adds one chip per field name the board config lists, in the config's order. Each iteration
     * inflates a fresh item_task_tag view but adds it only when the name is recognised and the
     * task has a value. Unknown names and null values produce nothing. Unlike most scene fields,
     * these chips are shown for done tasks too.
     */
    private static void addDisplayedFieldViews(Context context, ViewGroup content, Task task,
                                               KanbanConfig config) {
        if (config == null || config.getDisplayedFields() == null) {
            return;
        }
        List<String> displayedFields = config.getDisplayedFields();
        for (String field : displayedFields) {
            TextView fieldView = (TextView) LayoutInflater.from(context).inflate(R.layout.item_task_tag,
                    content, false);
            switch (field) {
                case "creator":
                    if (task.getCreator() != null) {
                        fieldView.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_user_14dp,
                                0, 0, 0);
                        // The execute_by string serves as the format for the creator's name.
                        fieldView.setText(String.format(context.getString(R.string.execute_by),
                                task.getCreator().getName()));
                        content.addView(fieldView);
                    }
                    break;
                case "created":
                    if (task.getCreated() != null) {
                        fieldView.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_date_14dp,
                                0, 0, 0);
                        fieldView.setText(String.format(
                                context.getString(R.string.add_date),
                                DateFormatUtils.formatSmartDate(task.getCreated(), context, true))
                        );
                        content.addView(fieldView);
                    }
                    break;
                case "updated":
                    if (task.getUpdated() != null) {
                        fieldView.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_date_14dp,
                                0, 0, 0);
                        fieldView.setText(String.format(context.getResources().getString(R.string.update_datetime),
                                DateFormatUtils.formatSmartDate(task.getUpdated(), context, true)));
                        content.addView(fieldView);
                    }
                    break;
                case "accomplished":
                    if (task.getAccomplished() != null) {
                        fieldView.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_date_14dp,
                                0, 0, 0);
                        fieldView.setText(String.format(context.getString(R.string.accomplished_at),
                                DateFormatUtils.formatSmartDate(task.getAccomplished(), context, true)));
                        content.addView(fieldView);
                    }
                    break;
                default:
                    break;
            }

        }
    }

    /**
     * Walks the task type's scene fields in order and adds one or more chips for each displayed
     * field whose type it recognises. Null entries, hidden fields and fields without a type are
     * skipped. Tags show whatever the done state; every other type handled here shows nothing once
     * the task is done.
     */
    private static void addSceneFieldViews(Context context, ViewGroup content, Task task) {
        LayoutInflater inflater = LayoutInflater.from(context);
        if (task.getSceneFieldConfig() == null || task.getSceneFieldConfig().getSceneField() == null) {
            return;
        }
        List<SceneField> fields = task.getSceneFieldConfig().getSceneField();
        for (SceneField sceneField : fields) {
            if (sceneField == null || !sceneField.isDisplayed() || sceneField.getFieldType() == null) {
                continue;
            }
            switch (sceneField.getFieldType()) {
                // Each tag becomes its own chip, bound through bindTagView so the colour-to-icon
                // mapping lives in one place.
                case "tag":
                    List<Tag> tags = task.getTags();
                    if (tags != null && !tags.isEmpty()) {
                        for (Tag tag : tags) {
                            TextView tagView = (TextView) LayoutInflater.from(context)
                                    .inflate(R.layout.item_task_card_tag, content, false);
                            bindTagView(tagView, tag);
                            content.addView(tagView);
                        }
                    }
                    break;
                // The note chip is only an indicator icon; the note text itself is not shown.
                case "note":
                    if (!StringUtils.isEmpty(task.getNote()) && !task.isDone()) {
                        View noteView = inflater.inflate(R.layout.item_task_card_note, content, false);
                        content.addView(noteView);
                    }
                    break;
                case "rating":
                    int rating = task.getRating();
                    // A rating of 0 counts as unrated and adds nothing.
                    if (!task.isDone() && rating != 0) {
                        BaseRatingBar ratingView = (BaseRatingBar) inflater.inflate(R.layout.item_task_card_rating,
                                content, false);
                        // When the inflated bar's own rating differs from the task's, the bar is
                        // resized to exactly rating stars, all filled. For example, a rating of 3
                        // gives three filled stars.
                        if (ratingView.getRating() != rating) {
                            ratingView.setNumStars(rating);
                            ratingView.setRating(rating);
                            content.addView(ratingView);
                        }
                    }
                    break;
                case "storyPoint":
                    String storyPoint = task.getStoryPoint();
                    if (!task.isDone() && storyPoint != null) {
                        TextView storyPointView = (TextView) inflater.inflate(R.layout.item_task_card_story_point,
                                content, false);
                        storyPointView.setText(storyPoint);
                        content.addView(storyPointView);
                    }
                    break;
                case "taskProgress":
                    // Progress shows as a percentage with at most one decimal. For example, 42.5
                    // gives 42.5% and 40.0 gives 40%.
                    float progress = task.getProgress();
                    if (!task.isDone() && progress != 0f) {
                        TextView progressView = (TextView) inflater.inflate(R.layout.item_task_card_progress,
                                content, false);
                        progressView.setText(formatHours(progress) + "%");
                        content.addView(progressView);
                    }
                    break;
                case "worktimes":
                    // Shows used over planned time in hours, converted from stored minutes, and a
                    // planned time of 0 shows a dash. For example, 90 used and 120 planned give
                    // 1.5/2, while 30 used with no plan gives 0.5/-.
                    WorkLogSummary summary = task.getWorkLogSummary();
                    if (!task.isDone() && summary != null &&
                            (summary.getTotalTime() > 0 || summary.getUsedTime() > 0)) {
                        TextView workTimeView = (TextView) inflater.inflate(R.layout.item_task_worktime,
                                content, false);
                        String text = formatDuration(summary.getUsedTime()) + "/"
                                + formatDurationOrDash(summary.getTotalTime(), true);
                        workTimeView.setText(text);
                        // A task counts as over budget only when a plan exists and used time
                        // exceeds it. For example, 150 used of 120 turns red with the warning
                        // drawable, while any used time with no plan stays grey.
                        if (summary.getTotalTime() > 0 && summary.getUsedTime() > summary.getTotalTime()) {
                            workTimeView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.bg_work_time_warning, 0, 0, 0);
                            workTimeView.setTextColor(ContextCompat.getColor(context,
                                    com.lanvaza.account.R.color.tb_color_red));
                        } else {
                            workTimeView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.bg_task_worktime_2_h_sp, 0, 0, 0);
                            workTimeView.setTextColor(ContextCompat.getColor(context, R.color.tb_color_grey_64));
                        }
                        content.addView(workTimeView);
                    }
                    break;
                // The scene field holds the board-level definition, which supplies name, type and
                // choices. The task's own entity for that definition id holds the selection.
                // Nothing is shown for done tasks or for missing or unfilled values.
                case "customfield":
                    CustomField customField = sceneField.getCustomField();
                    if (task.isDone() || customField == null) {
                        break;
                    }
                    CustomField customFieldEntity = task.getCustomFieldEntity(customField.get_customfieldId());
                    if (customFieldEntity == null || !customFieldEntity.isFilled() || !sceneField.isDisplayed()) {
                        break;
                    }
                    // One inflated chip is shared by whichever type branch matches; an
                    // unrecognised type leaves it unadded.
                    String customFieldType = customField.getType();
                    TextView customFieldView = (TextView) LayoutInflater.from(context)
                            .inflate(R.layout.item_task_tag, content, false);
                    if ("text".equals(customFieldType)) {
                        String value = customFieldEntity.getSelectedCustomFieldValueTitle();
                        if (!StringUtils.isEmpty(value)) {
                            customFieldView.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_type_text,
                                    0, 0, 0);
                            customFieldView.setText(customField.getName() + ": " + value);
                            content.addView(customFieldView);
                        }
                    } else if ("number".equals(customFieldType)) {
                        // Number values have no emptiness check of their own and rely on the
                        // isFilled test above.
                        String value = customFieldEntity.getSelectedCustomFieldValueTitle();
                        customFieldView.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_number_14dp,
                                0, 0, 0);
                        customFieldView.setText(customField.getName() + ": " + value);
                        content.addView(customFieldView);
                    } else if ("date".equals(customFieldType)) {
                        String value = customFieldEntity.getSelectedCustomFieldValueTitle();
                        if (!StringUtils.isEmpty(value)) {
                            customFieldView.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_date_14dp,
                                    0, 0, 0);
                            customFieldView.setText(customField.getName() + ": " +
                                    DateFormatUtils.formatSmartDate(DateKt.parseIsoDate(value), context, true));
                            content.addView(customFieldView);
                        }
                    } else if ("dropDown".equals(customFieldType)) {
                        // When the entity has no choices of its own, it takes the definition's
                        // choices before selected ids are resolved to titles. This changes the
                        // returned entity object.
                        if (customFieldEntity.getChoices() == null || customFieldEntity.getChoices().isEmpty()) {
                            customFieldEntity.setChoices(customField.getChoices());
                        }
                        String value = customFieldEntity.getSelectedCustomFieldValueTitles();
                        if (!StringUtils.isEmpty(value)) {
                            customFieldView.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_dropdown_14px,
                                    0, 0, 0);
                            customFieldView.setText(customField.getName() + ": " + value);
                            content.addView(customFieldView);
                        }
                    } else if ("multipleChoice".equals(customFieldType)) {
                        customFieldView.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_tag_14dp,
                                0, 0, 0);
                        if (customFieldEntity.getChoices() == null || customFieldEntity.getChoices().isEmpty()) {
                            customFieldEntity.setChoices(customField.getChoices());
                        }
                        customFieldView.setText(customField.getName() + ": " + customFieldEntity.getSelectedCustomFieldValueTitles());
                        content.addView(customFieldView);
                    } else if ("lookup".equals(customFieldType)) {
                        // The icon comes from the advanced field's icon name, resolved to a
                        // drawable by TaskFieldViews.
                        customFieldView.setCompoundDrawablesRelativeWithIntrinsicBounds(TaskFieldViews.getPublicIconResource(customField.getAdvancedCustomField().getIcon()),
                                0, 0, 0);
                        customFieldView.setText(customField.getName() + ": " + customFieldEntity.getSelectedAdvancedFieldValueTitles());
                        content.addView(customFieldView);
                    } else if ("work".equals(customFieldType)) {
                        customFieldView.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_work_14dp,
                                0, 0, 0);
                        // Shows the count of linked works rather than their names, so two works
                        // under a field named Docs read Docs:2. Zero works adds nothing.
                        int size = customFieldEntity.getWorkValues().size();
                        if (size > 0) {
                            customFieldView.setText(customField.getName() + ":" + size);
                            content.addView(customFieldView);
                        }
                    } else if ("cascading".equals(customFieldType)) {
                        customFieldView.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_cascading_type_14dp,
                                0, 0, 0);
                        customFieldView.setText(customField.getName() + ": " + customFieldEntity.getSelectedCustomFieldValueTitle());
                        content.addView(customFieldView);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Adds the date, recurrence and reminder chips for open tasks only; a done task adds none of
     * them. The due date read here also tints the recurrence icon, so that icon follows the same
     * urgency colours as the date label.
     */
    private static void addDateAndRecurrenceViews(Context context, ViewGroup content, Task task) {
        LayoutInflater inflater = LayoutInflater.from(context);
        if (!task.isDone()) {
            Date startDate = task.getStartDate();
            Date endDate = task.getDueDate();

            // A date chip is added when at least one of start or due is set and non-zero;
            // setDateRangeText then picks its text and colours.
            if ((startDate != null && startDate.getTime() != 0) ||
                    (endDate != null && endDate.getTime() != 0)) {
                TextView dateView = (TextView) inflater.inflate(R.layout.item_task_date,
                        content, false);
                setDateRangeText(dateView, startDate, endDate);

                content.addView(dateView);
            }

            if (task.hasRecurrence()) {
                View recurrenceView = inflater.inflate(R.layout.item_task_recurrence,
                        content, false);
                // Tint is applied only when the layout's root is an ImageView; any other root is
                // added untinted.
                if (recurrenceView instanceof ImageView) {
                    int resId;
                    // Uses the same thresholds as setDateRangeText. A due date within 14 days
                    // tints amber for today, red for overdue and blue otherwise; later or missing
                    // dates tint grey.
                    if (endDate != null && endDate.getTime() != 0) {
                        if (endDate.compareTo(DateKt.addDays(new Date(), 14)) < 0) {
                            if (DateKt.isToday(endDate)) {
                                resId = R.color.tb_color_amber;
                            } else if (DateKt.isOnOrBeforeYesterday(endDate)) {
                                resId = com.lanvaza.account.R.color.tb_color_red;
                            } else {
                                resId = com.lanvaza.account.R.color.tb_color_blue;
                            }
                        } else {
                            resId = R.color.tb_color_grey_64;
                        }
                    } else {
                        resId = R.color.tb_color_grey_64;
                    }

                    ((ImageView) recurrenceView).setImageTintList(ColorStateList.valueOf(ContextCompat.getColor(recurrenceView.getContext(), resId)));
                }
                content.addView(recurrenceView);
            }
            if (task.isHasReminder()) {
                View reminderView = inflater.inflate(R.layout.item_task_reminder, content, false);
                content.addView(reminderView);
            }
        }
    }

    /**
     * Sets the tag chip's leading icon from its colour name and its text to the tag name. Red,
     * yellow, green, blue and purple have their own icons, and any other name falls back to grey.
     * The colour must not be null, because a switch on a null String throws NullPointerException.
     */
    public static void bindTagView(TextView tagView, Tag tag) {
        if (tagView == null || tag == null) {
            return;
        }
        int res;
        switch (tag.getColor()) {
            case "red":
                res = R.drawable.ic_tag_red_14dp;
                break;
            case "yellow":
                res = R.drawable.ic_tag_yellow_14dp;
                break;
            case "green":
                res = R.drawable.ic_tag_green_14dp;
                break;
            case "blue":
                res = R.drawable.ic_tag_blue_14dp;
                break;
            case "purple":
                res = R.drawable.ic_tag_purple_14dp;
                break;
            default:
                res = R.drawable.ic_tag_grey_14dp;
                break;
        }
        tagView.setCompoundDrawablesRelativeWithIntrinsicBounds(
                ContextCompat.getDrawable(tagView.getContext(), res),
                null, null, null
        );
        tagView.setText(tag.getName());
    }

    /**
     * Styles a status chip from a status position of unset, end or start; any other value is
     * styled as start. A null position leaves every view as it is. background and statusText must
     * be non-null, while statusIcon may be null.
     */
    public static void styleStatusViews(String position, View background,
                                        TextView statusText, ImageView statusIcon) {
        if (position == null) {
            return;
        }
        // The icon is reset to the default status drawable first, so a view that previously showed
        // the done icon is cleared. Only the end case swaps in the done icon.
        if (statusIcon != null) {
            statusIcon.setImageResource(R.drawable.bg_task_status_icon);
        }
        int backgroundRes;
        int textColorRes;
        switch (position) {
            case "unset":
                backgroundRes = R.drawable.bg_task_status_middle;
                textColorRes = R.color.iceLabelBase;
                break;
            case "end":
                if (statusIcon != null) {
                    statusIcon.setImageResource(R.drawable.ic_task_status_icon_done);
                }
                backgroundRes = R.drawable.bg_task_status_end;
                textColorRes = R.color.iceLabelBlue;
                break;
            case "start":
            default:
                backgroundRes = R.drawable.bg_task_status_start;
                textColorRes = R.color.account_color_grey_22;
                break;
        }
        background.setBackgroundResource(backgroundRes);
        statusText.setTextColor(ContextCompat.getColor(statusText.getContext(), textColorRes));
        if (statusIcon != null) {
            // The icon tint matches the text colour chosen for the position.
            statusIcon.setColorFilter(ContextCompat.getColor(statusIcon.getContext(), textColorRes));
        }
    }

    /**
     * Returns the status text as a small rounded label for inline use inside other text, coloured
     * by position with the same three-way mapping as styleStatusViews. A null position or empty
     * text gives an empty span.
     */
    public static SpannableString buildStatusSpan(Context context, String statusText, String position) {
        if (position == null || StringUtils.isEmpty(statusText)) {
            return new SpannableString("");
        }
        int backgroundColor;
        int textColor;
        switch (position) {
            case "unset":
                backgroundColor = R.color.account_status_unset_bg_color;
                textColor = R.color.iceLabelBase;
                break;
            case "end":
                backgroundColor = R.color.account_status_end_bg_color;
                textColor = R.color.iceLabelBlue;
                break;
            case "start":
            default:
                backgroundColor = R.color.account_status_start_bg_color;
                textColor = R.color.account_color_grey_22;
                break;
        }

        SpannableString statusSpan = new SpannableString(statusText);
        // The text is drawn at 70 percent size; for example, 20sp text becomes a 14sp label.
        statusSpan.setSpan(new RelativeSizeSpan(0.7f), 0, statusText.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        // Colours are passed as resource ids together with the context, not as resolved colour
        // values.
        RoundedLabelSpan roundedLabelSpan = new RoundedLabelSpan(context, backgroundColor, textColor);
        roundedLabelSpan.setCornerRadius(4f);
        roundedLabelSpan.setHorizontalPadding(4f);
        roundedLabelSpan.setBottomPadding(2f);
        roundedLabelSpan.setTrailingSpace(4f);

        // The label is exclusive at both ends, so text inserted right before or after it does not
        // take on the label styling.
        statusSpan.setSpan(roundedLabelSpan, 0, statusText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return statusSpan;
    }

    /**
     * Replaces parent's children with one preview row per work, in list order, each showing a file
     * type icon and the work's name. A null list leaves parent empty. Tapping a row opens the
     * preview screen for the whole list, starting at that work.
     */
    public static void addWorkAttachmentViews(Activity activity, ViewGroup parent, ArrayList<Work> works) {
        parent.removeAllViews();
        if (works != null) {
            for (Work work : works) {
                View root = activity.getLayoutInflater().inflate(R.layout.item_attachment_preview, parent, false);
                FileTypeView fileIcon = root.findViewById(R.id.attachment_file_icon);
                TextView fileName = root.findViewById(R.id.attachment_file_name);

                fileIcon.setFileInfo(work.getThumbnailUrl(), work.getFileType());
                fileName.setText(work.getName());
                parent.addView(root);

                root.setOnClickListener((v) -> openWorkPreview(works, work, activity, v));
            }
        }
    }

    /**
     * Passes the full list and the tapped item's position. indexOf uses equals, so if the list
     * holds equal works, the index of the first match is used.
     */
    private static void openWorkPreview(ArrayList<Work> works, Work work, Activity activity, View v) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("WORK_LIST", works);
        bundle.putInt("CURRENT_INDEX", works.indexOf(work));
        ActivityNavigator.startActivityWithExtras(activity, WorkPreviewActivity.class, bundle);
    }

    /**
     * Converts minutes to hours text with no dash, so 0 gives 0 and 90 gives 1.5.
     */
    public static String formatDuration(int totalMinutes) {
        return formatDurationOrDash(totalMinutes, false);
    }

    /**
     * With displayDash set, zero minutes renders as a dash instead of 0. Any other value,
     * including a negative one, is converted to hours.
     */
    public static String formatDurationOrDash(int totalMinutes, boolean displayDash) {
        if (displayDash && totalMinutes == 0) {
            return "-";
        }
        // Float division keeps the fraction, so 100 minutes gives about 1.667 hours, shown as 1.7.
        float hours = totalMinutes / 60F;
        return formatHours(hours);
    }

    /**
     * Formats to one decimal place and drops a trailing .0, so 2.0 gives 2 and 2.34 gives 2.3.
     */
    public static String formatHours(Float hour) {
        DecimalFormat df = new DecimalFormat("0.0");
        String hourStr = df.format(hour);
        if (hourStr.endsWith(".0")) {
            // Splitting on a literal dot keeps only the integer part. The escape is needed because
            // a bare dot in a regex matches any character.
            hourStr = hourStr.split("\\.")[0];
        }
        return hourStr;
    }

}
