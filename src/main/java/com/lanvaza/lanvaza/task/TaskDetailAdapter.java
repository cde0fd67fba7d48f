/*
 * Builds a task-creation form as a RecyclerView with fixed rows. Row 0 is a header with the title,
 * the type/status button and the content editor. Row 1 holds the executor, dates, involvers,
 * repeat and reminders. Row 2 lists scene fields, and row 3 is a show-all row that exists only
 * until the form is expanded. Callers push state in through setters (title, task data, config,
 * lock, power-up), and each setter refreshes only the rows it affects. Binding reads the shared
 * fields taskData, sceneFieldConfig, expanded and compactMode to decide what each row shows. Every
 * user action is forwarded to one TaskDetailListener.
 */
package com.lanvaza.lanvaza.task;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import app.common.ImageUtils;
import app.core.TaskRepository;
import app.util.DensityUtil;

import com.lanvaza.domain.grayscale.GrayscaleFeatures;
import com.lanvaza.model.CustomField;
import com.lanvaza.model.Project;
import com.lanvaza.model.SimpleUser;
import com.lanvaza.model.TaskPriorityConfig;
import com.lanvaza.model.TaskPriorityRenderInfo;
import com.lanvaza.model.request.TaskData;
import com.lanvaza.model.response.UserCollectionData;
import com.lanvaza.model.scenefieldconfig.ProjectSceneFieldConfig;
import com.lanvaza.model.scenefieldconfig.SceneField;
import com.lanvaza.model.scrum.Sprint;
import com.lanvaza.model.taskflow.TaskFlowStatus;
import com.lanvaza.lanvaza.widget.InvolverView;
import com.lanvaza.lanvaza.widget.RepeatLayout2;
import com.lanvaza.lanvaza.widget.TaskDateView;
import com.lanvaza.lanvaza.widget.TaskRemindLayout;
import com.lanvaza.todo.R;
import com.lanvaza.utils.ValidationUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * The view type equals the row position (0 header, 1 basic info, 2 scene fields, 3 expand row).
 * The hard-coded indices in the setters' notifyItemChanged calls depend on this order.
 */
public class TaskDetailAdapter extends RecyclerView.Adapter {
    private Context context;
    private TaskDetailListener listener;
    private boolean hasTitle;
    private TaskFlowStatus flowStatus;
    private ProjectSceneFieldConfig sceneFieldConfig;
    /**
     * Set by clearSceneField and reset by updateConfig. While true, the scene row shows
     * defaultFields instead of the config's fields, and in compact mode the header hides its
     * default-fields block.
     */
    private boolean usingDefaultScene;
    /**
     * The header's scene field button needs both this flag and a config with a non-null id.
     * Without them it falls back to showing only the flow status, if there is one.
     */
    private boolean sceneFieldShown;
    private String title;
    private String taskType;
    /**
     * Fallback fields used when no scene config applies: a note field and then a priority field,
     * built once in the constructor.
     */
    private List<SceneField> defaultFields;
    private LayoutInflater inflater;
    /**
     * Starts as an empty TaskData. setTaskData replaces the whole object, whereas updateConfig
     * only writes a priority into the current one.
     */
    private TaskData taskData;
    private String executorId;
    /**
     * One-way switch. The expand row sets it and nothing here clears it. Once true, the item count
     * drops and the hidden sections of row 1 appear.
     */
    private boolean expanded;
    /**
     * Fixed at construction. When true, it hides the repeat editor and, once a flow status is
     * present, the header divider and action container. With the default scene, it also hides the
     * header's default-fields block.
     */
    private boolean compactMode;
    private boolean powerUpEnabled;
    private TaskPriorityConfig priorityConfig;
    private Project project;
    /**
     * Read only when binding the header: it disables the action container and removes the title's
     * trailing arrow icon.
     */
    private boolean locked;

    public TaskDetailAdapter(Context context, TaskDetailListener listener,
                             boolean compactMode, String taskType, String executorId) {
        this.context = context;
        this.listener = listener;
        this.taskType = taskType;
        inflater = LayoutInflater.from(context);
        taskData = new TaskData();
        this.executorId = executorId;

        defaultFields = new ArrayList<>(2);
        SceneField noteField = new SceneField();
        noteField.setFieldType("note");
        defaultFields.add(noteField);
        SceneField priorityField = new SceneField();
        priorityField.setFieldType("priority");
        defaultFields.add(priorityField);

        this.compactMode = compactMode;
    }

    private boolean isCurrentExecutor() {
        // False when no executorId was given. Otherwise it checks whether the task's current
        // executor is that user, and the result is passed to every scene field view.
        return executorId != null && executorId.equals(taskData.get_executorId());
    }

    private void onInvolverToggle(boolean inSceneField, View view) {
        // The view argument is unused. The flag says whether "executor" is among the scene
        // config's fields, because the click listener captures the value computed at bind time.
        listener.onInvolverToggled(inSceneField);
    }

    private void onExpandClick(View view) {
        expanded = true;
        notifyDataSetChanged();
    }

    private void loadAvatar(String avatarUrl, ImageView avatarView) {
        final ViewGroup.LayoutParams layoutParams = avatarView.getLayoutParams();
        final boolean hasAvatar = !ValidationUtils.isEmpty(avatarUrl);
        // A real avatar is drawn at 28dp, while the placeholder icon is drawn at 24dp. The size is
        // written into the existing layout params, so requestLayout is needed for it to take
        // effect.
        final int dpSize = hasAvatar ? 28 : 24;
        layoutParams.height = layoutParams.width = DensityUtil.dpToPx(avatarView.getContext(), dpSize);
        avatarView.requestLayout();
        if (!hasAvatar) {
            avatarView.setImageResource(R.drawable.ic_task_detail_adapter_24d);
        } else {
            ImageUtils.showImage(avatarUrl, avatarView);
        }
    }

    public void setPowerUpEnabled(boolean enabled) {
        powerUpEnabled = enabled;
        // Row 1 holds the date view, and its power-up setting is read from this flag during
        // binding.
        notifyItemChanged(1);
    }

    public void clearSceneField() {
        usingDefaultScene = true;
        // Dropping the config also removes its name from the header button, because binding then
        // sees a null config.
        sceneFieldConfig = null;
        notifyDataSetChanged();
    }

    public void setTitle(String title) {
        this.title = title;
        // Only a non-empty title is copied into the header. An empty title leaves whatever text
        // the view already had, because binding skips setText when hasTitle is false.
        hasTitle = !ValidationUtils.isEmpty(title);
        notifyItemChanged(0);
    }


    public void updateConfig(Project project, ProjectSceneFieldConfig sceneFieldConfig, TaskFlowStatus flowStatus, TaskPriorityConfig priorityConfig, @Nullable TaskData taskData) {
        this.usingDefaultScene = false;
        this.sceneFieldConfig = sceneFieldConfig;
        this.flowStatus = flowStatus;
        this.project = project;
        this.priorityConfig = priorityConfig;
        // The priority comes from the incoming task data when it has one. Otherwise the config's
        // default priority is used, and if the config or its default is null, the current priority
        // is kept. Example: given a null taskData and a config whose default has priority 1,
        // this.taskData gets priority 1.
        if (taskData == null || taskData.getPriority() == null) {
            if (priorityConfig != null) {
                TaskPriorityRenderInfo priorityInfo = priorityConfig.getDefaultPriorityInfo();
                if (priorityInfo != null) {
                    this.taskData.setPriority(priorityInfo.getPriority());
                }
            }
        } else {
            this.taskData.setPriority(taskData.getPriority());
        }
        notifyDataSetChanged();
    }

    public void setTaskData(TaskData taskData, int updateType) {
        this.taskData = taskData;
        // The updateType picks how much to redraw: 0 only the header, 2 only the scene field row,
        // and 1 or any other value every row.
        switch (updateType) {
            case 0:
                notifyItemChanged(0);
                break;
            case 1:
                notifyDataSetChanged();
                break;
            case 2:
                notifyItemChanged(2);
                break;
            default:
                notifyDataSetChanged();
                break;
        }
    }

    public void setSceneFieldShown(boolean sceneFieldShown) {
        this.sceneFieldShown = sceneFieldShown;
        notifyItemChanged(0);
    }

    @Override
    public int getItemCount() {
        // Collapsed, the form has four rows, with the expand row at position 3. Expanded, it has
        // three, so position 3 no longer exists.
        return 3 + (expanded ? 0 : 1);
    }

    @Override
    public int getItemViewType(int position) {
        switch (position) {
            case 0:
                return 0;
            case 1:
                return 1;
            case 2:
                return 2;
            default:
                return 3;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        if (viewHolder instanceof NoteHolder) {
            NoteHolder noteHolder = (NoteHolder) viewHolder;
            // Button label shows the scene name alone, or "name.status" when a flow status exists.
            // For example, a config named Bug with status Open shows Bug.Open.
            if (sceneFieldShown && sceneFieldConfig != null && sceneFieldConfig.get_id() != null) {
                noteHolder.fieldButton.setVisibility(View.VISIBLE);
                int taskTypeIcon = TaskFieldViews.getTaskTypeIcon(sceneFieldConfig.getIcon());
                noteHolder.fieldButton.setCompoundDrawablesWithIntrinsicBounds(taskTypeIcon, 0, R.drawable.ic_work_list_fragment_23a, 0);
                if (flowStatus != null) {
                    noteHolder.fieldButton.setText(sceneFieldConfig.getName() + "." + flowStatus.getName());
                } else {
                    noteHolder.fieldButton.setText(sceneFieldConfig.getName());
                }
                noteHolder.divider.setVisibility((flowStatus != null && compactMode) ? View.GONE : View.VISIBLE);
            } else if (flowStatus != null) {
                noteHolder.fieldButton.setVisibility(View.VISIBLE);
                noteHolder.fieldButton.setText(flowStatus.getName());
                noteHolder.divider.setVisibility((flowStatus != null && compactMode) ? View.GONE : View.VISIBLE);
            } else {
                noteHolder.divider.setVisibility(View.GONE);
                noteHolder.fieldButton.setVisibility(View.GONE);
            }
            // Only the combination of the default scene and compact mode hides this block. Every
            // other case shows it.
            noteHolder.defaultFieldsView.setVisibility(usingDefaultScene && compactMode ? View.GONE : View.VISIBLE);
            noteHolder.actionContainer.setVisibility((flowStatus != null && compactMode) ? View.GONE : View.VISIBLE);
            noteHolder.actionContainer.setEnabled(!locked);
            // When locked, the trailing arrow is removed, so the title no longer looks tappable.
            noteHolder.titleView.setCompoundDrawablesWithIntrinsicBounds(0, 0, locked ? 0 : R.drawable.ic_work_list_fragment_23a, 0);
            if (hasTitle) {
                noteHolder.titleView.setText(title);
            }
            // The base hint depends on compactMode. Task types "story" and "bug" override it, and
            // any other type keeps the base hint.
            String hintString = compactMode ? context.getString(R.string.label_task_detail_adapter_6e0) : context.getString(R.string.label_task_detail_adapter_6ec);
            if (taskType != null) {
                switch (taskType) {
                    case "story":
                        hintString = context.getString(R.string.label_task_detail_adapter_147d);
                        break;
                    case "bug":
                        hintString = context.getString(R.string.label_task_detail_adapter_7a0);
                        break;

                }
            }
            noteHolder.contentEdit.setHint(hintString);
            // The editor is only written when the task has content. setText also fires the
            // holder's TextWatcher, which reports the same content back through onContentChanged,
            // and the cursor is then moved to the end.
            if (!ValidationUtils.isEmpty(taskData.getContent())) {
                noteHolder.contentEdit.setText(taskData.getContent());
                noteHolder.contentEdit.setSelection(taskData.getContent().length());
            }

        } else if (viewHolder instanceof TaskInfoHolder) {
            TaskInfoHolder infoHolder = (TaskInfoHolder) viewHolder;
            SimpleUser executor = taskData.getExecutor();
            // Each flag says whether the scene config lists that field. The values are captured by
            // the listeners below, so they reflect the config as of this bind.
            boolean executorEnabled = TaskRepository.hasSceneField("executor", sceneFieldConfig);
            boolean dueDateEnabled = TaskRepository.hasSceneField("dueDate", sceneFieldConfig);
            boolean startDateEnabled = TaskRepository.hasSceneField("startDate", sceneFieldConfig);

            infoHolder.involverSwitch.setOnClickListener((View view) -> {
                TaskDetailAdapter.this.onInvolverToggle(executorEnabled, view);
            });
            infoHolder.dateView.setDateListener(new TaskDateView.DateChangeListener() {
                @Override
                public void onStartDateChanged(Date startDate, boolean hasTime) {
                    listener.onStartDateChanged(startDate, hasTime, startDateEnabled);
                }

                @Override
                public void onDueDateChanged(Date dueDate, boolean hasTime) {
                    // A cleared due date also clears the recurrence, because the repeat rules are
                    // bound together with the due date further down.
                    if (taskData != null && dueDate == null || dueDate.getTime() <= 0) {
                        taskData.setRecurrence(null);
                    }
                    listener.onDueDateChanged(dueDate, hasTime, dueDateEnabled);
                }
            });
            String executorName;
            String avatarUrl;
            // The executor name, avatar and group are only refreshed when a title is set. Without
            // a title, the views keep their previous contents.
            if (hasTitle) {
                executorName = context.getString(R.string.Not_Assigned);
                if (executor != null) {
                    avatarUrl = executor.getAvatarUrl();
                    executorName = executor.getName();
                } else {
                    avatarUrl = "";
                }
                loadAvatar(avatarUrl, infoHolder.avatarView);
                infoHolder.nameView.setText(executorName);
                infoHolder.executorGroup.setVisibility(executorEnabled ? View.VISIBLE : View.GONE);
            }
            // Dates are shown when the form is expanded or when the scene config includes either
            // date field. Each date's enabled state follows its own field flag.
            if (expanded || startDateEnabled || dueDateEnabled) {
                infoHolder.dateView.setVisibility(View.VISIBLE);
                infoHolder.dateView.setPowerUpConfig(powerUpEnabled, false);
                infoHolder.dateView.setEditable(true, true, false);
                infoHolder.dateView.setStartDate(taskData.getStartDate(), startDateEnabled);
                infoHolder.dateView.setDueDate(taskData.getDueDate(), dueDateEnabled);
            } else {
                infoHolder.dateView.setVisibility(View.GONE);
            }
            infoHolder.executorRow.setVisibility(expanded ? View.VISIBLE : View.GONE);
            // Involvers need the expanded form, a title and a non-null member list. In any other
            // case the placeholder text is shown instead of the involver view.
            if (expanded && hasTitle && taskData.getInvolvedMemberList() != null) {
                infoHolder.involverPlaceholder.setVisibility(View.GONE);
                infoHolder.involverView.setInvolver(new UserCollectionData(taskData.getInvolvedMemberList(), taskData.getInvolvedTeamList(), taskData.getInvolvedGroupList()));
            } else {
                infoHolder.involverPlaceholder.setVisibility(View.VISIBLE);
            }
            infoHolder.repeatView.setPermission(true);
            // The repeat editor appears only in the expanded, non-compact form, and only then are
            // its rules bound.
            infoHolder.repeatView.setVisibility(expanded && !compactMode ? View.VISIBLE : View.GONE);
            if (expanded && !compactMode) {
                infoHolder.repeatView.bindRules(taskData.getRecurrence(), taskData.getDueDate());
            }
            if (expanded && hasTitle) {
                // Reminders are bound only when expanded and titled, from a Task built out of the
                // current taskData.
                infoHolder.remindView.setTask(taskData.transformToTask());
                infoHolder.remindView.setReminders(taskData.getInvolvedMemberList(), taskData.getReminders(), false);
            }

        } else if (viewHolder instanceof SceneFieldHolder) {
            SceneFieldHolder fieldHolder = (SceneFieldHolder) viewHolder;
            // The row is rebuilt from scratch on every bind, so a recycled holder does not pile up
            // field views from an earlier config.
            fieldHolder.fieldContainer.removeAllViews();
            if (usingDefaultScene) {
                for (SceneField sceneField : defaultFields) {
                    // Default fields are passed a null project. Collapsed (!expanded) is passed so
                    // the field views can follow the form's state.
                    TaskFieldViews.addLegacyFieldViews(null, priorityConfig, isCurrentExecutor(),
                            fieldHolder.fieldContainer, !expanded, taskData, sceneField, listener);
                }
            } else {
                // A non-default scene with a null config, or a config without fields, leaves this
                // row empty.
                if (sceneFieldConfig != null) {
                    List<SceneField> sceneFields = sceneFieldConfig.getSceneField();
                    if (sceneFields != null) {
                        for (SceneField sceneField : sceneFields) {
                            TaskFieldViews.addLegacyFieldViews(project, priorityConfig, isCurrentExecutor(),
                                    fieldHolder.fieldContainer, !expanded, taskData, sceneField, listener);
                        }
                    }
                }
            }
        } else if (viewHolder instanceof DividerHolder) {
            // Tapping the expand row sets expanded and redraws everything, which also removes this
            // row from the count.
            viewHolder.itemView.setOnClickListener(this::onExpandClick);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int type) {
        RecyclerView.ViewHolder holder = null;
        View view;
        switch (type) {
            case 0:
                // The header layout is chosen by a feature flag when the holder is created, so
                // later flag changes only affect newly created holders.
                view = inflater.inflate(GrayscaleFeatures.INSTANCE.isNewNoteLayoutEnabled()
                        ? R.layout.item_add_task_header
                        : R.layout.gray_regression_item_add_task_header, viewGroup, false);
                holder = new NoteHolder(view);
                break;
            case 1:
                view = inflater.inflate(R.layout.item_basic_field, viewGroup, false);
                holder = new TaskInfoHolder(view);
                break;
            case 2:
                view = inflater.inflate(R.layout.item_scene_field, viewGroup,
                        false);
                holder = new SceneFieldHolder(view);
                break;
            case 3:
                view = inflater.inflate(R.layout.item_show_all_field, viewGroup, false);
                holder = new DividerHolder(view);
                break;
        }
        return holder;
    }

    @Override
    public void onViewAttachedToWindow(
        @NonNull RecyclerView.ViewHolder holder
    ) {
        super.onViewAttachedToWindow(holder);
        // Toggle the content editor off and on again to reset its state
        if (holder instanceof NoteHolder) {
            NoteHolder noteHolder = (NoteHolder) holder;
            noteHolder.contentEdit.setEnabled(false);
            noteHolder.contentEdit.setEnabled(true);
        }
    }

    public void lockEditing() {
        locked = true;
        notifyItemChanged(0);
    }

    /** Locks or unlocks editing; like lockEditing, only row 0 changes. */
    public void setLocked(boolean locked) {
        this.locked = locked;
        notifyItemChanged(0);
    }

    public interface TaskDetailListener {
        void onEditToggled(boolean focused);

        void onNoteClick();

        void onPriorityClick();

        void onFieldUpdated(String grayscaleValue, String value, boolean noticeUpdate, boolean silent, boolean activity);

        void onPriorityChanged(TaskPriorityRenderInfo taskPriorityRenderInfo);

        void onExecutorClick();

        void onStartDateChanged(Date startDate, boolean isTimeSet, boolean shown);

        void onDueDateChanged(Date dueDate, boolean isTimeSet, boolean shown);

        void onInvolverToggled(boolean inSceneField);

        void onAttachmentsSelected(String[] paths);

        void onRepeatChanged(String rule, boolean noticeUpdate);

        void onCustomFieldChanged(CustomField customField, boolean isTimeSet, boolean activity);

        void onRemindClick();

        void onSprintSelected(Sprint sprint);

        void onEstimateChanged(float estimateTime);

        void onContentChanged(String content);

        void onPermissionChanged(boolean isTimeSet, boolean activity);
    }

    public class NoteHolder
        extends RecyclerView.ViewHolder
    {
        public TextView titleView;
        public TextView fieldButton;
        public EditText contentEdit;
        public LinearLayout actionContainer;
        public View divider;
        View defaultFieldsView;

        public NoteHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.textview);
            actionContainer = itemView.findViewById(R.id.note_title_layout);
            divider = itemView.findViewById(R.id.divider);
            fieldButton = itemView.findViewById(R.id.tvNoteFieldSelect);
            contentEdit =  itemView.findViewById(com.mobile.auth.R.id.content);
            defaultFieldsView =  itemView.findViewById(R.id.ll_note_field_priority);

            // Both handlers go straight to the adapter's listener. The type/status button is wired
            // to onPriorityClick.
            actionContainer.setOnClickListener(this::onNoteClicked);
            this.fieldButton.setOnClickListener(this::onPriorityClicked);

            contentEdit.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Every edit, including programmatic setText during binding, reports the full
                    // current text.
                    listener.onContentChanged(s.toString());
                }
            });
        }

        private void onNoteClicked(View view) {
            listener.onNoteClick();
        }

        private void onPriorityClicked(View view) {
            listener.onPriorityClick();
        }

    }

    public class TaskInfoHolder
        extends RecyclerView.ViewHolder
    {
        ImageView avatarView;
        TextView nameView;
        View executorGroup;
        RelativeLayout involverSwitch;
        TextView involverPlaceholder;
        InvolverView involverView;
        TaskDateView dateView;
        RelativeLayout executorRow;
        RepeatLayout2 repeatView;
        TaskRemindLayout remindView;

        public TaskInfoHolder(View itemView) {
            super(itemView);
            avatarView = itemView.findViewById(R.id.avatar);
            nameView = itemView.findViewById(R.id.member_name);
            executorGroup = itemView.findViewById(R.id.executor_info);
            involverSwitch = itemView.findViewById(R.id.involvers);
            involverPlaceholder = itemView.findViewById(R.id.involver_placeholder);
            involverView = itemView.findViewById(R.id.involver_view);
            executorRow = itemView.findViewById(R.id.executor_layout);
            dateView = itemView.findViewById(R.id.date_view);
            repeatView = itemView.findViewById(R.id.repeat_layout);
            remindView = itemView.findViewById(R.id.task_remind_layout);

            // Executor row clicks, repeat results and reminder changes or clicks are all forwarded
            // to the adapter's listener. A reminder change is reported as onRemindClick, with the
            // list itself dropped.
            executorRow.setOnClickListener(this::onExecutorRowClick);
            repeatView.setListener(this::onAttachmentsPicked);
            remindView.setListener(reminders -> onRemindChanged());
            remindView.setRemindViewOnclickListener(this::onRemindViewClick);
        }

        private void onExecutorRowClick(View view) {
            listener.onExecutorClick();
        }

        private void onAttachmentsPicked(String[] paths) {
            listener.onAttachmentsSelected(paths);
        }

        private void onRemindChanged() {
            listener.onRemindClick();
        }

        private void onRemindViewClick(View view) {
            listener.onRemindClick();
        }

    }

    private static class SceneFieldHolder
        extends RecyclerView.ViewHolder
    {
        LinearLayout fieldContainer;


        public SceneFieldHolder(View itemView) {
            super(itemView);
            fieldContainer = itemView.findViewById(com.mobile.auth.R.id.container);
        }
    }

    private static class DividerHolder
        extends RecyclerView.ViewHolder
    {
        public DividerHolder(View itemView) {
            super(itemView);
        }
    }
}
