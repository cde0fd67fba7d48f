/*
 * Drives the new-task form as a RecyclerView with fixed rows: a title and project header, a
 * basic-fields row (executor, dates, members, repeat, reminders), a scene-fields row, and a
 * trailing "show all" row. The host pushes state through setters such as bindProjectConfig,
 * setProjectName and updateTaskData. Each setter stores the state and notifies only the rows that
 * read it, and onBindViewHolder redraws those rows from the shared fields. User actions go back to
 * the host through AddTaskCallback. Tapping the "show all" row sets membersShown, which removes
 * that row and expands the basic and scene rows.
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

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanvaza.domain.grayscale.config.GrayscaleSwitch;
import com.lanvaza.logic.TaskLogic;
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
import com.lanvaza.lanvaza.R;
import com.lanvaza.lanvaza.util.ImageLoader2;
import com.lanvaza.lanvaza.widget.InvolverView;
import com.lanvaza.lanvaza.widget.RepeatLayout2;
import com.lanvaza.lanvaza.widget.TaskDateView;
import com.lanvaza.lanvaza.widget.TaskRemindLayout;
import app.util.DensityUtil;
import com.lanvaza.utils.StringUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class AddTaskAdapter extends RecyclerView.Adapter {
    private AddTaskCallback callback;
    private Context context;
    private String currentUserId;
    /**
     * Fallback field list (note, then priority) that the scene row renders while showDefaultFields
     * is true, that is, after clearSceneConfig.
     */
    private List<SceneField> defaultSceneFields;
    /**
     * Derived in setProjectName; while false, the header keeps its existing project text and the
     * basic row skips the executor, member list and reminder binding.
     */
    private boolean hasProjectName;
    private LayoutInflater inflater;
    private boolean isSubTask;
    /**
     * Set to true only by onAddMembersTapped, and nothing in this class sets it back, so once
     * expanded the form stays expanded.
     */
    private boolean membersShown;
    private String projectName;
    private ProjectSceneFieldConfig sceneFieldConfig;
    private TaskData taskData;
    private boolean projectSceneEnabled;
    private boolean powerUpEnabled;
    private boolean projectLocked = false;
    /**
     * True after clearSceneConfig and false after bindProjectConfig; it picks between
     * defaultSceneFields and sceneFieldConfig for the scene row.
     */
    private boolean showDefaultFields = false;
    private Project project = null;
    private TaskFlowStatus taskFlowStatus = null;
    private TaskPriorityConfig priorityConfig = null;
    private String itemType;

    /**
     * Implemented by the host. Most clicks and edits are forwarded here instead of being written
     * into taskData; the exceptions are the priority set in bindProjectConfig and the recurrence
     * reset in the due-date listener.
     */
    public interface AddTaskCallback {
        void onAddMembers();

        void onContentChanged(String content);

        void onCustomFieldChanged(CustomField field, boolean needDeleteIfExist, boolean delete);

        void onDueDateChanged(Date date, boolean changed, boolean isAddToScene);

        void onEstimateChanged(float point);

        void onExecutorChanged(boolean isAddToScene);

        void onFlagsChanged(boolean recurrenceChanged, boolean priorityChanged);

        void onPowerUpChanged(boolean isDold);

        void onPriorityChanged(TaskPriorityRenderInfo info);

        void onProjectSelect();

        void onRecurrenceChanged(String recurrence, boolean needDelete);

        void onRemind();

        void onRepeatSelected(String[] repeatRule);

        void onSprintChanged(Sprint sprint);

        void onStartDateChanged(Date date, boolean changed, boolean isAddToScene);

        void onTaskDataChanged(String title, String description, boolean isTest, boolean hasAssignee, boolean newTest);

        void onTaskTypeSelect();
    }

    /**
     * Starts with an empty TaskData, which the host later replaces through updateTaskData; the two
     * default scene fields are built once here and reused on every bind.
     */
    public AddTaskAdapter(Context context, AddTaskCallback callback, boolean isSubTask, String itemType, String currentUserId) {
        this.context = context;
        this.callback = callback;
        this.itemType = itemType;
        this.inflater = LayoutInflater.from(this.context);
        this.taskData = new TaskData();
        this.currentUserId = currentUserId;
        this.defaultSceneFields = new ArrayList<>(2);
        SceneField noteTyoe = new SceneField();
        noteTyoe.setFieldType("note");
        this.defaultSceneFields.add(noteTyoe);
        SceneField priority = new SceneField();
        priority.setFieldType("priority");
        this.defaultSceneFields.add(priority);
        this.isSubTask = isSubTask;
    }

    /**
     * Locking only affects the header: the project selector becomes disabled and loses its arrow
     * icon.
     */
    public void lockProject() {
        this.projectLocked = true;
        notifyItemChanged(0);
    }

    public void setProjectSceneEnabled(boolean enable) {
        this.projectSceneEnabled = enable;
        notifyItemChanged(0);
    }

    /**
     * Priority precedence: the given entity's priority if it is non-null, otherwise the config's
     * default priority if one exists, otherwise the current taskData priority is left as is.
     * Example: a null entity and a config with no default keeps the old priority. A full refresh
     * follows because every row reads the new config.
     */
    public void bindProjectConfig(Project project, ProjectSceneFieldConfig sceneFieldConfig, TaskFlowStatus taskFlowStatus, TaskPriorityConfig priorityConfig, TaskData taskDataEntity) {
        this.showDefaultFields = false;
        this.sceneFieldConfig = sceneFieldConfig;
        this.taskFlowStatus = taskFlowStatus;
        this.project = project;
        this.priorityConfig = priorityConfig;
        if (taskDataEntity != null && taskDataEntity.getPriority() != null) {
            this.taskData.setPriority(taskDataEntity.getPriority());
        } else if (priorityConfig != null) {
            TaskPriorityRenderInfo info = priorityConfig.getDefaultPriorityInfo();
            if (info != null) {
                this.taskData.setPriority(info.getPriority());
            }
        }
        notifyDataSetChanged();
    }

    public void setProjectName(String projectName) {
        this.projectName = projectName;
        // Rows 0 and 1 are notified because both read hasProjectName: the header's project text
        // and the basic row's executor, member and reminder parts.
        this.hasProjectName = !StringUtils.isEmpty(projectName);
        notifyItemChanged(0);
        notifyItemChanged(1);
    }

    public void clearSceneConfig() {
        this.showDefaultFields = true;
        this.sceneFieldConfig = null;
        notifyDataSetChanged();
    }

    public void setPowerUpEnabled(boolean enable) {
        this.powerUpEnabled = enable;
        notifyItemChanged(1);
    }

    /**
     * The given object replaces taskData and is not copied, so later changes the host makes to it
     * show up on the next bind.
     */
    public void updateTaskData(TaskData taskData, int notifyType) {
        this.taskData = taskData;
        // notifyType picks how much to redraw: 0 redraws only the header, 2 only the scene-field
        // row, and 1 or any other value redraws everything. Example: updateTaskData(data, 5)
        // behaves like 1.
        switch (notifyType) {
            case 0:
                notifyItemChanged(0);
                return;
            case 1:
            default:
                notifyDataSetChanged();
                return;
            case 2:
                notifyItemChanged(2);
                return;
        }
    }

    /**
     * Looks its container up with findViewById instead of ButterKnife; onBindViewHolder empties
     * and refills that container on every bind.
     */
    private static class SceneFieldViewHolder extends RecyclerView.ViewHolder {
        LinearLayout container;

        public SceneFieldViewHolder(View itemView) {
            super(itemView);
            this.container = (LinearLayout) itemView.findViewById(R.id.container);
        }
    }

    public class HeaderViewHolder extends RecyclerView.ViewHolder {

        @BindView(com.lanvaza.R.id.content)
        public EditText content;

        @BindView(R.id.divider)
        public View divider;

        @BindView(R.id.project_info_layout)
        View projectInfoLayout;

        @BindView(R.id.select_project_layout)
        public LinearLayout selectProjectLayout;

        @BindView(R.id.select_project_tv)
        public TextView selectProjectTv;

        @BindView(R.id.task_type)
        public TextView taskType;

        /**
         * The click listeners and the single TextWatcher are attached once per holder here, not
         * per bind. The watcher reports the full text after every change, including the setText
         * call made in onBindViewHolder.
         */
        public HeaderViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            this.selectProjectLayout.setOnClickListener(view -> onProjectSelectClicked(view));
            this.taskType.setOnClickListener(view -> onTaskTypeClicked(view));
            TextWatcher watcher = new TextWatcher() {

                @Override // android.text.TextWatcher
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override // android.text.TextWatcher
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override // android.text.TextWatcher
                public void afterTextChanged(Editable editor) {
                    AddTaskAdapter.this.callback.onContentChanged(editor.toString());
                }
            };
            this.content.addTextChangedListener(watcher);
        }

        private void onProjectSelectClicked(View view) {
            AddTaskAdapter.this.callback.onProjectSelect();
        }

        private void onTaskTypeClicked(View view) {
            AddTaskAdapter.this.callback.onTaskTypeSelect();
        }
    }

    public class BasicFieldViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.add_members_layout)
        RelativeLayout addMembersLayout;
        @BindView(R.id.add_members_tv)
        TextView addMembersTv;
        @BindView(R.id.executor)
        ImageView executorIv;
        @BindView(R.id.executorLayout)
        RelativeLayout executorLayout;
        @BindView(R.id.executor_value)
        TextView executorNameTv;
        @BindView(R.id.iv_executor_required)
        View executorRequiredImg;
        @BindView(R.id.members_layout)
        InvolverView membersLayout;
        @BindView(R.id.remindLayout)
        TaskRemindLayout remindLayout;
        @BindView(R.id.taskDateView)
        TaskDateView taskDateView;
        @BindView(R.id.taskRepeatView)
        RepeatLayout2 taskRepeatView;

        /**
         * Both the reminder listener and a direct click on the reminder view lead to the same
         * onRemind callback; the arguments passed by those listeners are ignored.
         */
        public BasicFieldViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            this.addMembersLayout.setOnClickListener(view -> onAddMembersClicked(view));
            this.taskRepeatView.setListener(repeatRule -> onRepeatChanged(repeatRule));
            this.remindLayout.setListener(reminders -> onRemindClicked());
            this.remindLayout.setRemindViewOnclickListener(view -> onRemindViewClicked(view));
        }

        private void onAddMembersClicked(View view) {
            AddTaskAdapter.this.callback.onAddMembers();
        }

        private void onRepeatChanged(String[] repeatRule) {
            AddTaskAdapter.this.callback.onRepeatSelected(repeatRule);
        }

        private void onRemindClicked() {
            AddTaskAdapter.this.callback.onRemind();
        }

        private void onRemindViewClicked(View view) {
            AddTaskAdapter.this.callback.onRemind();
        }
    }

    /**
     * Holds no views of its own; its click listener is attached in onBindViewHolder and expands
     * the form.
     */
    private static class ShowAllFieldViewHolder extends RecyclerView.ViewHolder {
        public ShowAllFieldViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * The flag passed on is whether the executor field is required, captured when the row was last
     * bound.
     */
    private void onExecutorClick(boolean isRequired, View v) {
        this.callback.onExecutorChanged(isRequired);
    }

    /**
     * A full refresh is needed because getItemCount drops from 4 to 3, and the basic and scene
     * rows both read membersShown.
     */
    private void onAddMembersTapped(View v) {
        this.membersShown = true;
        notifyDataSetChanged();
    }

    /**
     * Returns false when currentUserId is null; otherwise it compares currentUserId with the
     * executor id in taskData.
     */
    private boolean isCurrentUserExecutor() {
        String str = this.currentUserId;
        return str != null && str.equals(this.taskData.get_executorId());
    }

    private void loadAvatar(String url, ImageView imageView) {
        ViewGroup.LayoutParams params = imageView.getLayoutParams();
        boolean empty = StringUtils.isEmpty(url);
        // An empty url gets a 24dp placeholder and a real avatar gets 28dp. Both set width and
        // height to the same pixel value, so the avatar stays square.
        int dp = empty ? 24 : 28;
        params.height = params.width = DensityUtil.dpToPx(imageView.getContext(), (float) dp);
        // The layout params are changed in place, so requestLayout is needed for the new size to
        // be applied.
        imageView.requestLayout();
        if (empty) {
            imageView.setImageResource(R.drawable.ic_avatar);
        } else {
            ImageLoader2.load(url, imageView);
        }
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Type 0 picks one of two header layouts depending on GrayscaleSwitch; both are bound by
        // the same HeaderViewHolder, so both need the same ids. Any type other than 0 to 3 returns
        // null.
        if (viewType == 0) {
            View view = this.inflater.inflate(GrayscaleSwitch.isEnabled() ? R.layout.item_add_task_header : R.layout.gray_regression_item_add_task_header, parent, false);
            return new HeaderViewHolder(view);
        } else if (viewType == 1) {
            View view2 = this.inflater.inflate(R.layout.item_basic_field, parent, false);
            return new BasicFieldViewHolder(view2);
        } else if (viewType != 2) {
            return viewType != 3 ? null : new ShowAllFieldViewHolder(this.inflater.inflate(R.layout.item_show_all_field, parent, false));
        } else {
            View view3 = this.inflater.inflate(R.layout.item_scene_field, parent, false);
            return new SceneFieldViewHolder(view3);
        }
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public int getItemCount() {
        // Example: 4 rows (types 0, 1, 2, 3) while collapsed, and 3 rows once membersShown is
        // true, which removes the "show all" row at position 3.
        return (this.membersShown ? 0 : 1) + 3;
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public int getItemViewType(int position) {
        if (position == 0) {
            return 0;
        }
        if (position == 1) {
            return 1;
        }
        // Positions 0 to 2 map to their own type, and any position from 3 on maps to type 3.
        if (position != 2) {
            return 3;
        }
        return 2;
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        // Only the header has an EditText; after the two calls the title field is always left
        // enabled, whatever its state was before.
        if (holder instanceof HeaderViewHolder) {
            HeaderViewHolder headerViewHolder = (HeaderViewHolder) holder;
            // Toggle the enabled state of the title field once it is attached again.
            headerViewHolder.content.setEnabled(false);
            headerViewHolder.content.setEnabled(true);
        }
    }

    /**
     * Fills each row type from the adapter's shared fields. Visibility values 0 and 8 are
     * View.VISIBLE and View.GONE. The "show all" row only gets a click listener that expands the
     * form.
     */
    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof HeaderViewHolder) {
            HeaderViewHolder headerViewHolder = (HeaderViewHolder) holder;
            // The scene branch runs only when scene mode is enabled and the config exists and has
            // an id; any other case uses the plain task-flow display.
            if (!this.projectSceneEnabled || this.sceneFieldConfig == null || this.sceneFieldConfig.get_id() == null) {
                TaskFlowStatus taskFlowStatus2 = this.taskFlowStatus;
                if (taskFlowStatus2 != null) {
                    headerViewHolder.taskType.setVisibility(0);
                    headerViewHolder.taskType.setText(this.taskFlowStatus.getName());
                    // Inside this branch taskFlowStatus is non-null, so the divider's visibility
                    // depends only on isSubTask: it is hidden for sub-tasks.
                    headerViewHolder.divider.setVisibility((taskFlowStatus2 == null || !this.isSubTask) ? 0 : 8);
                } else {
                    headerViewHolder.divider.setVisibility(8);
                    headerViewHolder.taskType.setVisibility(8);
                }
            } else {
                headerViewHolder.taskType.setVisibility(0);
                // The task-type label shows the config's icon on the left and a down arrow on the
                // right.
                int taskTypeDrawId = CustomFieldIconMapper.getIconRes(this.sceneFieldConfig.getIcon());
                headerViewHolder.taskType.setCompoundDrawablesWithIntrinsicBounds(taskTypeDrawId, 0, R.drawable.ic_arrow_down, 0);
                if (this.taskFlowStatus != null) {
                    // Example: a config named "Bug" with status "Open" shows "Bug.Open"; without a
                    // status it shows just "Bug".
                    headerViewHolder.taskType.setText(this.sceneFieldConfig.getName() + "." + this.taskFlowStatus.getName());
                } else {
                    headerViewHolder.taskType.setText(this.sceneFieldConfig.getName());
                }
                headerViewHolder.divider.setVisibility((this.taskFlowStatus == null || !this.isSubTask) ? 0 : 8);
            }
            // projectInfoLayout is hidden only for a sub-task while the default fields are shown.
            headerViewHolder.projectInfoLayout.setVisibility((this.showDefaultFields && this.isSubTask) ? 8 : 0);
            headerViewHolder.selectProjectLayout.setVisibility((this.taskFlowStatus == null || !this.isSubTask) ? 0 : 8);
            // When projectLocked is true, the selector is disabled and its right-hand arrow is
            // removed by passing 0 as the drawable.
            headerViewHolder.selectProjectLayout.setEnabled(!this.projectLocked);
            headerViewHolder.selectProjectTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, this.projectLocked ? 0 : R.drawable.ic_arrow_down, 0);
            // Without a project name the text view keeps whatever text it already holds, from the
            // layout or from an earlier bind.
            if (this.hasProjectName) {
                headerViewHolder.selectProjectTv.setText(this.projectName);
            }
            // Default hint depends on isSubTask; an itemType of "bug" or "story" then replaces it
            // with the matching title string, and null or any other itemType keeps the default.
            String hint = this.isSubTask ? this.context.getString(R.string.add_sub_task_title_hint) : this.context.getString(R.string.add_task_title_hint);
            String str = this.itemType;
            if (str != null) {
                int c = -1;
                int hashCode = str.hashCode();
                if (hashCode != 97908) {
                    if (hashCode == 109770997 && str.equals("story")) {
                        c = 1;
                    }
                } else if (str.equals("bug")) {
                    c = 0;
                }
                if (c != 0) {
                    if (c == 1) {
                        hint = this.context.getString(R.string.story_title);
                    }
                } else {
                    hint = this.context.getString(R.string.bug_title);
                }
            }
            headerViewHolder.content.setHint(hint);
            // Empty content leaves the EditText's existing text in place. Non-empty content is set
            // and the cursor is moved to the end, and the watcher echoes that text back through
            // onContentChanged.
            if (!StringUtils.isEmpty(this.taskData.getContent())) {
                headerViewHolder.content.setText(this.taskData.getContent());
                headerViewHolder.content.setSelection(this.taskData.getContent().length());
            }
        } else if (holder instanceof BasicFieldViewHolder) {
            BasicFieldViewHolder basicFieldViewHolder = (BasicFieldViewHolder) holder;
            SimpleUser executor = this.taskData.getExecutor();
            // The three required flags are read from sceneFieldConfig on each bind and captured by
            // the listeners below, so the listeners use the config as of the last bind.
            boolean isExecutorRequired = TaskLogic.isFieldRequired("executor", this.sceneFieldConfig);
            boolean isDueDateRequired = TaskLogic.isFieldRequired("dueDate", this.sceneFieldConfig);
            boolean isStartDateRequired = TaskLogic.isFieldRequired("startDate", this.sceneFieldConfig);
            // Unlike the holder's other listeners, the executor and date listeners are replaced on
            // every bind so that they carry the current required flags.
            basicFieldViewHolder.executorLayout.setOnClickListener(view -> onExecutorClick(isExecutorRequired, view));
            basicFieldViewHolder.taskDateView.setDateListener(new TaskDateView.DateListener() {

                @Override
                public void onStartDateSelected(Date startDate, boolean endDateChanged) {
                    AddTaskAdapter.this.callback.onStartDateChanged(startDate, endDateChanged, isStartDateRequired);
                }

                @Override
                public void onDueDateSelected(Date dueDate, boolean milestone) {
                    if (AddTaskAdapter.this.taskData != null && dueDate == null || dueDate.getTime() <= 0) {
                        AddTaskAdapter.this.taskData.setRecurrence(null);
                    }
                    AddTaskAdapter.this.callback.onDueDateChanged(dueDate, milestone, isDueDateRequired);
                }
            });
            if (this.hasProjectName) {
                String avatar = "";
                // With no executor, the row shows the "Not assigned" string and an empty avatar,
                // which loadAvatar turns into the small placeholder icon.
                String name = this.context.getString(R.string.Not_Assigned);
                if (executor != null) {
                    avatar = executor.getAvatarUrl();
                    name = executor.getName();
                }
                loadAvatar(avatar, basicFieldViewHolder.executorIv);
                basicFieldViewHolder.executorNameTv.setText(name);
                basicFieldViewHolder.executorRequiredImg.setVisibility(isExecutorRequired ? 0 : 8);
            }
            // The date view is shown when the form is expanded or when either date is required.
            // Example: collapsed with neither date required leaves it GONE.
            if (!this.membersShown && !isStartDateRequired && !isDueDateRequired) {
                basicFieldViewHolder.taskDateView.setVisibility(8);
            } else {
                basicFieldViewHolder.taskDateView.setVisibility(0);
                basicFieldViewHolder.taskDateView.setPowerUpConfig(this.powerUpEnabled, false);
                basicFieldViewHolder.taskDateView.setDisplayOptions(true, true, false);
                basicFieldViewHolder.taskDateView.setStartDate(this.taskData.getStartDate(), isStartDateRequired);
                basicFieldViewHolder.taskDateView.setDueDate(this.taskData.getDueDate(), isDueDateRequired);
            }
            basicFieldViewHolder.addMembersLayout.setVisibility(this.membersShown ? 0 : 8);
            // The member list is drawn only when expanded, named, and with a non-null member list;
            // in any other case the "add members" text is shown instead.
            if (this.membersShown && this.hasProjectName && this.taskData.getInvolvedMemberList() != null) {
                basicFieldViewHolder.addMembersTv.setVisibility(8);
                basicFieldViewHolder.membersLayout.setInvolver(new UserCollectionData(this.taskData.getInvolvedMemberList(), this.taskData.getInvolvedTeamList(), this.taskData.getInvolvedGroupList()));
            } else {
                basicFieldViewHolder.addMembersTv.setVisibility(0);
            }
            basicFieldViewHolder.taskRepeatView.setPermission(true);
            // The repeat view is visible only when the form is expanded and this is not a
            // sub-task, matching the guard on setRecurrence below.
            basicFieldViewHolder.taskRepeatView.setVisibility((!this.membersShown || this.isSubTask) ? 8 : 0);
            if (this.membersShown && !this.isSubTask) {
                basicFieldViewHolder.taskRepeatView.setRecurrence(this.taskData.getRecurrence(), this.taskData.getDueDate());
            }
            // Reminders are bound from a Task built from taskData and the involved member list,
            // but only when the form is expanded and the project is named.
            if (this.membersShown && this.hasProjectName) {
                basicFieldViewHolder.remindLayout.setTask(this.taskData.transformToTask());
                basicFieldViewHolder.remindLayout.setReminders(this.taskData.getInvolvedMemberList(), this.taskData.getReminders(), false);
            }
        } else if (holder instanceof SceneFieldViewHolder) {
            SceneFieldViewHolder sceneHolder = (SceneFieldViewHolder) holder;
            // The holder may be recycled or rebound, so the old field views are removed first;
            // otherwise each bind would add another copy.
            sceneHolder.container.removeAllViews();
            if (this.showDefaultFields) {
                for (SceneField taskField : this.defaultSceneFields) {
                    // Default fields are added with a null project; the fifth argument passes
                    // whether the form is still collapsed.
                    CustomFieldIconMapper.addFieldView(null, this.priorityConfig, isCurrentUserExecutor(), sceneHolder.container, !this.membersShown, this.taskData, taskField, this.callback);
                }
                return;
            }
            ProjectSceneFieldConfig projectSceneFieldConfig = this.sceneFieldConfig;
            if (projectSceneFieldConfig != null) {
                List<SceneField> sceneFields = projectSceneFieldConfig.getSceneField();
                // A missing config or a null field list leaves the container empty.
                if (sceneFields != null) {
                    for (SceneField taskField2 : sceneFields) {
                        CustomFieldIconMapper.addFieldView(this.project, this.priorityConfig, isCurrentUserExecutor(), sceneHolder.container, !this.membersShown, this.taskData, taskField2, this.callback);
                    }
                }
            }
        } else if (holder instanceof ShowAllFieldViewHolder) {
            ((ShowAllFieldViewHolder) holder).itemView.setOnClickListener(view -> onAddMembersTapped(view));
        }
    }
}
