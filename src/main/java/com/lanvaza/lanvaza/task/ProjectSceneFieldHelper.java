/*
 * Builds the Android rows for a task or event scene from its configured fields, and maps type and
 * icon keys to drawable resources. addSceneFields and the deprecated addLegacySceneFields switch
 * on each SceneField's type string, build the matching widget, and append it to the caller's
 * container. Both compute edit permission once per field through canOperateField and route taps or
 * edits back through the caller's listener. Custom fields are built by createCustomFieldView,
 * which picks its icon from getCustomFieldIcon and, for lookup types, from
 * getAdvancedCustomFieldIcon. All members are static and the class keeps no state.
 */
package com.lanvaza.lanvaza.task;

import android.content.Context;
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

import com.lanvaza.logic.RoleLogic;
import com.lanvaza.model.AdvancedCustomField;
import com.lanvaza.model.CustomField;
import com.lanvaza.model.CustomFieldValue;
import com.lanvaza.model.Event;
import com.lanvaza.model.Project;
import com.lanvaza.model.TaskPriorityConfig;
import com.lanvaza.model.Work;
import com.lanvaza.model.request.TaskData;
import com.lanvaza.model.scenefieldconfig.SceneField;
import com.lanvaza.lanvaza.ImageLoaderAgent;
import com.lanvaza.lanvaza.event.TaskFieldEvent;
import com.lanvaza.lanvaza.task.progress.TaskProgressView;
import com.lanvaza.lanvaza.task.sprint.TaskSprintView;
import com.lanvaza.lanvaza.task.storypoint.StoryPointView;
import com.lanvaza.lanvaza.widget.FileTypeView;
import com.lanvaza.lanvaza.widget.NoteView;
import com.lanvaza.lanvaza.widget.TBRichTextView;
import com.lanvaza.lanvaza.widget.TagView;
import com.lanvaza.lanvaza.widget.TaskPriorityView;
import app.util.DateFormatUtils;
import com.lanvaza.utils.DateUtils;
import com.lanvaza.utils.KeyboardUtils;
import com.lanvaza.utils.StringUtils;
import com.lanvaza.utils.ToastUtils;

/**
 * Only static members; all state lives in the views it builds and the objects passed in.
 */
public class ProjectSceneFieldHelper {

    /**
     * Appends at most one view for one field to the container, or none when the type is unknown or
     * the field is skipped; callers loop over the scene's fields and call this once per field, so
     * container order follows call order.
     */
    public static void addSceneFields(ViewGroup container,
                                      Project project,
                                      boolean isAdded,
                                      Event event,
                                      SceneField field,
                                      final TaskFieldEvent.TaskFieldListener listener) {

        // Passes false as the editable flag, unlike the legacy path, which forwards its isEditable
        // argument.
        final boolean canOperate = canOperateField(project, false, field);
        switch (field.getFieldType()) {
            case "content":
                // A field whose isAdded flag is set is skipped unless it is required; with isAdded
                // false every content field is shown.
                if (!isAdded || field.isRequired()) {
                    final NoteView noteView = new NoteView(container.getContext());
                    noteView.setCanPutNote(canOperate);
                    noteView.setDefaultNote(field.getDefaultValue());
                    noteView.setIsRequired(field.isRequired());
                    noteView.setContentAndShow(event.getContent(), false);
                    noteView.setListener(listener::onContentClick);
                    container.addView(noteView);
                }
                break;

            case "tag":
                if (!isAdded || field.isRequired()) {
                    TagView tagView = new TagView(container.getContext());
                    tagView.setCanPutTag(canOperate);
                    tagView.setIsRequired(field.isRequired());
                    tagView.setListener(listener::onTagClick);

                    if (event.getTags() != null) {
                        tagView.renderTags(event.getTags(), false);
                    }

                    tagView.setVisibility(View.VISIBLE);
                    container.addView(tagView);
                }
                break;

            case "customfield":
                if (!isAdded || field.isRequired()) {
                    // Passing true for showEmpty means the view is never null for a non-null
                    // custom field, even when it has no value.
                    View customFieldView = createCustomFieldView(container.getContext(), field.getCustomField(), field.isRequired(), true);
                    if (customFieldView != null) {
                        // The click handler receives the permission computed above, so the
                        // listener decides what a read-only tap does.
                        customFieldView.setOnClickListener(v -> listener.onCustomFieldClick(field.getCustomField(), canOperate, field.isRequired()));
                        container.addView(customFieldView);
                    }
                }
                break;

            // Unlike the other types, the location row is added whether or not isAdded is set.
            case "location":
                View view = LayoutInflater.from(container.getContext()).inflate(R.layout.item_wechat, container, false);
                final TextView tvLocation = view.findViewById(R.id.tv_location);
                final EditText editLocation = view.findViewById(R.id.line_view);
                // Editable users get the EditText; others get a plain TextView with the same
                // location text.
                if (canOperate) {
                    tvLocation.setVisibility(View.GONE);
                    editLocation.setVisibility(View.VISIBLE);
                    // Text is set before the TextWatcher is attached, so loading the initial
                    // location does not fire onLocationChanged.
                    editLocation.setText(event.getLocation());
                    // Turning off horizontal scrolling with no line limit lets long addresses wrap
                    // over several lines instead of scrolling sideways.
                    editLocation.setHorizontallyScrolling(false);
                    editLocation.setMaxLines(Integer.MAX_VALUE);
                    // The cursor is only made visible on gaining focus; hiding it again happens in
                    // the editor-action handler below.
                    editLocation.setOnFocusChangeListener((v,hasFocus) -> {
                        if (hasFocus) {
                            editLocation.setCursorVisible(true);
                        }
                    });
                    editLocation.setOnEditorActionListener((v, actionId, event1)->{
                        // When a hardware key event is attached, only its ACTION_DOWN is handled,
                        // so a single key press triggers the Done logic once rather than twice.
                        if (event1 != null && event1.getAction() != KeyEvent.ACTION_DOWN) {
                            return false;
                        }
                        // Done ends editing: clears focus, hides the cursor and closes the soft
                        // keyboard, and returns true so the default action is suppressed.
                        if (actionId == EditorInfo.IME_ACTION_DONE) {
                            editLocation.clearFocus();
                            editLocation.setCursorVisible(false);
                            KeyboardUtils.hideKeyboard(view);
                            return true;
                        }
                        return false;
                    });
                    editLocation.addTextChangedListener(new TextWatcher() {
                        @Override
                        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                        }

                        @Override
                        public void onTextChanged(CharSequence s, int start, int before, int count) {

                        }

                        @Override
                        public void afterTextChanged(Editable s) {
                            // Fires on every edit with the full current text, so the listener
                            // receives each keystroke rather than a final value.
                            listener.onLocationChanged(s.toString());
                        }
                    });
                } else {
                    // Read-only mode shows the text and a fixed toast on tap instead of allowing
                    // edits.
                    tvLocation.setVisibility(View.VISIBLE);
                    editLocation.setVisibility(View.GONE);
                    tvLocation.setText(event.getLocation());
                    tvLocation.setOnClickListener(v -> ToastUtils.showToast(R.string.member_count));
                }
                // The required marker is shown from the field's flag in both the editable and
                // read-only layouts.
                final View imgRequired = view.findViewById(R.id.name_view_506);
                imgRequired.setVisibility(field.isRequired() ? View.VISIBLE : View.GONE);
                container.addView(view);
                break;

            default:
                break;
        }
    }

    /**
     * Same pattern as addSceneFields but reads values from TaskData and reports through
     * TaskDataListener; types are checked in sequence and the method returns after the first
     * match, so each call adds at most one view.
     */
    @Deprecated
    public static void addLegacySceneFields(Project project, TaskPriorityConfig priorityConfig, boolean isEditable, ViewGroup container, boolean isAdded, TaskData taskData, SceneField field, TaskDataContract.TaskDataListener listener) {

        // The caller's isEditable is forwarded here, so permission can depend on the screen's edit
        // state as well as the field's allowed roles and actors.
        final boolean canOperate = canOperateField(project, isEditable, field);
        if ("note".equals(field.getFieldType())) {
            if (!isAdded || field.isRequired()) {
                final NoteView noteView = new NoteView(container.getContext());
                noteView.setCanPutNote(canOperate);
                noteView.setDefaultNote(field.getDefaultValue());
                noteView.setIsRequired(field.isRequired());
                noteView.setContentAndShow(taskData.getNote(), false);
                noteView.setListener(listener::onNoteClick);
                container.addView(noteView);
            }
            return;
        }
        // Without a priority config this branch is skipped, and since no later check matches
        // "priority", no view is added for that field.
        if ("priority".equals(field.getFieldType()) && priorityConfig != null) {
            if (!isAdded || field.isRequired()) {
                TaskPriorityView mNewTbPriorityView = new TaskPriorityView(container.getContext());
                mNewTbPriorityView.setCanPutPriority(canOperate);
                mNewTbPriorityView.setIsRequired(field.isRequired());
                mNewTbPriorityView.setListener(listener::onPriorityClick);
                mNewTbPriorityView.setPriority(taskData.getPriority(), priorityConfig);
                mNewTbPriorityView.setVisibility(View.VISIBLE);
                container.addView(mNewTbPriorityView);
            }
            return;
        }
        if ("tag".equals(field.getFieldType())) {
            if (!isAdded || field.isRequired()) {
                TagView tagView = new TagView(container.getContext());
                tagView.setCanPutTag(canOperate);
                tagView.setIsRequired(field.isRequired());
                tagView.setListener(listener::onTagClick);

                if (taskData.getTags() != null) {
                    tagView.renderTags(taskData.getTags(), false);
                }

                tagView.setVisibility(View.VISIBLE);
                container.addView(tagView);
            }
            return;
        }

        if ("worktimes".equals(field.getFieldType())) {
            if (!isAdded || field.isRequired()) {
                WorkLogLayout workLogLayout = new WorkLogLayout(container.getContext());
                workLogLayout.setPermission(canOperate, false);
                workLogLayout.setIsRequired(field.isRequired());
                workLogLayout.setSummary(taskData.getWorkLogSummary(), false);
                // The callback captures required and permission at build time; later changes to
                // the field are not seen by it.
                workLogLayout.setCallback(() -> listener.onWorkTimeClick(field.isRequired(), canOperate));
                container.addView(workLogLayout);
            }
            return;
        }

        if ("storyPoint".equals(field.getFieldType())) {
            if (!isAdded || field.isRequired()) {
                StoryPointView storyPointView = new StoryPointView(container.getContext());
                storyPointView.setCanPutStoryPoint(canOperate);
                storyPointView.setIsRequired(field.isRequired());
                // The true flag is passed the same way to the story point, progress and sprint
                // views when setting their initial values.
                storyPointView.setStoryPoint(taskData.getStoryPoint(), true);
                storyPointView.setVisibility(View.VISIBLE);
                // Each story point change is reported together with the field's required flag.
                storyPointView.setListener(storyPoint -> listener.onStoryPointChanged(storyPoint, field.isRequired()));
                container.addView(storyPointView);
            }
            return;
        }

        if ("taskProgress".equals(field.getFieldType())) {
            if (!isAdded || field.isRequired()) {
                TaskProgressView taskProgressView = new TaskProgressView(container.getContext());
                taskProgressView.setCanPutTaskProgress(canOperate);
                taskProgressView.setProgress(taskData.getProgress(), true);
                taskProgressView.setListener(listener::onProgressClick);
                taskProgressView.setVisibility(View.VISIBLE);
                container.addView(taskProgressView);
            }
            return;
        }

        if ("customfield".equals(field.getFieldType())) {
            if (!isAdded || field.isRequired()) {
                View customFieldView = createCustomFieldView(container.getContext(), field.getCustomField(), field.isRequired(), true);
                if (customFieldView != null) {
                    // One handler instance is shared by the inner content view and the whole row,
                    // so a tap on either reaches onCustomFieldClick.
                    View.OnClickListener onClickListener = v -> listener.onCustomFieldClick(field.getCustomField(), canOperate, field.isRequired());

                    // The inner view may be absent in some layouts, hence the null check before
                    // wiring it.
                    View contentView = customFieldView.findViewById(R.id.content_view_af9);
                    if (contentView != null) {
                        contentView.setOnClickListener(onClickListener);
                    }
                    customFieldView.setOnClickListener(onClickListener);
                    container.addView(customFieldView);
                }
            }
            return;
        }
        if ("sprint".equals(field.getFieldType())) {
            if (!isAdded || field.isRequired()) {
                TaskSprintView taskSprintView = new TaskSprintView(container.getContext());
                taskSprintView.setPermission(canOperate);
                taskSprintView.setIsRequired(field.isRequired());
                taskSprintView.setListener(listener::onSprintClick);
                taskSprintView.setSprint(taskData.getSprint(), true);
                container.addView(taskSprintView);
            }
        }
    }

    /**
     * Two fixed object types get dedicated icons; any other type, or a null field, falls back to
     * the icon-key lookup.
     */
    public static int getAdvancedCustomFieldIcon(@Nullable AdvancedCustomField customField) {
        if (customField == null) {
            // A null field is treated like a null icon key, giving the default lookup icon.
            return getLookupIconByIcon(null);
        }

        switch (customField.getObjectType()) {
            case "aone.product":
                return R.drawable.ic_project_scene_field_helper_22d;

            case "aone.business":
                return R.drawable.ic_project_scene_field_helper_22c;

            default:
                return getLookupIconByIcon(customField.getIcon());
        }
    }

    /**
     * Maps an icon key to a drawable; null and unrecognised keys both return the same default.
     */
    private static int getLookupIconByIcon(@Nullable String icon) {
        if (icon == null) {
            return R.drawable.icon_file_sketch;
        }

        switch (icon) {
            case "bullseye":
                return R.drawable.ic_project_scene_field_helper_48e;

            case "members":
                return R.drawable.icon_file_photo;

            case "stack-tick":
                return R.drawable.icon_search2;

            case "building":
                return R.drawable.ic_project_scene_field_helper_48b;

            case "document":
                return R.drawable.ic_project_scene_field_helper_2be;

            default:
                return R.drawable.icon_file_sketch;
        }
    }

    /**
     * Accepts the same five keys as getLookupIconByIcon but returns a separate set of drawables;
     * null and unknown keys both give one default.
     */
    public static int getIconByKey(String iconKey) {
        if (iconKey == null) {
            return R.drawable.icon_file_type_ae;
        }

        switch (iconKey) {
            case "bullseye":
                return R.drawable.icon_back_cross;

            case "members":
                return R.drawable.icon_file_ps;

            case "stack-tick":
                return R.drawable.icon_search_empty;

            case "building":
                return R.drawable.ic_project_scene_field_helper_48c;

            case "document":
                return R.drawable.icon_doc_detail_group;

            default:
                return R.drawable.icon_file_type_ae;
        }
    }

    /**
     * Returns 0 for a null field or any type not listed, so callers get no drawable id in those
     * cases.
     */
    @DrawableRes
    public static int getCustomFieldIcon(CustomField field) {
        if (field == null) {
            return 0;
        }

        if ("text".equals(field.getType())) {
            return R.drawable.ic_team_tie;
        } else if ("date".equals(field.getType())) {
            return R.drawable.ic_project_scene_field_helper_284;
        } else if ("dropDown".equals(field.getType())) {
            return R.drawable.ic_project_scene_field_helper_41a;
        } else if ("multipleChoice".equals(field.getType())) {
            return R.drawable.ic_project_scene_field_helper_36f;
        } else if ("number".equals(field.getType())) {
            return R.drawable.ic_notification;
        } else if ("lookup".equals(field.getType())) {
            // Lookup fields delegate to the advanced field's object type or icon key; a null
            // advanced field yields the default lookup icon.
            return getAdvancedCustomFieldIcon(field.getAdvancedCustomField());
        } else if ("commongroup".equals(field.getType())) {
            // Common-group icons depend on the subtype, with a shared fallback for subtypes other
            // than story and bug.
            if ("story".equals(field.getSubtype())) {
                return R.drawable.ic_project_scene_field_helper_28d;
            } else if ("bug".equals(field.getSubtype())) {
                return R.drawable.ic_back;
            } else {
                return R.drawable.ic_project_scene_field_helper_45d;
            }
        }  else if ("work".equals(field.getType())) {
            return R.drawable.ic_project_scene_field_helper_478;
        } else if ("cascading".equals(field.getType())) {
            return R.drawable.ic_all_work_space_item_adapter_548;
        }

        return 0;
    }

    /**
     * Returns null when the field is null, or when it has no value and showEmpty is false;
     * otherwise it returns one of three inflated layouts chosen by the field type.
     */
    public static View createCustomFieldView(Context context, CustomField field, boolean isRequired, boolean showEmpty) {
        View convertView = null;

        if (field != null) {
            boolean isFilled = field.isFilled();

            // Example: an unfilled field with showEmpty false returns null before any inflation,
            // so nothing is added by callers that check for null.
            if (!isFilled && !showEmpty) {
                return null;
            }

            // The icon is resolved once here and reused by every branch below.
            int icon = getCustomFieldIcon(field);

            if ("lookup".equals(field.getType())) {
                // Inflated without a parent; callers attach it with addView.
                View dataView = LayoutInflater.from(context).inflate(R.layout.item_task_card_progress, null);
                ImageView ivRequired = dataView.findViewById(R.id.name_view_506);
                ImageView ivIcon = dataView.findViewById(R.id.icon);
                LinearLayout layout = dataView.findViewById(R.id.tv_header);
                TextView tvContent = dataView.findViewById(R.id.tv_content_348);

                tvContent.setText(field.getName());
                ivRequired.setVisibility(isRequired ? View.VISIBLE : View.GONE);

                ivIcon.setImageResource(icon);
                if (field.getCustomFieldValues() != null) {
                    int size = field.getCustomFieldValues().size();
                    // At most five slots are built; slot index 4 always becomes the more
                    // indicator, so at most four values are rendered. Example: with 7 values,
                    // slots 0 to 3 show values 0 to 3 and slot 4 shows the more icon.
                    for (int i = 0; i < Math.min(size, 5); i++) {
                        // 'Lookup' 默认展示< 5 内容
                        View unitView = LayoutInflater.from(context).inflate(R.layout.item_task_card_recurrence, layout, false);

                        TextView title = unitView.findViewById(R.id.title_9e9);
                        ImageView iconMember = unitView.findViewById(com.lanvaza.account.R.id.imageView);

                        // The more slot keeps its title empty and clears its background.
                        if (i == 4) {
                            // show more
                            iconMember.setVisibility(View.VISIBLE);
                            iconMember.setImageResource(R.drawable.ic_project_scene_field_helper_366);
                            layout.addView(unitView);
                            unitView.setBackground(null);
                        } else {
                            // Captured as final so the click lambda below reads the value for this
                            // slot.
                            final CustomFieldValue value = field.getCustomFieldValues().get(i);
                            // Values without a thumbnail hide the image instead of leaving an
                            // empty placeholder.
                            if (StringUtils.isEmpty(value.getThumbUrl())) {
                                iconMember.setVisibility(View.GONE);
                            } else {
                                iconMember.setVisibility(View.VISIBLE);
                                ImageLoaderAgent.getImageLoader().displayImage(value.getThumbUrl(), iconMember);
                            }
                            title.setText(value.getTitle());

                            layout.addView(unitView);
                            // A lookup field without an advanced custom field is treated as
                            // any other object type.
                            if (field.getAdvancedCustomField() != null && "thoughts.document".equals(field.getAdvancedCustomField().getObjectType())) {
                                View divideLine = unitView.findViewById(com.lanvaza.todo.R.id.divideLine);
                                divideLine.setVisibility(View.VISIBLE);
                                unitView.setOnClickListener(v -> {
                                    // The tap only shows a fixed toast message, and only when the
                                    // value has a URL.
                                    if (!TextUtils.isEmpty(value.getUrl())) {
                                        ToastUtils.showTextToast("thoughts已下架");
                                    }
                                });
                                // Since index 4 is taken by the more slot, the footer is only
                                // appended when there are at most four values, after the last one.
                                // Example: with 3 values it follows index 2.
                                if (i == size -1) {
                                    addFooterItem(context, layout);
                                }
                            } else {
                                unitView.setBackground(null);
                            }
                        }
                    }
                }
                convertView = dataView;
            } else if ("commongroup".equals(field.getType())) {
                convertView = LayoutInflater.from(context).inflate(R.layout.item_task_filter_type_board, null);
                ImageView ivRequired = convertView.findViewById(R.id.name_view_506);
                TextView tvCast = convertView.findViewById(R.id.tv_cast);
                TextView tvContent = convertView.findViewById(R.id.content_view_af9);
                ImageView ivIcon = convertView.findViewById(R.id.iv_icon_43f);

                // The label colour is set from code so both this branch and the default branch use
                // the same grey.
                tvCast.setTextColor(ContextCompat.getColor(context, com.lanvaza.todo.R.color.tb_color_grey_64));

                ivRequired.setVisibility(isRequired ? View.VISIBLE : View.GONE);
                ivIcon.setImageResource(icon);
                tvCast.setText(field.getName());
                if (isFilled) {
                    tvContent.setText(field.getSelectedCustomFieldValueTitle());
                    tvContent.setVisibility(View.VISIBLE);
                }
            } else if ("work".equals(field.getType())) {
                // Work fields list attached work items with file-type icons instead of plain text.
                View dataView = LayoutInflater.from(context).inflate(R.layout.item_comment_attachment, null);
                ImageView ivIcon = dataView.findViewById(R.id.icon);
                ImageView ivRequired = dataView.findViewById(R.id.name_view_506);
                LinearLayout layout = dataView.findViewById(R.id.tv_header);
                TextView tvContent = dataView.findViewById(R.id.tv_content_348);
                tvContent.setText(field.getName());
                ivRequired.setVisibility(isRequired ? View.VISIBLE : View.GONE);
                ivIcon.setImageResource(icon);
                if (field.getWorkValues() != null) {
                    // Up to six slots are built. Example: 6 values show all six items; 8 values
                    // show five items and a more icon in slot 5.
                    for (int i = 0; i < Math.min(field.getWorkValues().size(), 6); i++) {
                        // 最多展示6个work value
                        View unitView = LayoutInflater.from(context).inflate(R.layout.item_collaborator_workspace, layout, false);
                        TextView tvValueTitle = unitView.findViewById(R.id.tv_value_title);
                        FileTypeView ivAvatar = unitView.findViewById(R.id.iv_avatar_4d0);

                        // The more icon is used only when there are more than six values, so
                        // exactly six are shown in full.
                        if (i == 5 && field.getWorkValues().size() > 6) {
                            // 默认展示< 5 内容, 若只有6个work直接展示
                            // show more
                            ivAvatar.setVisibility(View.VISIBLE);
                            ivAvatar.setFolderInfo(R.drawable.ic_project_scene_field_helper_366);
                        } else {
                            // Each real slot shows the file name and an icon from the work's icon
                            // URL and file type.
                            final Work value = field.getWorkValues().get(i);
                            ivAvatar.setVisibility(View.VISIBLE);
                            tvValueTitle.setText(value.getFileName());
                            ivAvatar.setFileInfo(value.getWorkIconUrl(context), value.getFileType());
                        }

                        layout.addView(unitView);
                    }
                }

                convertView = dataView;
            } else {
                // Covers text, number, date, dropDown, multipleChoice, cascading and any other
                // type, all sharing the filter-board layout.
                convertView = LayoutInflater.from(context).inflate(R.layout.item_task_filter_type_board, null);
                ImageView ivRequired = convertView.findViewById(R.id.name_view_506);
                TextView tvCast = convertView.findViewById(R.id.tv_cast);
                TextView tvContent = convertView.findViewById(R.id.content_view_af9);
                ImageView ivIcon = convertView.findViewById(R.id.iv_icon_43f);

                tvCast.setTextColor(ContextCompat.getColor(context, com.lanvaza.todo.R.color.tb_color_grey_64));
                ivRequired.setVisibility(isRequired ? View.VISIBLE : View.GONE);

                TBRichTextView richTextView = convertView.findViewById(R.id.rich_text_view);
                // Collapsing is turned off so the rich text view does not collapse the text
                // itself; the divider below depends on the view's max height instead.
                richTextView.setCollapsible(false);
                View richTextDivider = convertView.findViewById(R.id.rich_text_divider);

                // An unfilled field hides the content view and shows a prefix string before the
                // field name in the label.
                if (!isFilled) {
                    tvContent.setVisibility(View.GONE);
                    tvCast.setText(context.getString(R.string.text_activity_messages_6ac) + " " + field.getName());
                } else {
                    tvCast.setText(field.getName());
                    // Filled text fields use the rich text view, and every other filled type uses
                    // the plain content view.
                    if ("text".equals(field.getType())) {
                        richTextView.setVisibility(View.VISIBLE);
                        tvContent.setVisibility(View.GONE);
                    } else {
                        richTextView.setVisibility(View.GONE);
                        tvContent.setVisibility(View.VISIBLE);
                    }
                }

                ivIcon.setImageResource(icon);
                // Each type fills only its own view and only when filled; an unfilled field keeps
                // the label-only state set above.
                if ("text".equals(field.getType())) {
                    if (isFilled) {
                        richTextView.setContent(field.getSelectedCustomFieldValueTitle());
                        // The max-height check runs after a one-second delay, once the content has
                        // been laid out, rather than immediately; the divider is shown only when
                        // the text reaches the view's maximum height.
                        richTextDivider.postDelayed(() ->
                                        richTextDivider.setVisibility(richTextView.isAtMaxHeight() ? View.VISIBLE : View.GONE),
                                1000);
                    }
                } else if ("number".equals(field.getType())) {
                    if (isFilled) {
                        tvContent.setText(field.getSelectedCustomFieldValueTitle());
                    }
                } else if ("date".equals(field.getType())) {
                    if (isFilled) {
                        // The stored title is parsed as a date and reformatted for display.
                        String dateTitle = field.getSelectedCustomFieldValueTitle();
                        tvContent.setText(DateFormatUtils.formatSmartDate(DateUtils.parseDate(dateTitle), context, true));
                    }
                } else if ("dropDown".equals(field.getType())) {
                    if (isFilled) {
                        // Drop-down and multiple-choice fields both join their titles through the
                        // plural getter, unlike the single-title types.
                        tvContent.setText(field.getSelectedCustomFieldValueTitles());
                    }
                } else if ("multipleChoice".equals(field.getType())) {
                    if (isFilled) {
                        tvContent.setText(field.getSelectedCustomFieldValueTitles());
                    }
                } else if ("cascading".equals(field.getType())){
                    // Single-line ellipsizing is applied even for unfilled cascading fields, so a
                    // long path is cut with an ellipsis at the end.
                    tvContent.setEllipsize(TextUtils.TruncateAt.END);
                    tvContent.setSingleLine();
                    if (isFilled) {
                        tvContent.setText(field.getSelectedCustomFieldValueTitle());
                    }
                }
            }

            // End of CustomField.TYPE.
        }
        // End of field != null.

        return convertView;
    }

    /**
     * Appends a footer row with a fixed label under the lookup values; used only by the document
     * lookup branch.
     */
    private static void addFooterItem(Context context, LinearLayout layout) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_task_card_rating, layout, false);
        TextView textView = view.findViewById(R.id.title_9e9);
        textView.setText(R.string.add_number);
        textView.setVisibility(View.VISIBLE);
        layout.addView(view);
    }

    /**
     * Returns 0 for null or any unlisted task type.
     */
    @DrawableRes
    public static int getTaskTypeIcon(String taskType) {
        if (taskType == null) {
            return 0;
        }
        switch (taskType) {
            case "hr":
                return R.drawable.icon_no_doc;
            case "call":
                return R.drawable.ic_project_scene_field_helper_577;
            case "bug":
                return R.drawable.ic_project_scene_field_helper_576;
            case "milestone":
                return R.drawable.icon_node_doc2;
            case "order":
                return R.drawable.icon_notification;
            case "requirement":
                return R.drawable.ic_home_feature_manager_57b;
            case "resource":
                return R.drawable.icon_notification_place_holder;
            case "salesLead":
                return R.drawable.ic_project_scene_field_helper_57d;
            case "subtask":
                return R.drawable.icon_org;
            case "visit":
                return R.drawable.icon_org_member;
            case "task":
                return R.drawable.ic_project_scene_field_helper_57f;
            // The same key also appears in getEventTypeIcon, where it maps to the same drawable.
            case "forum":
                return R.drawable.ic_project_scene_field_helper_4d7;
            default:
                return 0;
        }
    }

    /**
     * Returns 0 for null or any unlisted event type.
     */
    public static int getEventTypeIcon(@Nullable String taskType) {
        if (taskType == null) {
            return 0;
        }
        switch (taskType) {
            case "event":
                return R.drawable.ic_custom_field_added_holder_4d6;
            case "personal":
                return R.drawable.ic_project_scene_field_helper_4d9;
            case "seminar":
                return R.drawable.ic_project_scene_field_helper_4da;
            case "lecture":
                return R.drawable.ic_custom_field_adapter_4d8;
            case "forum":
                return R.drawable.ic_project_scene_field_helper_4d7;
            case "workshop":
                return R.drawable.ic_project_scene_field_helper_4dc;
            case "training":
                return R.drawable.ic_project_scene_field_helper_4db;
            default:
                return 0;
        }
    }

    /**
     * Permission is delegated to RoleLogic with the field's allowed role ids, member identity ids
     * and actors, a fixed true flag and the caller's editable flag.
     */
    private static boolean canOperateField(Project project, boolean isEditable, SceneField field) {
        return RoleLogic.canAccessProject(project,
                field.getAllowedRoleIds(),
                field.getAllowedMemberIdentityIds(),
                field.getAllowedActors(),
                true,
                isEditable);
    }
}
