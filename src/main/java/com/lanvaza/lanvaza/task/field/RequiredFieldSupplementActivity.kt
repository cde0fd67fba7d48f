/*
 * Gathers the values a task still needs before it moves to a target flow status, then saves them
 * in one submit. Extras from the launchers are read in onCreate and passed to a view model that
 * exposes LiveData for the executor, the start and due dates, the scene field list, the selected
 * field, done-button state and submit success. Each observer hands off to a companion helper that
 * rebinds the matching view. Tapping a field opens a child screen; its result, matched by request
 * code in onActivityResult, goes back into the view model. This re-emits LiveData and refreshes
 * the UI. permissionExpert and the views must be set before setupViewModel, because the helpers
 * read them.
 */
package com.lanvaza.lanvaza.task.field

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import app.common.ActivityNavigator
import app.core.ProjectGroup
import app.deeplink.DeepLinkHandler
import com.lanvaza.domain.ObjectType
import com.lanvaza.domain.grayscale.GrayscaleFeatures
import com.lanvaza.model.CustomField
import com.lanvaza.model.CustomFieldValue
import com.lanvaza.model.Member
import com.lanvaza.model.Project
import com.lanvaza.model.Task
import com.lanvaza.model.request.UpdateMultipleFieldRequest
import com.lanvaza.model.scenefieldconfig.ProjectSceneFieldConfig
import com.lanvaza.model.scrum.Sprint
import com.lanvaza.model.taskflow.TaskFlowStatus
import com.lanvaza.permission.ProjectPermission
import com.lanvaza.permission.task.TaskAction
import com.lanvaza.permission.task.TaskPermissionExpert
import com.lanvaza.lanvaza.common.BaseActivity
import com.lanvaza.lanvaza.customfield.CustomFieldTextActivity
import com.lanvaza.lanvaza.customfield.advancedfield.AdvancedCustomFieldActivity
import com.lanvaza.lanvaza.customfield.cascadingfield.CascadingFieldActivity
import com.lanvaza.lanvaza.executor.ExecutorAssignActivity
import com.lanvaza.lanvaza.finder.customfield.CustomFieldFileFinderActivity
import com.lanvaza.lanvaza.tag.TagDetailActivity
import com.lanvaza.lanvaza.task.CustomFieldChoiceActivity
import com.lanvaza.lanvaza.task.CustomFieldCommonGroupChoiceActivity
import com.lanvaza.lanvaza.task.CustomFieldFileListActivity
import com.lanvaza.lanvaza.task.NoteActivity
import com.lanvaza.lanvaza.task.SprintView
import com.lanvaza.lanvaza.task.WorkLogActivity
import com.lanvaza.lanvaza.task.WorkLogLayout
import com.lanvaza.lanvaza.task.progress.TaskProgressEditActivity
import com.lanvaza.lanvaza.task.sprint.TaskSprintEditActivity
import com.lanvaza.lanvaza.task.storypoint.StoryPointChoiceActivity
import com.lanvaza.lanvaza.widget.ExecutorView
import com.lanvaza.lanvaza.widget.TaskDateView
import com.lanvaza.todo.R
import com.lanvaza.utils.ValidationUtils
import com.lanvaza.utils.formatIsoDate
import com.lanvaza.utils.parseIsoDate
import com.lanvaza.utils.ToastUtils
import com.wdullaer.materialdatetimepicker.time.TimePickerDialog
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog
import app.util.PickerDialogUtils
import taskfield.DueDateField
import taskfield.ExecutorField
import taskfield.ItemSceneField
import taskfield.StartDateField
import unnamed.SceneFieldViewFactory
import java.util.Calendar
import java.util.Date

/**
 * 功能介绍:   流转到必填项状态填写必填项的Activity
 */
class RequiredFieldSupplementActivity : BaseActivity(), SprintView, TaskDateView.DateChangeListener {


    /**
     * The helpers here take the activity as an argument, and being nested in the class they can
     * reach its private views, view model and permissionExpert.
     */
    companion object {

        @JvmStatic
        fun launch(
            caller: Activity,
            task: Task,
            flowStatus: TaskFlowStatus,
            position: Float?,
            sceneFieldConfig: ProjectSceneFieldConfig?,

            permissionExpert: TaskPermissionExpert?,
            project: Project?,
            requestCode: Int
        ) {
            // These keys must match what onCreate reads. "position" is added only when non-null.
            val args = Bundle()
            args.putSerializable("task", task)
            args.putSerializable("taskFlowStatus", flowStatus)
            if (position != null) {
                args.putFloat("position", position)
            }
            args.putSerializable("projectSceneFieldConfig", sceneFieldConfig)
            args.putSerializable("project", project)
            args.putSerializable("taskPermissionExpert", permissionExpert)
            ActivityNavigator.startActivityForResultWithExtras(
                caller,
                RequiredFieldSupplementActivity::class.java,
                requestCode,
                args
            )
        }

        /**
         * Same extras as launch, but started from a Fragment, so the result goes to that
         * fragment's onActivityResult.
         */
        @JvmStatic
        fun startForResult(
            caller: Fragment,
            task: Task,
            flowStatus: TaskFlowStatus,
            position: Float?,
            sceneFieldConfig: ProjectSceneFieldConfig?,
            permissionExpert: TaskPermissionExpert?,
            project: Project?,
            requestCode: Int
        ) {
            val args = Bundle()
            args.putSerializable("task", task)
            args.putSerializable("taskFlowStatus", flowStatus)
            if (position != null) {
                args.putFloat("position", position)
            }
            args.putSerializable("projectSceneFieldConfig", sceneFieldConfig)
            args.putSerializable("project", project)
            args.putSerializable("taskPermissionExpert", permissionExpert)
            ActivityNavigator.startFragmentForResultWithExtras(
                caller,
                RequiredFieldSupplementActivity::class.java,
                requestCode,
                args
            )
        }

        @JvmStatic
        fun startForResult(
            caller: Fragment,
            task: Task,
            flowStatusId: String,
            flowStatusName: String?,
            position: Float?,
            sceneFieldConfig: ProjectSceneFieldConfig?,
            permissionExpert: TaskPermissionExpert?,
            project: Project?,
            requestCode: Int
        ) {
            // Sends the flow status as a plain id and name rather than a TaskFlowStatus. onCreate
            // falls back to "taskFlowStatusId" when "taskFlowStatus" is absent.
            val args = Bundle()
            args.putSerializable("task", task)
            args.putString("taskFlowStatusId", flowStatusId)
            args.putString("taskFlowStatusName", flowStatusName)
            if (position != null) {
                args.putFloat("position", position)
            }
            args.putSerializable("projectSceneFieldConfig", sceneFieldConfig)
            args.putSerializable("project", project)
            args.putSerializable("taskPermissionExpert", permissionExpert)
            ActivityNavigator.startFragmentForResultWithExtras(
                caller,
                RequiredFieldSupplementActivity::class.java,
                requestCode,
                args
            )
        }

        private fun openExecutorAssign(
            activity: RequiredFieldSupplementActivity,
            project: Project?,
            task: Task,
            executorField: ExecutorField?
        ) {
            // The executor field's current member, or null, is passed to the picker under
            // "executor".
            activity.launchExecutorAssign(project, task._id, executorField?.content)
        }

        private fun bindDateFieldWithPowerUp(
            activity: RequiredFieldSupplementActivity,
            startDateField: StartDateField?
        ) {
            // A null permissionExpert makes the field editable (the elvis default is true). The
            // second argument of each setter is passed as given.
            activity.dateView.visibility = View.VISIBLE
            activity.dateView.setPowerUpConfig(true, false)
            activity.dateView.setStartEditable(
                activity.permissionExpert?.hasPermission(TaskAction.UPDATE_START_DATE) ?: true,
                false
            )

            activity.dateView.setDueEditable(
                activity.permissionExpert?.hasPermission(TaskAction.UPDATE_DUE_DATE) ?: true,
                false
            )

            // A null field gives no date and marks it as not required.
            activity.dateView.setStartDate(
                startDateField?.date,
                startDateField?.sceneField?.isRequired ?: false
            )
            // The listener is this activity, so edits come back through onStartDateChanged and
            // onDueDateChanged into the view model.
            activity.dateView.setDateListener(activity)

        }

        private fun bindDueDateOnly(
            activity: RequiredFieldSupplementActivity,
            dueDateField: DueDateField?
        ) {
            activity.dateView.visibility = View.VISIBLE
            activity.dateView.setDueEditable(
                activity.permissionExpert?.hasPermission(TaskAction.UPDATE_DUE_DATE) ?: true,
                false
            )
            activity.dateView.setDateListener(activity)
            activity.dateView.setDueDate(
                dueDateField?.date,
                dueDateField?.sceneField?.isRequired ?: false
            )
        }

        private fun showSceneFields(
            activity: RequiredFieldSupplementActivity,
            project: Project?,
            requiredFields: List<ItemSceneField>?
        ) {
            // Renders only while the container is empty, so later list emissions don't rebuild
            // views the user is working in. An empty list leaves the container empty, so the next
            // emission renders again. Later rebuilds happen through observeSceneFieldChange.
            if (activity.sceneFieldContainer.childCount <= 0) {
                activity.renderSceneFields(requiredFields, project)
            }
        }

        private fun observeSceneFieldChange(
            activity: RequiredFieldSupplementActivity,
            project: Project?,
            field: ItemSceneField?
        ) {
            field ?: return
            // A custom-field change rebuilds every field view from the view model's current
            // required list instead of rebinding one view.
            if (field.sceneField?.fieldType == "customfield") {
                activity.renderSceneFields(activity.viewModel.getRequiredFields().value, project)
                return
            }

            val type = field.sceneField?.fieldType ?: return
            // Finds the view by the fieldType tag that renderSceneFields set, then rebinds only
            // that view with the new content.
            val fieldView: View = activity.sceneFieldContainer.findViewWithTag(type)

            SceneFieldViewFactory.bindFieldValue(field.content, type, fieldView)
        }

        private fun onDateCleared(
            showOnly: Boolean,
            customField: CustomField,
            activity: RequiredFieldSupplementActivity
        ) {
            // A view-only field can't be cleared, so a toast is shown and nothing changes.
            if (showOnly) {
                ToastUtils.showToastRes(R.string.toast_custom_field_text_activity_12f5)
            } else {
                // Clearing replaces the values with an empty list before the field is handed to
                // the view model.
                customField.customFieldValues = arrayListOf()
                activity.viewModel.changeCustomField(customField)
            }
        }

        private fun updateDoneButton(activity: RequiredFieldSupplementActivity, requiredFieldFilled: Boolean?) {
            // A null state counts as not filled, which keeps the done item disabled. The safe
            // calls cover the time before the menu exists.
            if (requiredFieldFilled == true) {
                activity.doneMenuItem?.setIcon(R.drawable.ic_done_active)
                activity.doneMenuItem?.isEnabled = true
            } else {
                activity.doneMenuItem?.setIcon(R.drawable.ic_done_passive)
                activity.doneMenuItem?.isEnabled = false
            }
        }

        private fun finishIfConfirmed(activity: RequiredFieldSupplementActivity, success: Boolean?) {
            if (success == true) {
                // The launching intent goes back as result data, so the caller gets its own extras
                // back with RESULT_OK. Any other value leaves the screen open.
                activity.setResult(Activity.RESULT_OK, activity.intent)
                activity.finish()
            }
        }

        private fun onMultipleFieldUpdated(updateMultipleFieldRequest: UpdateMultipleFieldRequest?) {
        }

        private fun onCustomDatePicked(
            calendar: Calendar,
            activity: RequiredFieldSupplementActivity,
            customField: CustomField,
            datePickerDialog: DatePickerDialog?,
            year: Int,
            month: Int,
            day: Int
        ) {
            // The picker's month goes straight into Calendar.MONTH, so both use the same
            // numbering. The other fields of the calendar keep their current values until the time
            // step.
            calendar.set(Calendar.YEAR, year)
            calendar.set(Calendar.MONTH, month)
            calendar.set(Calendar.DAY_OF_MONTH, day)

            // The value is not saved here. A time picker opens on the same calendar, and the field
            // changes only after both pickers finish.
            PickerDialogUtils.showTimePickerWithRange(activity, calendar, null, null,
                { view, hour, minute, second ->
                    onCustomTimePicked(
                        calendar,
                        customField,
                        activity,
                        view,
                        hour,
                        minute,
                        second
                    )
                })
        }

        private fun onCustomTimePicked(
            calendar: Calendar,
            customField: CustomField,
            activity: RequiredFieldSupplementActivity,
            timePickerDialog: TimePickerDialog?,
            hour: Int,
            minute: Int,
            second: Int
        ) {
            // For example, picking 14, 30 and 0 sets 14:30:00 on the day chosen in the date step.
            calendar.set(Calendar.HOUR_OF_DAY, hour)
            calendar.set(Calendar.MINUTE, minute)
            calendar.set(Calendar.SECOND, second)
            // The combined date-time is stored as one ISO-formatted value, with false passed as
            // given, and the field is then sent to the view model.
            customField.changeCustomFieldValues(CustomFieldValue(calendar.time.formatIsoDate()), false)
            activity.viewModel.changeCustomField(customField)
        }

        private fun bindExecutor(activity: RequiredFieldSupplementActivity, project: Project?, task: Task, executorField: ExecutorField?) {
            // Shown whenever the executor LiveData emits. A null permissionExpert lets the
            // executor be changed.
            activity.executorView.visibility = View.VISIBLE
            activity.executorView.setCanPutExecutor(
                activity.permissionExpert?.hasPermission(TaskAction.UPDATE_EXECUTOR) ?: true
            )
            // Avatar and name are bound only when the field has a member. Otherwise the view keeps
            // what it showed before.
            executorField?.content?.run {
                activity.executorView.bindAvatarAndName(avatarUrl, name)
            }
            activity.executorView.setListener {
                openExecutorAssign(activity, project, task, executorField)
            }
        }

    }

    /**
     * Assigned only in setupViewModel, which runs only when the "task" extra is present.
     */
    private lateinit var viewModel: RequiredFieldSupplementViewModel

    private lateinit var dateView: TaskDateView
    private lateinit var executorView: ExecutorView
    private lateinit var sceneFieldContainer: ViewGroup
    /**
     * Read by the companion binding helpers and renderSceneFields, so onCreate sets it before
     * setupViewModel.
     */
    private var permissionExpert: TaskPermissionExpert? = null

    private fun launchExecutorAssign(project: Project?, objectId: String, memberInfo: Member?) {
        var extra = Bundle()
        extra.putSerializable("executor", memberInfo)
        extra.putSerializable("project", project)
        extra.putString("objectId", objectId)
        // Request code 1204 is the one onActivityResult reads the chosen "executor" from.
        extra.putSerializable("objectType", ObjectType.TASK)
        extra.putBoolean(
            "canInviteNewMember",
            ProjectGroup.canPostMember(project, ProjectPermission(project))
        )
        ActivityNavigator.startActivityForResultWithExtras(
            this,
            ExecutorAssignActivity::class.java,
            1204,
            extra
        )
    }

    private fun renderSceneFields(
        requiredFields: List<ItemSceneField>?,
        project: Project?
    ) {
        // Clearing first keeps a rebuild from stacking duplicate views.
        sceneFieldContainer.removeAllViews()
        // Entries without a sceneField get no view.
        requiredFields?.forEach { field ->
            val sceneField = field.sceneField ?: return@forEach

            // With sprintDelegate set to this, taps inside field views come back through the
            // SprintView overrides, such as setEditable, updateStatus, showSprint and
            // updateSprintInfo.
            val fieldView = SceneFieldViewFactory.createFieldView(
                context = this,
                project = project,
                isOwner = viewModel.isExecutor(),
                isMember = viewModel.isCreator(),
                hideOptional = false,
                isReadOnly = false,
                value = field.content,
                sceneField = sceneField,
                sprintDelegate = this
            )
            // This tag lets observeSceneFieldChange find the view again by field type.
            fieldView?.tag = sceneField.fieldType
            // Work-log views also get the work-log permission, which defaults to allowed when
            // permissionExpert is null.
            if (fieldView is WorkLogLayout) {
                fieldView.setCanPutUsedTimePermission(
                    permissionExpert?.hasPermission(TaskAction.UPDATE_WORK_LOG) ?: true
                )
            }

            // A field type the factory builds no view for is left out.
            fieldView?.run {
                sceneFieldContainer.addView(fieldView)
            }
        }
    }

    private fun setupViewModel(
        taskFlowStatusId: String,
        task: Task,
        project: Project?,
        sceneFieldConfig: ProjectSceneFieldConfig?,
        expert: TaskPermissionExpert?
    ) {
        // ViewModelProviders keeps the instance across configuration changes. The factory is used
        // only when no instance exists yet, so later extras don't replace the first ones.
        viewModel = ViewModelProviders.of(
            this,
            RequiredFieldSupplementViewModelFactory(taskFlowStatusId, task, project, sceneFieldConfig, expert)
        )[RequiredFieldSupplementViewModel::class.java]

        // LiveData calls each observer with its latest value once the activity is started, and
        // again on every new value, so each helper has to tolerate repeated binding.
        viewModel.getExecutorFieldLiveData().observe(this) { executorField ->
            bindExecutor(this, project, task, executorField)
        }
        viewModel.getStartDateFieldLiveData().observe(this) { requiredStartDateField ->
            bindDateFieldWithPowerUp(this, requiredStartDateField)
        }
        viewModel.getDueDateFieldLiveData().observe(this) { dueDateField ->
            bindDueDateOnly(this, dueDateField)
        }
        viewModel.getRequiredFields().observe(this) { requiredFields ->
            showSceneFields(this, project, requiredFields)
        }
        // The view model reports each edited field here, and observeSceneFieldChange decides
        // between a full rebuild and a single rebind.
        viewModel.getSelectedField().observe(this) { field ->
            observeSceneFieldChange(this, project, field)
        }
        viewModel.getCanClickDone().observe(this) { requiredFieldFilled ->
            updateDoneButton(this, requiredFieldFilled)
        }
        viewModel.getUpdateSuccess().observe(this) { success ->
            finishIfConfirmed(this, success)
        }
        viewModel.changeFieldRequest().observe(this) { updateMultipleFieldRequest ->
            onMultipleFieldUpdated(updateMultipleFieldRequest)
        }
    }

    /**
     * Only the date goes to the view model. updateTime is not passed on.
     */
    override fun onDueDateChanged(calendar: Date?, updateTime: Boolean) {
        viewModel.changeDueDate(calendar)
    }

    override fun setEditable(updateTag: Boolean) {
        val extra = Bundle()
        // The tag screen gets the project, the flag under "is_required", and the tags already
        // chosen. Null tag ids give a null array.
        extra.putSerializable("data_obj", viewModel.getProject())
        extra.putBoolean("is_required", updateTag)
        extra.putStringArray(
            "selected_tag_id",
            viewModel.updateRequest.tagIds?.toTypedArray()
        )
        // The chosen tags come back under request code 1025.
        ActivityNavigator.startActivityForResultWithExtras(
            this,
            TagDetailActivity::class.java,
            1025,
            extra
        )
    }

    /** The work-time field was tapped: its log opens, editable when the field is. */
    override fun updateStatus(isEditable: Boolean, required: Boolean) {
        // Nothing opens when the view model has no project.
        viewModel.getProject()?.let {
            WorkLogActivity.startFromActivity(this, viewModel.buildUpdatedTask(), it, required, isEditable, 1030)
        }
    }

    override fun setProgress(isProgressEditable: Float) {
        // The float argument is not used. The progress editor's result comes back under 1027.
        TaskProgressEditActivity.launchFromActivity(this, 1027, viewModel.buildUpdatedTask())
    }

    override fun showSprint(sprint: Sprint?) {
        val projectId = viewModel.getProject()?._id
        TaskSprintEditActivity.launchFromActivity(
            this,
            projectId,
            sprint,
            viewModel.getTaskType(),
            false,
            1028
        )
        // Stores the currently shown sprint right away. The sprint picked in the editor replaces
        // it later through the 1028 result.
        viewModel.changeBasicSceneField("sprint", sprint)
    }

    override fun setCount(executed: Int) {
        // The rating is stored directly, without a child screen.
        viewModel.changeBasicSceneField("rating", executed)
    }

    override fun showName(canEditName: String?, showArrow: Boolean) {
        // The chosen story point comes back under request code 1026 as "story_point".
        StoryPointChoiceActivity.start(this, 1026, viewModel.buildUpdatedTask(), showArrow)
    }

    override fun onStartDateChanged(calendar: Date?, updateTime: Boolean) {
        // Start-date edits from TaskDateView go to the view model the same way as due dates.
        viewModel.changeStartDate(calendar)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled or failed child screens change nothing, so every field keeps its current
        // value.
        if (resultCode != Activity.RESULT_OK) {
            return
        }
        // Each request code matches the launch that used it. The view model applies the value and
        // re-emits, which refreshes the UI and the done state.
        when (requestCode) {
            1204 -> {
                val executor = data?.getSerializableExtra("executor") as Member?
                viewModel.changeExecutor(executor)
            }
            8087 -> {
                val note = data?.getStringExtra("content")
                viewModel.changeBasicSceneField("note", note)
            }
            1027 -> {
                // Missing data or a missing extra both give 0f.
                val progress = data?.getFloatExtra("progress", 0f) ?: 0f
                viewModel.changeBasicSceneField("taskProgress", progress)
            }
            1028 -> {
                val newSprint: Sprint? = data?.getSerializableExtra("data_obj") as Sprint?
                viewModel.changeBasicSceneField("sprint", newSprint)
            }
            1026 -> {
                val point = data?.getStringExtra("story_point")
                viewModel.changeBasicSceneField("storyPoint", point)
            }
            1025 -> {
                // The safe cast gives null when the extra is absent or not a List.
                val tags = data?.getSerializableExtra("selected_tags") as? List<*>
                viewModel.changeBasicSceneField("tag", tags)
            }
            1029 -> {
                // Request code 1029 is shared by every custom field editor started from
                // onCustomFieldChanged. Each returns the whole edited field.
                val changedField = data?.getSerializableExtra("custom_field") as CustomField?
                changedField?.let { viewModel.changeCustomField(it) }
            }
            21175 -> {
                // This result carries the field and its values separately, so the values are
                // attached to the field before it is handed on. If the field is missing, nothing
                // changes.
                val changeCustomField = data?.getSerializableExtra("customField") as CustomField?
                @Suppress("UNCHECKED_CAST")
                val changeCustomFieldValues =
                    data?.getSerializableExtra("values") as List<CustomFieldValue>?

                changeCustomField?.customFieldValues = changeCustomFieldValues
                changeCustomField?.let { viewModel.changeCustomField(it) }
            }
        }
    }

    override fun onBackPressed() {
        // Going back reports RESULT_CANCELED with the launching intent, so the caller can tell a
        // cancel from a submit.
        setResult(Activity.RESULT_CANCELED, intent)
        super.onBackPressed()
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout depends on GrayscaleFeatures.isAlwaysAllowed(). Both layouts must contain the
        // toolbar, executorView, dateView and sceneFieldContainer ids found below.
        setContentView(
            if (GrayscaleFeatures.isAlwaysAllowed()) R.layout.activity_required_field_supplement
            else R.layout.a_required_field_supplement
        )

        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        setToolbar(toolbar)
        toolbar.setTitle(R.string.required_field_title)

        executorView = findViewById(R.id.executorView)
        dateView = findViewById(R.id.dateView)
        sceneFieldContainer = findViewById(R.id.sceneFieldContainer)

        // The id comes from the TaskFlowStatus object when present. Otherwise the string template
        // turns a missing "taskFlowStatusId" extra into the text "null", so the id is never null.
        val task = intent.getSerializableExtra("task") as Task?
        val taskFlowStatus = intent.getSerializableExtra("taskFlowStatus") as TaskFlowStatus?
        val taskFlowStatusId = taskFlowStatus?.id ?: "${intent.getStringExtra("taskFlowStatusId")}"

        val project = intent.getSerializableExtra("project") as Project?
        val sceneFieldConfig = intent.getSerializableExtra("projectSceneFieldConfig") as ProjectSceneFieldConfig?
        val permissionExpert = intent.getSerializableExtra("taskPermissionExpert") as TaskPermissionExpert?
        this.permissionExpert = permissionExpert
        // Without a task no view model is created, and the views stay as laid out.
        if (task != null) {
            setupViewModel(taskFlowStatusId, task, project, sceneFieldConfig, permissionExpert)
        }
    }


    /**
     * Null until onCreateOptionsMenu runs, so updateDoneButton uses safe calls.
     */
    private var doneMenuItem: MenuItem? = null

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_done_active, menu)
        doneMenuItem = menu.findItem(R.id.menu_done)
        // The done LiveData may emit before the menu exists, so its current value is applied here.
        // The isInitialized check covers the case with no task extra.
        if (::viewModel.isInitialized) {
            updateDoneButton(this, viewModel.getCanClickDone().value)
        }

        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.menu_done) {
            // The submit result comes back through getUpdateSuccess, and finishIfConfirmed closes
            // the screen only on true.
            viewModel.submitChanges()
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onCustomFieldChanged(customField: CustomField?, canPut: Boolean, showOnly: Boolean) {
        // A null field is ignored.
        customField ?: return

        val task = viewModel.buildUpdatedTask()
        // The task's organization id is used first, then the project's. Lookup, dropdown, choice,
        // common group and cascading editors all receive it.
        val orgId = task._organizationId ?: viewModel.getProject()?._organizationId
        when {
            // A lookup field opens its editor even without edit permission, passing canPut and
            // showOnly along. It needs an organization id.
            customField.type == "lookup" -> {
                if (orgId != null) {
                    AdvancedCustomFieldActivity.startFromActivity(
                        this, customField, task, null,
                        viewModel.getProject(),
                        orgId,
                        canPut,
                        showOnly
                    )
                }
            }
            customField.type == "work" -> {
                // Existing work values open the list screen, which needs a project. With no
                // values, the finder opens only when canPut is true, and its arguments are passed
                // as given.
                if (!customField.workValues.isNullOrEmpty()) {
                    viewModel.getProject()?.let { project ->
                        CustomFieldFileListActivity.start(
                            this@RequiredFieldSupplementActivity,
                            customField,
                            "source_from_add",
                            task._id,
                            project,
                            canPut,
                            showOnly
                        )
                    }
                } else if (canPut) {
                    CustomFieldFileFinderActivity.launchFromActivity(
                        this, customField, task._id,
                        viewModel.getProject(), 1029, 10
                    )
                }
            }
        }
        // Without permission, only the cases already handled above go on. For example, a "text"
        // field or a "work" field with no values shows the toast and stops, while a "lookup" field
        // or a "work" field with values gets no toast.
        if (!canPut && customField.type != "lookup" &&
            (customField.type != "work" || customField.workValues.isNullOrEmpty())
        ) {
            ToastUtils.showToastRes(R.string.no_permission_to_edit)
            return
        }
        when {
            customField.type == "text" -> {
                // A non-empty externalUrl sends the text edit to the deep-link handler instead of
                // the built-in text screen.
                if (!ValidationUtils.isEmpty(customField.externalUrl)) {
                    DeepLinkHandler.startFieldEditFromActivity(this, 1029, customField)
                } else {
                    CustomFieldTextActivity.startCreate(this, 1029, customField, showOnly)
                }
            }
            customField.type == "number" -> {
                CustomFieldTextActivity.startEdit(this, 1029, customField, showOnly)
            }
            customField.type == "dropDown" -> {
                CustomFieldChoiceActivity.startFromActivity(this, 1029, customField, showOnly, orgId)
            }
            customField.type == "multipleChoice" -> {
                CustomFieldChoiceActivity.startFromActivityMode1(this, 1029, customField, showOnly, orgId)
            }
            customField.type == "date" -> {
                val value = customField.selectedCustomFieldValueTitle
                // An empty value starts the picker at the current time. Otherwise the stored ISO
                // value is parsed.
                val date = if (ValidationUtils.isEmpty(value)) Date() else value.parseIsoDate()
                val calendar = Calendar.getInstance()
                calendar.time = date
                // The first callback runs the date-then-time flow on a calendar set to the start
                // date. The second clears the value through onDateCleared.
                PickerDialogUtils.showDatePicker(this, date,
                    { view, year, monthOfYear, dayOfMonth ->
                        onCustomDatePicked(
                            calendar,
                            this,
                            customField,
                            view,
                            year,
                            monthOfYear,
                            dayOfMonth
                        )
                    },
                    { onDateCleared(showOnly, customField, this) })
            }
            // The common-group chooser also receives the scene field config and returns under
            // 1029.
            customField.type == "commongroup" -> {
                CustomFieldCommonGroupChoiceActivity.start(
                    this@RequiredFieldSupplementActivity, customField, task._id,
                    orgId, 1029, viewModel.getSceneFieldConfig()
                )
            }
            // Cascading fields need an organization id; without one nothing opens.
            customField.type == "cascading" -> {
                orgId?.let { CascadingFieldActivity.start(this, customField, it, showOnly, 1029) }
            }
        }
    }

    override fun updateSprintInfo(
        defaultNote: String?,
        originNote: String?,
        canMakeSeminalNote: Boolean,
        isOwner: Boolean,
        enableMarkdown: Boolean
    ) {
        val extra = Bundle()
        // The note screen's result comes back under 8087 as "content". The arguments are stored
        // under the keys shown, with the constants passed as given.
        extra.putInt("object_type", 0)
        extra.putInt("mode", 1)
        extra.putString("content", defaultNote)
        extra.putString("defaultNote", originNote)
        extra.putBoolean("enable_edit", canMakeSeminalNote)
        extra.putBoolean("enable_md", isOwner)
        extra.putBoolean("is_required", enableMarkdown)
        ActivityNavigator.startActivityForResultWithExtras(
            this,
            NoteActivity::class.java,
            8087,
            extra
        )

    }

    /**
     * Carries the constructor arguments, since the view model has no default constructor for
     * ViewModelProviders to call.
     */
    private class RequiredFieldSupplementViewModelFactory(
        private val flowStatusId: String,
        private val task: Task,
        private val project: Project?,
        private val sceneFieldConfig: ProjectSceneFieldConfig?,
        private val permissionExpert: TaskPermissionExpert?
    ) : ViewModelProvider.Factory {
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            // Only RequiredFieldSupplementViewModel, or a class it can be assigned to, is built.
            // Any other request throws.
            if (modelClass.isAssignableFrom(RequiredFieldSupplementViewModel::class.java)) {
                @Suppress("UNCHECKED_CAST")
                return RequiredFieldSupplementViewModel(flowStatusId, task, project, sceneFieldConfig, permissionExpert) as T
            } else {
                throw IllegalArgumentException(" unKnown ViewModel class ")
            }
        }
    }

}
