/*
 * Builds the rows that show a task's or an event's configured fields inside a detail screen, and
 * maps field, task and event type strings to drawable icons. addSceneFieldViews (events) and
 * addLegacyFieldViews (tasks) each take one SceneField, decide editability through
 * isFieldEditable, switch on its field type, then build the matching view, bind it to the data
 * object and append it to the container. Both route custom fields through createCustomFieldView,
 * which picks a layout by custom field type and gets its icon from getCustomFieldIcon. Most user
 * actions flow back through the listener passed in, via the small bind* helpers. All members are
 * static and the class keeps no state between calls.
 */
package com.lanvaza.lanvaza.task;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import butterknife.R;

import com.lanvaza.model.AdvancedCustomField;
import com.lanvaza.model.CustomField;
import com.lanvaza.model.CustomFieldValue;
import com.lanvaza.model.Event;
import com.lanvaza.model.Project;
import com.lanvaza.model.TaskPriorityConfig;
import com.lanvaza.model.TaskPriorityRenderInfo;
import com.lanvaza.model.Work;
import com.lanvaza.model.request.TaskData;
import com.lanvaza.model.scenefieldconfig.SceneField;
import com.lanvaza.lanvaza.event.EventDetailAdapter;
import com.lanvaza.lanvaza.task.progress.TaskProgressView;
import com.lanvaza.lanvaza.task.sprint.TaskSprintView;
import com.lanvaza.lanvaza.task.storypoint.StoryPointView;
import com.lanvaza.lanvaza.widget.FileTypeView;
import com.lanvaza.lanvaza.widget.NoteView;
import com.lanvaza.lanvaza.widget.TBRichTextView;
import com.lanvaza.lanvaza.widget.TagView;
import com.lanvaza.lanvaza.widget.TaskPriorityView;
import com.lanvaza.lanvaza.router.LinkRouterActivity;
import com.lanvaza.utils.DateKt;
import com.lanvaza.utils.KeyboardUtils;
import com.lanvaza.utils.ToastUtils;
import com.lanvaza.utils.ValidationUtils;

import app.core.RolePermissions;
import app.image.ImageLoaderHelper;
import app.util.DateFormatUtils;

public class TaskFieldViews {
    /**
     * String keys matched against SceneField.getFieldType() and against CustomField type and
     * subtype values; a switch case or equals check fires only on an exact, case-sensitive match.
     */
    interface TaskFieldKey {
        String LOOKUP = "lookup";
        /**
         * addLegacyFieldViews skips custom fields of this type entirely; addSceneFieldViews has no
         * such check.
         */
        String LOOKUP2 = "lookup2";
        String COMMON_GROUP = "commongroup";
        String WORKTIME = "worktimes";
        String STORY_POINT = "storyPoint";
        String TASK_PROGRESS = "taskProgress";
        String SUBTYPE_STORY = "story";
        String SUBTYPE_BUG = "bug";
        String WORK = "work";
        String CUSTOM_FIELD_TYPE_TEXT = "text";
        String CUSTOM_FIELD_TYPE_DATE = "date";
        String CUSTOM_FIELD_TYPE_DROP_DOWN = "dropDown";
        String CUSTOM_FIELD_TYPE_MULTIPLE_CHOICE = "multipleChoice";
        String CUSTOM_FIELD_TYPE_NUMBER = "number";
        String TAG = "tag";
        String NOTE = "note";
        String CONTENT = "content";
        String PRIORITY = "priority";
        String CASCADING = "cascading";
        String LOCATION = "location";
        String SPRINT = "sprint";
        String CUSTOM_FIELD = "customfield";
    }

    /**
     * Task type strings mapped to icons by getTaskTypeIcon; any other value, including a
     * differently cased one, yields 0.
     */
    public interface TaskTypeKey {
        String CALL = "call";
        String MILESTONE = "milestone";
        String BUG = "bug";
        String SUBTASK = "subtask";
        String TASK = "task";
        String RESOURCE = "resource";
        String REQUIREMENT = "requirement";
        String HR = "hr";
        String VISITS = "visit";
        String SALESLEAD = "salesLead";
        String ORDER = "order";
        String RISK = "risk";
        /**
         * Resolves to the same drawable as EventType.FORUM in the icon lookups below.
         */
        String FORUM = "forum";
    }

    /**
     * Event type strings mapped to icons by getEventTypeIcon.
     */
    interface EventType {
        String PERSONAL = "personal";
        String EVENT = "event";
        String FORUM = "forum";
        String LECTURE = "lecture";
        String SEMINAR = "seminar";
        String WORKSHOP = "workshop";
        String TRAINING = "training";
    }

    /**
     * Delegates the edit check to RolePermissions.canAccessProject with the field's allowed roles,
     * member identities and actors. The fixed true argument is passed unchanged, and isExecutor
     * comes from the caller; addSceneFieldViews always passes false.
     */
    private static boolean isFieldEditable(Project project, boolean isExecutor, SceneField field) {
        return RolePermissions.canAccessProject(
                project,
                field.getAllowedRoleIds(),
                field.getAllowedMemberIdentityIds(),
                field.getAllowedActors(),
                true,
                isExecutor
        );
    }

    /**
     * Appends at most one view for an event scene field, or nothing when the field type is null or
     * is not custom field, location, tag or content. In analytics mode only required fields are
     * shown, except location, which is added regardless. The editable flag decides whether each
     * view accepts input, and changes are reported through eventActionListener.
     */
    public static void addSceneFieldViews(
            ViewGroup container,
            Project project,
            boolean ifAnalyticsMode,
            Event event,
            SceneField sceneField,
            EventDetailAdapter.EventActionListener eventActionListener
    ) {
        boolean editable;
        // Computed before the null type check, so the permission lookup runs even for fields that
        // end up rendering nothing.
        editable = isFieldEditable(project, false, sceneField);
        if (sceneField.getFieldType() == null) {
            return;
        }
        switch (sceneField.getFieldType()) {
            case TaskFieldKey.CUSTOM_FIELD:
                if (!ifAnalyticsMode || sceneField.isRequired()) {
                    CustomField customField = sceneField.getCustomField();
                    // ifSimplified is true, so an empty custom field still produces a row, and
                    // null comes back only when the scene field has no CustomField.
                    View customFieldView = createCustomFieldView(container.getContext(), customField, sceneField.isRequired(), true);
                    if (customFieldView != null) {
                        // The whole row is the tap target, and read-only rows still report taps,
                        // with editable false, so the listener gets the field, its editability and
                        // its required flag either way.
                        customFieldView.setOnClickListener((v) ->
                                bindCustomFieldClick(eventActionListener, sceneField, editable, v)
                        );
                        container.addView(customFieldView);
                    }
                }
                break;
            case TaskFieldKey.LOCATION:
                // Inflated with attachToRoot false so the container supplies layout params; the
                // view is added explicitly after both branches have configured it.
                View locationView = LayoutInflater.from(container.getContext()).inflate(R.layout.layout_location, container, false);
                TextView locationTitleTv = locationView.findViewById(R.id.location_title_tv);
                EditText customFieldValueEt = locationView.findViewById(R.id.custom_field_value_et);

                // Editable mode swaps the static title for an input field; visibility toggling
                // keeps exactly one of the two widgets shown.
                if (editable) {
                    locationTitleTv.setVisibility(View.GONE);
                    customFieldValueEt.setVisibility(View.VISIBLE);
                    // The text is set before the TextWatcher is attached, so filling in the
                    // current location does not fire onLocationChanged.
                    customFieldValueEt.setText(event.getLocation());
                    // Together with unlimited max lines, this lets a long location wrap onto
                    // further lines instead of scrolling sideways.
                    customFieldValueEt.setHorizontallyScrolling(false);
                    customFieldValueEt.setMaxLines(Integer.MAX_VALUE);
                    customFieldValueEt.setOnFocusChangeListener((v, hasFocus) -> onTextFocusChanged(customFieldValueEt, v, hasFocus));
                    // Done on the keyboard clears focus and hides the keyboard; see
                    // onEditorAction.
                    customFieldValueEt.setOnEditorActionListener((v, actionId, event1) -> onEditorAction(customFieldValueEt, locationView, v, actionId, event1));
                    customFieldValueEt.addTextChangedListener(new TextWatcher() {
                        public void onTextChanged(CharSequence s, int start, int before, int count) {
                        }

                        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                        }

                        @Override
                        public void afterTextChanged(Editable s) {
                            // Fires on every edit, not only on Done, so the listener receives each
                            // intermediate value: typing "Hall" reports "H", "Ha", "Hal" and
                            // "Hall".
                            eventActionListener.onLocationChanged(s.toString());
                        }
                    });
                } else {
                    locationTitleTv.setVisibility(View.VISIBLE);
                    customFieldValueEt.setVisibility(View.GONE);
                    locationTitleTv.setText(event.getLocation());
                    // Tapping the read-only location only shows a toast; no editor opens.
                    locationTitleTv.setOnClickListener(TaskFieldViews::showToastMessage);
                }
                View locationCheckedView = locationView.findViewById(R.id.location_checked_view);
                // The required marker is shown in both editable and read-only modes.
                locationCheckedView.setVisibility(sceneField.isRequired() ? View.VISIBLE : View.GONE);
                container.addView(locationView);
                break;
            case TaskFieldKey.TAG:
                if (!ifAnalyticsMode || sceneField.isRequired()) {
                    TagView tagView = new TagView(container.getContext());
                    tagView.setCanPutTag(editable);
                    tagView.setIsRequired(sceneField.isRequired());
                    // Tag changes are reported through the listener's onAllDayChanged callback.
                    tagView.setListener(eventActionListener::onAllDayChanged);
                    // A null tag list skips renderTags, leaving the TagView as constructed.
                    if (event.getTags() != null) {
                        tagView.renderTags(event.getTags(), false);
                    }
                    tagView.setVisibility(View.VISIBLE);
                    container.addView(tagView);
                }
                break;
            case TaskFieldKey.CONTENT:
                if (!ifAnalyticsMode || sceneField.isRequired()) {
                    NoteView noteView = new NoteView(container.getContext());
                    noteView.setCanPutNote(editable);
                    noteView.setDefaultNote(sceneField.getDefaultValue());
                    noteView.setIsRequired(sceneField.isRequired());
                    noteView.setContentAndShow(event.getContent(), false);
                    // Content edits are reported through the listener's onDateRangeSelected
                    // callback.
                    noteView.setListener(eventActionListener::onDateRangeSelected);
                    container.addView(noteView);
                }
                break;
            // Any other field type, such as priority or sprint, adds no view for events.
            default:
        }
    }

    /**
     * 在值列表末尾添加“更多”条目。
     *
     * @param context Context
     * @param resultTv 值列表容器
     */
    private static void addMoreIndicator(Context context, LinearLayout resultTv) {
        // Inflated against resultTv without attaching, then added last so it lands after every
        // value row already in the list.
        View moreTv = LayoutInflater.from(context).inflate(R.layout.layout_advanced_custom_field_add, resultTv, false);
        TextView title = moreTv.findViewById(R.id.title_a79);

        title.setText(R.string.text_task_field_views_6d9);
        title.setVisibility(View.VISIBLE);
        resultTv.addView(moreTv);
    }

    /**
     * Task counterpart of addSceneFieldViews. It adds at most one view for the scene field,
     * handling tag, note, priority, work time, story point, progress, custom field and sprint, and
     * ignoring every other type. The analytics-mode rule is the same: only required fields appear.
     * Unlike the event variant, the caller's isExecutor flag feeds the permission check.
     */
    @Deprecated
    public static void addLegacyFieldViews(
            Project project,
            TaskPriorityConfig taskPriorityConfig,
            boolean isExecutor,
            ViewGroup container,
            boolean ifAnalyticsMode,
            TaskData task,
            SceneField sceneField,
            TaskDetailAdapter.TaskDetailListener taskActionListener
    ) {
        boolean editable = isFieldEditable(project, isExecutor, sceneField);
        if (sceneField.getFieldType() == null) {
            return;
        }
        switch (sceneField.getFieldType()) {
            case TaskFieldKey.TAG:
                if (!ifAnalyticsMode || sceneField.isRequired()) {
                    TagView tagView = new TagView(container.getContext());
                    tagView.setCanPutTag(editable);
                    tagView.setIsRequired(sceneField.isRequired());
                    // Tag changes go to onEditToggled.
                    tagView.setListener(taskActionListener::onEditToggled);
                    if (task.getTags() != null) {
                        tagView.renderTags(task.getTags(), false);
                    }
                    tagView.setVisibility(View.VISIBLE);
                    container.addView(tagView);
                }
                break;
            case TaskFieldKey.NOTE:
                if (!ifAnalyticsMode || sceneField.isRequired()) {
                    NoteView noteView = new NoteView(container.getContext());
                    noteView.setCanPutNote(editable);
                    noteView.setDefaultNote(sceneField.getDefaultValue());
                    noteView.setIsRequired(sceneField.isRequired());
                    noteView.setContentAndShow(task.getNote(), false);
                    // Note edits go to onFieldUpdated.
                    noteView.setListener(taskActionListener::onFieldUpdated);
                    container.addView(noteView);
                }
                break;
            case TaskFieldKey.PRIORITY:
                // A null config means no priority row at all, even for a required field in
                // analytics mode.
                if (taskPriorityConfig == null) {
                    break;
                }
                if (!ifAnalyticsMode || sceneField.isRequired()) {
                    TaskPriorityView taskPriorityView = new TaskPriorityView(container.getContext());
                    taskPriorityView.setCanPutPriority(editable);
                    taskPriorityView.setIsRequired(sceneField.isRequired());
                    // Forwards the selected TaskPriorityRenderInfo unchanged to onPriorityChanged.
                    taskPriorityView.setListener((changedPriority) -> bindPriorityInfo(taskActionListener, changedPriority));
                    taskPriorityView.setPriority(task.getPriority(), taskPriorityConfig);
                    taskPriorityView.setVisibility(View.VISIBLE);
                    container.addView(taskPriorityView);
                }
                break;
            case TaskFieldKey.WORKTIME:
                if (!ifAnalyticsMode || sceneField.isRequired()) {
                    WorkLogLayout workLogLayout = new WorkLogLayout(container.getContext());
                    workLogLayout.setPermission(editable, false);
                    workLogLayout.setIsRequired(sceneField.isRequired());
                    workLogLayout.setSummary(task.getWorkLogSummary(), false);
                    // The callback reports only the field's required flag and editability, through
                    // onPermissionChanged.
                    workLogLayout.setCallback(() -> bindBooleanField(taskActionListener, sceneField, editable));
                    container.addView(workLogLayout);
                }
                break;
            case TaskFieldKey.STORY_POINT:
                if (!ifAnalyticsMode || sceneField.isRequired()) {
                    StoryPointView storyPoint = new StoryPointView(container.getContext());
                    storyPoint.setCanPutStoryPoint(editable);
                    storyPoint.setIsRequired(sceneField.isRequired());
                    storyPoint.setStoryPoint(task.getStoryPoint(), true);
                    storyPoint.setVisibility(View.VISIBLE);
                    // Story point changes go to onRepeatChanged together with the required flag.
                    storyPoint.setListener((point) -> bindStringField(taskActionListener, sceneField, point));
                    container.addView(storyPoint);
                }
                break;
            case TaskFieldKey.TASK_PROGRESS:
                if (!ifAnalyticsMode || sceneField.isRequired()) {
                    TaskProgressView taskProgressView = new TaskProgressView(container.getContext());
                    taskProgressView.setCanPutTaskProgress(editable);
                    // Progress gets no required marker; changes go to onEstimateChanged.
                    taskProgressView.setProgress(task.getProgress(), true);
                    taskProgressView.setListener(taskActionListener::onEstimateChanged);
                    taskProgressView.setVisibility(View.VISIBLE);
                    container.addView(taskProgressView);
                }
                break;

            case TaskFieldKey.CUSTOM_FIELD:
                // Custom fields without a CustomField, or of type lookup2, are dropped before the
                // analytics-mode check.
                if (sceneField.getCustomField() == null || TaskFieldKey.LOOKUP2.equals(sceneField.getCustomField().getType())) {
                    break;
                }
                if (!ifAnalyticsMode || sceneField.isRequired()) {
                    CustomField customField = sceneField.getCustomField();
                    View customFieldView = createCustomFieldView(container.getContext(), customField, sceneField.isRequired(), true);
                    if (customFieldView != null) {
                        // A single listener instance is shared by the value view and the row, so a
                        // tap on either reaches bindCustomField with the same arguments.
                        View.OnClickListener customFieldClickListener = (v) ->
                                bindCustomField(taskActionListener, sceneField, editable, v);

                        // findViewById returns null when the inflated layout has no view with this
                        // id, so the value-area listener is attached only when it exists.
                        View customFieldValue = customFieldView.findViewById(R.id.custom_field_value);
                        if (customFieldValue != null) {
                            customFieldValue.setOnClickListener(customFieldClickListener);
                        }
                        customFieldView.setOnClickListener(customFieldClickListener);
                        container.addView(customFieldView);
                    }
                }
                break;
            case TaskFieldKey.SPRINT:
                if (!ifAnalyticsMode || sceneField.isRequired()) {
                    TaskSprintView taskSprintView = new TaskSprintView(container.getContext());
                    taskSprintView.setPermission(editable);
                    taskSprintView.setIsRequired(sceneField.isRequired());
                    // Sprint selection goes to onSprintSelected; the listener is set before
                    // setSprint is called.
                    taskSprintView.setListener(taskActionListener::onSprintSelected);
                    taskSprintView.setSprint(task.getSprint(), true);
                    container.addView(taskSprintView);
                }
                break;
        }
    }

    /**
     * Picks an icon by exact custom field type. It returns 0, which is not a valid resource id,
     * for a null field or an unrecognised type.
     */
    @DrawableRes
    public static int getCustomFieldIcon(CustomField customField) {
        if (customField == null) {
            return 0;
        }

        if (TaskFieldKey.CUSTOM_FIELD_TYPE_TEXT.equals(customField.getType())) {
            return R.drawable.ic_custom_field_added_holder_45e;
        } else if (TaskFieldKey.CUSTOM_FIELD_TYPE_DATE.equals(customField.getType())) {
            return R.drawable.ic_history_adapter_28b;
        } else if (TaskFieldKey.CUSTOM_FIELD_TYPE_DROP_DOWN.equals(customField.getType())) {
            return R.drawable.ic_custom_field_added_holder_420;
        } else if (TaskFieldKey.CUSTOM_FIELD_TYPE_MULTIPLE_CHOICE.equals(customField.getType())) {
            return R.drawable.ic_custom_field_added_holder_375;
        } else if (TaskFieldKey.CUSTOM_FIELD_TYPE_NUMBER.equals(customField.getType())) {
            return R.drawable.ic_custom_field_added_holder_394;
        } else if (TaskFieldKey.LOOKUP.equals(customField.getType())) {
            // Lookup fields defer to their advanced field's object type and icon key; a missing
            // AdvancedCustomField gives the generic default icon.
            return getAdvancedFieldIcon(customField.getAdvancedCustomField());
        } else if (TaskFieldKey.COMMON_GROUP.equals(customField.getType())) {
            // commongroup chooses by subtype: story and bug get their own icons, and any other
            // subtype, including null, gets the group default.
            if (TaskFieldKey.SUBTYPE_STORY.equals(customField.getSubtype())) {
                return R.drawable.ic_task_field_views_294;
            } else if (TaskFieldKey.SUBTYPE_BUG.equals(customField.getSubtype())) {
                return R.drawable.ic_task_field_views_256;
            }
            return R.drawable.ic_task_field_views_463;
        } else if (TaskFieldKey.WORK.equals(customField.getType())) {
            return R.drawable.ic_task_field_views_47e;
        } else if (TaskFieldKey.CASCADING.equals(customField.getType())) {
            return R.drawable.ic_task_field_views_5c4;
        }
        return 0;
    }

    /**
     * Builds a detached row for one custom field, or returns null when the field is null or when
     * it is empty and ifSimplified is false. The layout is chosen by type. Lookup lists up to four
     * linked values plus an overflow row. Work lists up to six files. Commongroup and the generic
     * branch show a title and the selected value. Callers add the returned view to their container
     * and attach click listeners themselves.
     */
    public static View createCustomFieldView(Context context,
                                             CustomField customField,
                                             boolean isRequired,
                                             boolean ifSimplified) {
        if (customField == null) {
            return null;
        }
        // isFilled decides whether a value is rendered; in the generic branch it also switches the
        // title to the "add" prompt.
        boolean filled = customField.isFilled();
        // 空值且不展示空组件
        if (!filled && !ifSimplified) {
            return null;
        }
        @DrawableRes int resId = getCustomFieldIcon(customField);
        View customFieldView;
        String type = customField.getType();

        if (TaskFieldKey.LOOKUP.equals(type)) {
            // Inflated with a null parent, so the layout root's layout_* attributes are not
            // applied and the container's defaults are used when the view is added.
            customFieldView = LayoutInflater.from(context).inflate(R.layout.layout_advanced_custom_field, null);
            ImageView checkedView = customFieldView.findViewById(R.id.location_checked_view);
            ImageView iconView = customFieldView.findViewById(R.id.icon);
            LinearLayout valuesTv = customFieldView.findViewById(R.id.values_tv);
            TextView titleView = customFieldView.findViewById(R.id.title_view_373);
            titleView.setText(customField.getName());
            //必填信息
            checkedView.setVisibility(isRequired ? View.VISIBLE : View.GONE);
            //Icon
            iconView.setImageResource(resId);
            if (customField.getCustomFieldValues() != null) {
                int valuesSize = customField.getCustomFieldValues().size();
                int maxShowSize = 5;
                // At most five rows are inflated. Rows 0 to 3 show values; row 4 becomes an
                // overflow row with only the indicator image, and the loop stops. So 3 values give
                // 3 rows, while 5 or 7 values both give 4 value rows plus the overflow row,
                // meaning a fifth value is never shown.
                for (int i = 0; i < Math.min(valuesSize, maxShowSize); i++) {
                    // 多值显示
                    View moreTv = LayoutInflater.from(context).inflate(R.layout.layout_advanced_custom_field_value, valuesTv, false);
                    TextView title = moreTv.findViewById(R.id.title_a79);
                    ImageView imageView = moreTv.findViewById(com.lanvaza.account.R.id.imageView);
                    // The overflow row has no title, its background is removed, and it gets no
                    // click listener.
                    if (i == maxShowSize - 1) {
                        imageView.setVisibility(View.VISIBLE);
                        imageView.setImageResource(R.drawable.ic_task_field_views_36c);
                        valuesTv.addView(moreTv);
                        moreTv.setBackground(null);
                        break;
                    }
                    CustomFieldValue fieldValue = customField.getCustomFieldValues().get(i);
                    // A blank thumbnail URL hides the image instead of leaving an empty slot.
                    if (ValidationUtils.isBlank(fieldValue.getThumbUrl())) {
                        imageView.setVisibility(View.GONE);
                    } else {
                        imageView.setVisibility(View.VISIBLE);
                        ImageLoaderHelper.getImageLoader().displayImage(fieldValue.getThumbUrl(), imageView);
                    }
                    title.setText(fieldValue.getTitle());
                    valuesTv.addView(moreTv);
                    // Only values whose advanced field object type is "thoughts.document" get a
                    // divider, a tap that opens their URL, and, after the last value, the
                    // indicator from addMoreIndicator. Other values lose their background and get
                    // no click listener.
                    if (customField.getAdvancedCustomField() != null
                            && "thoughts.document".equals(customField.getAdvancedCustomField().getObjectType())) {
                        moreTv.findViewById(com.lanvaza.todo.R.id.divideLine).setVisibility(View.VISIBLE);
                        moreTv.setOnClickListener((view -> openValueLink(fieldValue, context, view)));
                        // Reached only when every value fits, i.e. at most 4 values, since with 5
                        // or more the loop breaks on the overflow row first.
                        if (i == valuesSize - 1) {
                            addMoreIndicator(context, valuesTv);
                        }
                    } else {
                        moreTv.setBackground(null);
                    }
                }
            }
        } else if (TaskFieldKey.COMMON_GROUP.equals(type)) {
            customFieldView = LayoutInflater.from(context).inflate(R.layout.layout_custom_field, null);
            ImageView checkedView = customFieldView.findViewById(R.id.location_checked_view);
            TextView titleTv = customFieldView.findViewById(R.id.title_tv_ba1);
            TextView contentTv = customFieldView.findViewById(R.id.custom_field_value);
            ImageView iconIv = customFieldView.findViewById(R.id.icon_iv_475);

            // The title colour is forced to grey here and in the generic branch.
            titleTv.setTextColor(ContextCompat.getColor(context, com.lanvaza.todo.R.color.tb_color_grey_64));
            //必填信息
            checkedView.setVisibility(isRequired ? View.VISIBLE : View.GONE);
            //Icon
            iconIv.setImageResource(resId);
            //标题
            titleTv.setText(customField.getName());

            // When the field is empty, the content view keeps its visibility from the layout and
            // the title stays the plain field name.
            if (filled) {
                //内容
                contentTv.setText(customField.getSelectedCustomFieldValueTitle());
                contentTv.setVisibility(View.VISIBLE);
            }
        } else if(TaskFieldKey.WORK.equals(type)) {
            customFieldView = LayoutInflater.from(context).inflate(R.layout.item_file_custom_field, null);
            ImageView iconView = customFieldView.findViewById(R.id.icon);
            ImageView checkedView = customFieldView.findViewById(R.id.location_checked_view);
            LinearLayout valuesTv = customFieldView.findViewById(R.id.values_tv);
            TextView titleView = customFieldView.findViewById(R.id.title_view_373);
            titleView.setText(customField.getName());
            //必填信息
            checkedView.setVisibility(isRequired ? View.VISIBLE : View.GONE);
            //Icon
            iconView.setImageResource(resId);
            if (customField.getWorkValues() != null) {
                // Up to six rows. Index 5 becomes a folder-style overflow row only when there are
                // more than six files; with exactly six, the sixth file is shown. Example: 9 files
                // give 5 file rows plus the overflow row.
                for (int i = 0; i < Math.min(customField.getWorkValues().size(), 6); i++) {
                    View fileView = LayoutInflater.from(context).inflate(R.layout.item_field_file_list, valuesTv, false);
                    TextView title = fileView.findViewById(R.id.name_view_506);
                    FileTypeView fileType = fileView.findViewById(R.id.file_type_view_509);
                    if (i == 5 && customField.getWorkValues().size() > 6) {
                        fileType.setVisibility(View.VISIBLE);
                        // The overflow row's title is left unset.
                        fileType.setFolderInfo(R.drawable.ic_task_field_views_36c);
                    } else {
                        Work work = customField.getWorkValues().get(i);
                        fileType.setVisibility(View.VISIBLE);
                        title.setText(work.getFileName());
                        fileType.setFileInfo(work.getWorkIconUrl(context), work.getFileType());
                    }
                    valuesTv.addView(fileView);
                }
            }
        } else {
            // Generic branch for text, number, date, drop-down, multiple-choice, cascading and any
            // unknown type; unknown types get the title and visibility handling but no content
            // text.
            customFieldView = LayoutInflater.from(context).inflate(R.layout.layout_custom_field, null);
            ImageView checkedView = customFieldView.findViewById(R.id.location_checked_view);
            TextView titleTv = customFieldView.findViewById(R.id.title_tv_ba1);
            TextView contentTv = customFieldView.findViewById(R.id.custom_field_value);
            ImageView iconIv = customFieldView.findViewById(R.id.icon_iv_475);

            titleTv.setTextColor(ContextCompat.getColor(context, com.lanvaza.todo.R.color.tb_color_grey_64));
            //必填信息
            checkedView.setVisibility(isRequired ? View.VISIBLE : View.GONE);

            TBRichTextView contentTrTv = customFieldView.findViewById(R.id.content_tr_tv);
            // The rich text view is display-only in this row.
            contentTrTv.setEditable(false);
            View contentMark = customFieldView.findViewById(R.id.hint_view_be7);

            if (!filled) {
                contentTv.setVisibility(View.GONE);
                // Empty field: the title reads the localised add word, a space, then the field
                // name; contentTv is hidden and contentTrTv keeps its layout visibility.
                titleTv.setText(context.getString(R.string.add) + " " + customField.getName());
            } else {
                titleTv.setText(customField.getName());
                // Text values render in the rich text view, every other type in the plain content
                // view.
                if (TaskFieldKey.CUSTOM_FIELD_TYPE_TEXT.equals(type)) {
                    contentTrTv.setVisibility(View.VISIBLE);
                    contentTv.setVisibility(View.GONE);
                } else {
                    contentTrTv.setVisibility(View.GONE);
                    contentTv.setVisibility(View.VISIBLE);
                }
            }

            //Icon
            iconIv.setImageResource(resId);
            if (TaskFieldKey.CUSTOM_FIELD_TYPE_TEXT.equals(type)) {
                if (filled) {
                    contentTrTv.setContent(customField.getSelectedCustomFieldValueTitle());
                    // After the text is set, handler decides after 1000 ms whether the hint view
                    // shows, which happens only if the rich text view reports it is at its maximum
                    // height.
                    contentMark.postDelayed(() -> handler(contentMark, contentTrTv), 1000L);
                }
            } else if (TaskFieldKey.CUSTOM_FIELD_TYPE_NUMBER.equals(type)) {
                if (filled) {
                    contentTv.setText(customField.getSelectedCustomFieldValueTitle());
                }
            } else if (TaskFieldKey.CUSTOM_FIELD_TYPE_DATE.equals(type)) {
                if (filled) {
                    String dateText = customField.getSelectedCustomFieldValueTitle();
                    // The stored title is an ISO date string, which is parsed and then reformatted
                    // for display.
                    contentTv.setText(DateFormatUtils.formatSmartDate(DateKt.parseIsoDate(dateText), context, true));
                }
            } else if (TaskFieldKey.CUSTOM_FIELD_TYPE_DROP_DOWN.equals(type)) {
                if (filled) {
                    // Drop-down uses the same plural titles getter as multiple choice, not the
                    // single-title getter used by text, number and date.
                    contentTv.setText(customField.getSelectedCustomFieldValueTitles());
                }
            } else if (TaskFieldKey.CUSTOM_FIELD_TYPE_MULTIPLE_CHOICE.equals(type)) {
                // 多选控件 - 显示多个选中项的标题
                if (filled) {
                    contentTv.setText(customField.getSelectedCustomFieldValueTitles());
                }
            } else if (TaskFieldKey.CASCADING.equals(type)) {
                // Cascading values are forced onto one line and cut at the end; this runs even
                // when the field is empty.
                contentTv.setEllipsize(TextUtils.TruncateAt.END);
                contentTv.setSingleLine();
                if (filled) {
                    contentTv.setText(customField.getSelectedCustomFieldValueTitle());
                }
            }
        }
        return customFieldView;
    }

    /**
     * Object types "aone.business" and "aone.product" get fixed icons; any other type falls back
     * to the field's own icon key. getObjectType() must not return null, since switching on a null
     * String throws NullPointerException.
     */
    public static int getAdvancedFieldIcon(@Nullable AdvancedCustomField advancedCustomField) {
        if (advancedCustomField == null) {
            return getIconResource(null);
        }
        switch (advancedCustomField.getObjectType()) {
            case "aone.business": return R.drawable.ic_task_field_views_233;
            case "aone.product": return R.drawable.ic_task_field_views_234;
            default: return getIconResource(advancedCustomField.getIcon());
        }
    }

    /**
     * Uses the same icon keys as getIconResource but a separate drawable set; null and unknown
     * keys both give this set's default.
     */
    public static int getPublicIconResource(String iconRef) {
        if (iconRef == null) return R.drawable.ic_task_field_views_58f;

        switch (iconRef) {
            case "bullseye": return R.drawable.ic_task_field_views_49c;
            case "document": return R.drawable.ic_task_field_views_51a;
            case "stack-tick": return R.drawable.ic_custom_navigation_helper_650;
            case "building": return R.drawable.ic_task_field_views_499;
            case "members": return R.drawable.ic_task_field_views_58d;
            default: return R.drawable.ic_task_field_views_58f;
        }
    }

    /**
     * Icon set reached for lookup fields through getAdvancedFieldIcon; null and unknown keys share
     * the default.
     */
    private static int getIconResource(@Nullable String iconRef) {
        if (iconRef == null) return R.drawable.ic_task_field_views_58e;

        switch (iconRef) {
            case "bullseye": return R.drawable.ic_task_field_views_49b;
            case "document": return R.drawable.ic_object_link_presenter_2c5;
            case "stack-tick": return R.drawable.ic_task_field_views_64f;
            case "building": return R.drawable.ic_task_field_views_498;
            case "members": return R.drawable.ic_task_field_views_58b;
            default: return R.drawable.ic_task_field_views_58e;
        }
    }

    /**
     * Shows checkView only while the rich text view reports it is at its maximum height, otherwise
     * hides it.
     */
    private static void handler(View checkView, TBRichTextView labelView) {
        checkView.setVisibility(labelView.isAtMaxHeight() ? View.VISIBLE : View.GONE);
    }

    /**
     * Does nothing for a null or empty URL; otherwise it starts LinkRouterActivity with the parsed
     * URL as the intent data.
     */
    private static void openValueLink(CustomFieldValue fieldValue, Context context, View view) {
        if (!TextUtils.isEmpty(fieldValue.getUrl())) {
            Uri uri = Uri.parse(fieldValue.getUrl());
            Intent intent = new Intent(context, LinkRouterActivity.class);
            intent.setData(uri);
            context.startActivity(intent);
        }
    }

    /**
     * Adapter for the work log callback: forwards the field's required flag and editability to
     * onPermissionChanged.
     */
    private static void bindBooleanField(TaskDetailAdapter.TaskDetailListener taskActionListener, SceneField sceneField, boolean editable) {
        taskActionListener.onPermissionChanged(sceneField.isRequired(), editable);
    }

    /**
     * Forwards the new story point value and the required flag to onRepeatChanged.
     */
    private static void bindStringField(TaskDetailAdapter.TaskDetailListener taskActionListener, SceneField sceneField, String changedValue) {
        taskActionListener.onRepeatChanged(changedValue, sceneField.isRequired());
    }

    /**
     * Passes the field's CustomField, editability and required flag to the task listener; the
     * clicked view is not read.
     */
    private static void bindCustomField(TaskDetailAdapter.TaskDetailListener taskActionListener, SceneField sceneField, boolean editable, View customFieldView) {
        taskActionListener.onCustomFieldChanged(sceneField.getCustomField(), editable, sceneField.isRequired());
    }

    /**
     * Event-side twin of bindCustomField, sending the same three values to the event listener.
     */
    private static void bindCustomFieldClick(EventDetailAdapter.EventActionListener eventActionListener, SceneField sceneField, boolean editable, View customFieldView) {
        eventActionListener.onCustomFieldChanged(sceneField.getCustomField(), editable, sceneField.isRequired());
    }

    private static void bindPriorityInfo(TaskDetailAdapter.TaskDetailListener taskActionListener, TaskPriorityRenderInfo changedPriority) {
        taskActionListener.onPriorityChanged(changedPriority);
    }

    /**
     * Restores the cursor on focus, undoing the hide done on Done in onEditorAction; losing focus
     * leaves the cursor as it is.
     */
    private static void onTextFocusChanged(EditText user_et_name, View view, boolean hasFocus) {
        if (hasFocus) {
            user_et_name.setCursorVisible(true);
        }
    }

    private static boolean onEditorAction(EditText user_et_name, View view, TextView v, int actionId, KeyEvent event) {
        // Hardware key events other than key-down are ignored, so one Enter press is not handled
        // twice; soft keyboard actions can arrive with a null event and pass this check.
        if (event != null && event.getAction() != KeyEvent.ACTION_DOWN) {
            return false;
        }
        // Done clears focus, hides the cursor and the keyboard, and consumes the action; any other
        // action returns false so default handling runs.
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            user_et_name.clearFocus();
            user_et_name.setCursorVisible(false);
            KeyboardUtils.hideSoftInput(view);
            return true;
        }
        return false;
    }

    /**
     * Shown when a read-only location is tapped; the clicked view is not read.
     */
    private static void showToastMessage(View v) {
        ToastUtils.showToastRes(R.string.toast_entry_detail_activity_10b9);
    }

    /**
     * Maps event type strings to icons; null or unknown types give 0.
     */
    public static int getEventTypeIcon(@Nullable String eventType) {
        if (eventType == null) {
            return 0;
        }
        switch (eventType) {
            case EventType.EVENT: return R.drawable.ic_task_field_views_4ff;
            case EventType.PERSONAL: return R.drawable.ic_task_field_views_502;
            case EventType.FORUM: return R.drawable.ic_custom_navigation_helper_500;
            case EventType.LECTURE: return R.drawable.ic_task_field_views_501;
            case EventType.SEMINAR: return R.drawable.ic_task_field_views_503;
            case EventType.WORKSHOP: return R.drawable.ic_task_field_views_505;
            case EventType.TRAINING: return R.drawable.ic_task_field_views_504;
            default: return 0;
        }
    }


    /**
     * Maps task type strings to icons; null or unrecognised types give 0, and forum shares its
     * drawable with the event forum icon.
     */
    @DrawableRes
    public static int getTaskTypeIcon(String taskType) {
        if (taskType == null) {
            return 0;
        }

        switch (taskType) {
            case TaskTypeKey.SUBTASK: return R.drawable.ic_task_field_views_601;
            case TaskTypeKey.REQUIREMENT: return R.drawable.ic_task_field_views_5fd;
            case TaskTypeKey.BUG: return R.drawable.ic_task_field_views_5f8;
            case TaskTypeKey.MILESTONE: return R.drawable.ic_task_field_views_5fb;
            case TaskTypeKey.HR: return R.drawable.ic_task_field_views_5fa;
            case TaskTypeKey.ORDER: return R.drawable.ic_task_field_views_5fc;
            case TaskTypeKey.VISITS: return R.drawable.ic_task_field_views_603;
            case TaskTypeKey.RESOURCE: return R.drawable.ic_task_field_views_5fe;
            case TaskTypeKey.RISK: return R.drawable.ic_task_field_views_5ff;
            case TaskTypeKey.CALL: return R.drawable.ic_task_field_views_5f9;
            case TaskTypeKey.SALESLEAD: return R.drawable.ic_task_field_views_600;
            case TaskTypeKey.TASK: return R.drawable.ic_task_field_views_602;
            case TaskTypeKey.FORUM: return R.drawable.ic_custom_navigation_helper_500;
            default: return 0;
        }
    }
}
