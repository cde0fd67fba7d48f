/*
 * Drives a screen where the user fills in the fields a task still needs before it can move to the
 * flow status given by taskFlowStatusId. On creation it loads three things one after another, but
 * only when they were not passed in: task permissions, the project and the scene field config. It
 * then fetches the required fields and splits them into an executor holder, a start date holder, a
 * due date holder and a list of other fields, each held in LiveData. The change methods edit those
 * holders, and the combiner built by changeFieldRequest copies them into the shared updateRequest.
 * canClickDone reports whether every required entry has a value, and submitChanges sends
 * updateRequest as it stands at that moment.
 */
package com.lanvaza.lanvaza.task.field

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.core.ProjectGroup
import app.core.TaskRepository
import app.core.UserSession
import com.lanvaza.model.CustomField
import com.lanvaza.model.Member
import com.lanvaza.model.Project
import com.lanvaza.model.RequiredField
import com.lanvaza.model.Tag
import com.lanvaza.model.Task
import com.lanvaza.model.permission.CustomTaskPermission
import com.lanvaza.model.request.UpdateMultipleFieldRequest
import com.lanvaza.model.scenefieldconfig.ProjectSceneFieldConfig
import com.lanvaza.model.scrum.Sprint
import com.lanvaza.permission.task.TaskPermissionExpert
import com.lanvaza.lanvaza.task.TaskPermissionRepository
import com.lanvaza.utils.LogUtils
import com.lanvaza.utils.ToastUtils
import com.lanvaza.utils.findFirst
import io.reactivex.Completable
import io.reactivex.disposables.CompositeDisposable
import schedulers.SchedulerProvider
import taskfield.DueDateField
import taskfield.ExecutorField
import taskfield.ItemSceneField
import taskfield.StartDateField
import java.util.Date

/**
 * project, sceneFieldConfig and permissionExpert may be null; the init chain then loads whichever
 * ones are missing.
 */
class RequiredFieldSupplementViewModel(
  private val taskFlowStatusId: String,
  val task: Task,
  project: Project?,
  sceneFieldConfig: ProjectSceneFieldConfig?,
  permissionExpert: TaskPermissionExpert?
) : ViewModel() {

  private val requiredFieldService = TaskRepository()
  private val projectService = ProjectGroup()
  private val taskPermissionRepository = TaskPermissionRepository()

  /**
   * Read once when the view model is built; isCreator and isExecutor compare the task against this
   * value.
   */
  private val currentUserId = UserSession().getUserId()

  /**
   * These are mutable copies so the loaders can fill them in after the constructor has run.
   */
  private var project: Project? = project
  private var sceneFieldConfig: ProjectSceneFieldConfig? = sceneFieldConfig
  private var permissionExpert = permissionExpert

  /**
   * Only the combiner in changeFieldRequest writes this request; buildUpdatedTask and
   * submitChanges read it.
   */
  val updateRequest: UpdateMultipleFieldRequest = UpdateMultipleFieldRequest()

  /**
   * Holds every running subscription so that onCleared can end them together.
   */
  private val disposables = CompositeDisposable()

  // liveData
  private val executorFieldLiveData = MutableLiveData<ExecutorField?>()
  /**
   * Each private MutableLiveData has a read-only view, which the public getters hand out.
   */
  private val executorFieldObservable: LiveData<ExecutorField?> = executorFieldLiveData

  private val startDateFieldLiveData = MutableLiveData<StartDateField?>()
  private val startDateFieldObservable: LiveData<StartDateField?> = startDateFieldLiveData

  private val dueDateFieldLiveData = MutableLiveData<DueDateField?>()
  private val dueDateFieldObservable: LiveData<DueDateField?> = dueDateFieldLiveData

  private val requiredFieldsLiveData = MutableLiveData<List<ItemSceneField>?>()
  private val requiredFieldsObservable: LiveData<List<ItemSceneField>?> = requiredFieldsLiveData

  private val selectedFieldLiveData = MutableLiveData<ItemSceneField?>()
  private val selectedFieldObservable: LiveData<ItemSceneField?> = selectedFieldLiveData

  private val updateSuccessLiveData = MutableLiveData<Boolean>()
  private val updateSuccessObservable: LiveData<Boolean> = updateSuccessLiveData

  init {
    // 如果传进来的 sceneFieldConfig 为 null,就先从 task 中获取
    this.sceneFieldConfig = sceneFieldConfig ?: task.sceneFieldConfig
    // Runs after the fallback above, so loadSceneFieldConfig skips its network calls when the
    // task's own config already has sceneField.
    loadInitialData()
  }

  /**
   * The button is enabled only when all four checks pass. For example, an executor holder with
   * null content gives false. A start date holder with a null date passes only when
   * isSupplementRequiredField is false. A null holder means that field is not required.
   */
  private val canClickDoneLiveData: LiveData<Boolean> = QuadMediatorLiveData(
      executorFieldObservable,
      startDateFieldObservable,
      dueDateFieldObservable,
      requiredFieldsObservable
  ) { executor, startDate, dueDate, requiredFields ->
    // 执行者: 存在该字段时必须选择执行者
    ((executor == null || executor.content != null) &&
        // 开始时间: 需要补充时必须填写, 不需要补充时可以为空
        (startDate == null || startDate.date != null || startDate.date == null && !startDate.isSupplementRequiredField) &&
        // 截止时间: 需要补充时必须填写, 不需要补充时可以为空
        (dueDate == null || dueDate.date != null || !dueDate.isSupplementRequiredField && dueDate.date == null) &&
        // requiredFields 中没有未填写的必填项
        requiredFields?.findFirst {
          // 内容为空时: 自定义字段以是否已填写为准, 其他字段视为未填写
          it.content == null && when {
            // A custom field with null content counts as missing only while its isFilled is false.
            // Any other field with null content is always missing.
            it.sceneField?.customField != null -> it.sceneField?.customField?.isFilled == false
            else -> true
          }
        } == null)
  }

  private fun loadInitialData() {
    // concatArray subscribes to each Completable only after the previous one completes. This means
    // the permissions and the project are in place before the scene config step begins.
    val initDataCompletable = Completable.concatArray(
        loadTaskPermission(task._projectId),
        createProjectLoadCompletable(),
        loadSceneFieldConfig(task._projectId)
    )

    // On success, back on the main thread, the project is given to the permission expert and the
    // required fields are fetched. On an error in any step, only a log entry is written and no
    // required fields are loaded.
    disposables.add(initDataCompletable.observeOn(SchedulerProvider.mainThread())
        .subscribe({ syncPermissionProject(this) }) { e ->
          logInitDataError(e)
        })
  }

  private fun logInitDataError(e: Throwable) {
    LogUtils.error("initDataCompletable", e, e)
  }

  /**
   * Maps each RequiredField by its fieldType and skips entries whose type is null. Executor, start
   * date and due date go to their own holders, which are marked as required. Every other type
   * becomes an ItemSceneField with null content.
   */
  private fun buildRequiredFields(requiredFields: List<RequiredField>) {
    val supplementRequiredFieldList = mutableListOf<ItemSceneField>()
    requiredFields.forEach {
      when (it.field?.fieldType ?: return@forEach) {
        "executor" -> {
          val sceneField = sceneFieldConfig?.basicFields?.findFirst { it.fieldType == "executor" }
          // The executor holder starts with no member, so canClickDone stays false until
          // changeExecutor supplies one.
          executorFieldLiveData.value = ExecutorField(null, sceneField)
        }

        "startDate" -> {
          // Creates a non-required due date holder from the task if none exists yet, so both dates
          // appear together. If dueDate is also in the list, its own case below replaces that
          // holder with a required one.
          changeDueDate(task.dueDate)
          val sceneField = sceneFieldConfig?.basicFields?.findFirst { it.fieldType == "startDate" }
          startDateFieldLiveData.value = StartDateField(task.startDate, true, sceneField)
        }

        "dueDate" -> {
          changeStartDate(task.startDate)
          val sceneField = sceneFieldConfig?.basicFields?.findFirst { it.fieldType == "dueDate" }
          dueDateFieldLiveData.value = DueDateField(task.dueDate, true, sceneField)
        }

        "customfield" -> {
          // A custom field entry without an id is skipped.
          val id = it.field?.customFieldId ?: return@forEach
          var sceneField = sceneFieldConfig?.sceneField?.findFirst { it._customfieldId == id }
          sceneField?.let {
            // Copies the entity id from the scene field onto its custom field when the custom
            // field does not have one.
            if (it.customField != null && it.customField.customFieldEntityId == null) {
              it.customField.customFieldEntityId = it.customfieldentityId
            }
          }
          // sceneField is null when no config entry has this id. The item is still added, with
          // null content.
          supplementRequiredFieldList.add(ItemSceneField(null, sceneField))
        }

        else -> {
          val fieldType = it.field?.fieldType ?: return@forEach
          // Other field types are matched by fieldType against the config's sceneField list.
          val sceneField = sceneFieldConfig?.sceneField?.findFirst { fieldType == it.fieldType }
          supplementRequiredFieldList.add(ItemSceneField(null, sceneField))
        }
      }
    }
    // Published once after the loop, so observers receive the whole list in a single update.
    requiredFieldsLiveData.value = supplementRequiredFieldList
  }

  /**
   * Fetches the project only when none was passed in and the task has a project id. doOnNext
   * stores the result, and ignoreElements keeps just the completion.
   */
  private fun createProjectLoadCompletable(): Completable =
      if (project == null && task._projectId != null) {
        projectService.getProjectById(task._projectId)
            .doOnNext { updateProject(this, it) }
            .ignoreElements()
      } else {
        Completable.complete()
      }

  private fun updateProject(viewModel: RequiredFieldSupplementViewModel, project: Project) {
    viewModel.project = project
  }

  private fun fetchRequiredFields() {
    // Passes the config id resolved during loading, which is why this call waits for the init
    // chain to finish.
    disposables.add(requiredFieldService.getRequiredFields(task._id, taskFlowStatusId, sceneFieldConfig?._id)
        .observeOn(SchedulerProvider.mainThread())
        .subscribe({
          onRequiredFieldsLoaded(this, it)
        }) {
          logRequiredFieldError(it)
        })
  }

  private fun onRequiredFieldsLoaded(viewModel: RequiredFieldSupplementViewModel, requiredFields: List<RequiredField>) {
    viewModel.buildRequiredFields(requiredFields)
  }

  private fun logRequiredFieldError(e: Throwable) {
    LogUtils.error("getRequiredField", e, e)
  }

  /**
   * When no expert was passed in, one is created for the current user before the request starts.
   * This lets applyTaskPermission set its priority privileges when the permission arrives.
   */
  private fun loadTaskPermission(projectId: String?): Completable =
      if (permissionExpert == null) {
        permissionExpert = TaskPermissionExpert(currentUserId)
        taskPermissionRepository.getTaskPermission(projectId)
            .doOnNext { applyTaskPermission(this, it) }
            .ignoreElements()
      } else {
        Completable.complete()
      }

  private fun applyTaskPermission(viewModel: RequiredFieldSupplementViewModel, permission: CustomTaskPermission) {
    viewModel.permissionExpert?.setPriorityPrivilegesBean(permission.priorityPrivileges)
  }

  /**
   * Loads when there is no config, or when the config has no sceneField list. Without a project id
   * it completes and changes nothing.
   */
  private fun loadSceneFieldConfig(projectId: String?): Completable =
      if (sceneFieldConfig == null || sceneFieldConfig?.sceneField == null) {
        if (projectId != null) {
          val getSceneFieldConfigObservable = projectService.getSceneFieldConfigs(projectId, "task", false)
          val customFieldObservable = projectService.getCustomFields(projectId)
          // The zipper pairs the config list with the custom field list and resolves the config as
          // a side effect; its return value is discarded by ignoreElements.
          val zippedObservable = getSceneFieldConfigObservable.zipWith(customFieldObservable) { configs, fields ->
            resolveSceneFieldConfig(this, configs, fields)
          }
          zippedObservable.ignoreElements()
        } else {
          Completable.complete()
        }
      } else {
        Completable.complete()
      }

  private fun resolveSceneFieldConfig(viewModel: RequiredFieldSupplementViewModel,
                                      configs: List<ProjectSceneFieldConfig>,
                                      customFields: List<CustomField>) {
    // Prefers the config whose id matches the task's sceneFieldConfigId and falls back to the
    // default config. If neither matches, sceneFieldConfig becomes null.
    val config = configs.findFirst { config ->
      config._id == viewModel.task.sceneFieldConfigId
    } ?: configs.findFirst { config ->
      config.isDefault
    }
    config?.sceneField?.forEach { sceneField ->
      if (sceneField._customfieldId != null && sceneField.customField == null) {
        // Attaches the matching CustomField to each scene field that has a custom field id but no
        // object yet.
        sceneField.customField = customFields.findFirst { customField ->
          customField._customfieldId == sceneField._customfieldId
        }
      }
    }
    viewModel.sceneFieldConfig = config
  }

  fun getRequiredFields(): LiveData<List<ItemSceneField>?> {

    return requiredFieldsObservable
  }

  fun getStartDateFieldLiveData(): LiveData<StartDateField?> {
    return startDateFieldObservable
  }

  /**
   * Compares with equals. The content is set, marked as selected and the same list instance is
   * re-posted only when the value differs. If no item has this type and any is non-null,
   * selectedField becomes null and the list is re-posted unchanged.
   */
  fun changeBasicSceneField(type: String, any: Any?) {
    val list = requiredFieldsObservable.value

    val requiredField = list?.findFirst { it.sceneField?.fieldType == type }

    if (requiredField?.content != any) {
      requiredField?.content = any
      selectedFieldLiveData.value = requiredField
      requiredFieldsLiveData.value = list
    }

  }

  /**
   * Returns "subtask" for a task that has an ancestor and is not itself an ancestor; otherwise it
   * returns an empty string.
   */
  fun getTaskType(): String {
    return if (task.ancestor != null && !task.isAncestor) {
      "subtask"
    } else {
      ""
    }
  }

  /**
   * Field values come from updateRequest, while the identity and hierarchy fields come from the
   * original task. Any other fields keep the defaults of a new Task.
   */
  fun buildUpdatedTask(): Task {

    val updatedTask = Task()
    val oldTask = task
    // 执行者
    updatedTask._executorId = updateRequest.executorId
    // 标签
    updatedTask.tagIds = updateRequest.tagIds?.toTypedArray()
    // 开始时间、截止时间
    updatedTask.startDate = updateRequest.startDate
    updatedTask.dueDate = updateRequest.dueDate
    // 备注
    updatedTask.note = updateRequest.note
    // 故事点
    updatedTask.storyPoint = updateRequest.storyPoint
    // 完成进度
    updatedTask.progress = updateRequest.progress
    // 评分
    updatedTask.rating = updateRequest.rating
    // custom field
    updatedTask.customfields = updateRequest.customFields
    // scene field config id
    updatedTask.sceneFieldConfigId = oldTask.sceneFieldConfigId
    // sprint id
    updatedTask.sprintId = updateRequest.sprintId
    // ancestor
    updatedTask.ancestor = oldTask.ancestor
    // ancestor ids
    updatedTask.ancestorIds = oldTask.ancestorIds
    // organization id
    updatedTask._organizationId = oldTask._organizationId
    // project id
    updatedTask._projectId = oldTask._projectId
    // id
    updatedTask._id = oldTask._id

    return updatedTask
  }

  fun changeCustomField(customField: CustomField) {
    val list = requiredFieldsObservable.value
    val requiredField = list?.findFirst { it.sceneField?._customfieldId == customField._customfieldId }

    if (requiredField != null) {
      val sceneField = requiredField.sceneField

      if (sceneField != null) {
        sceneField.customField.customFieldValues = customField.customFieldValues
        sceneField.customField.workValues = customField.workValues
        sceneField.isFilled = customField.isFilled
        // Content holds the custom field only while it is filled and becomes null when it is
        // cleared, which feeds the check in canClickDone.
        requiredField.content = if (customField.isFilled) customField else null
        selectedFieldLiveData.value = requiredField
        requiredFieldsLiveData.value = list
      }
    }
  }

  fun changeDueDate(date: Date?) {
    // Reuses the existing holder, or creates a non-required one tied to the dueDate basic field.
    // The date is then set and re-posted, so the combiners run again.
    val dueDateField = dueDateFieldObservable.value ?: DueDateField(date, false, sceneFieldConfig?.basicFields?.findFirst {
      it.fieldType == "dueDate"
    })
    dueDateField.date = date
    dueDateFieldLiveData.value = dueDateField
  }

  fun changeExecutor(selectedItem: Member?) {
    // When the task has no executor holder, this re-posts null and changes nothing.
    val executorField = executorFieldLiveData.value
    executorField?.content = selectedItem
    executorFieldLiveData.value = executorField
  }

  fun changeFieldRequest(): LiveData<UpdateMultipleFieldRequest> {

    // Each call returns a new combined LiveData. Every emission rewrites updateRequest from the
    // current holders. For example, a sprint item with null content sets sprintId to null.
    return QuadMediatorLiveData(executorFieldObservable, startDateFieldObservable, dueDateFieldObservable, requiredFieldsObservable) {
      executorField, startDateFieldf, dueDateField, requiredFields ->
      updateRequest.executorId = executorField?.content?._id

      updateRequest.dueDate = dueDateField?.date
      updateRequest.startDate = startDateFieldf?.date

      // customFields is reset on each emission so that repeated emissions do not add duplicates.
      // Fields whose types are absent from the list keep their earlier values.
      updateRequest.customFields = ArrayList()
      requiredFields?.forEach {

        when (it.sceneField?.fieldType ?: return@forEach) {
          "sprint" -> {
            updateRequest.sprintId = (it.content as Sprint?)?._id
          }

          "tag" -> {
            updateRequest.tagIds = (it.content as List<Tag>?)?.map { it._id }
          }

          "note" -> {
            updateRequest.note = it.content as String?
          }

          "storyPoint" -> {
            updateRequest.storyPoint = it.content as String?
          }

          "taskProgress" -> {
            // A null progress becomes 0f and a null rating becomes 0; otherwise the content must
            // be a Float or an Int.
            updateRequest.progress = if (it.content == null) 0f else it.content as Float
          }

          "rating" -> {
            updateRequest.rating = if (it.content == null) 0 else it.content as Int
          }

          "customfield" -> {
            // Adds the scene field's custom field, which changeCustomField has already updated.
            updateRequest.customFields.add(it.sceneField?.customField)
          }
        }
      }

      return@QuadMediatorLiveData updateRequest
    }
  }

  fun changeStartDate(date: Date?) {
    // Mirrors changeDueDate: it reuses the existing holder, or creates a non-required one tied to
    // the startDate basic field.
    val startDateField = startDateFieldObservable.value
            ?: StartDateField(date, false,
                    sceneFieldConfig?.basicFields?.findFirst {
                      it.fieldType == "startDate"
                    })
    startDateField.date = date
    startDateFieldLiveData.value = startDateField
  }

  fun getCanClickDone(): LiveData<Boolean> {
    return canClickDoneLiveData
  }

  fun getUpdateSuccess(): LiveData<Boolean> {
    return updateSuccessObservable
  }

  fun getSelectedField(): LiveData<ItemSceneField?> {
    return selectedFieldObservable
  }

  fun isCreator(): Boolean {
    return currentUserId == task._creatorId
  }

  fun isExecutor(): Boolean {
    return currentUserId == task._executorId
  }

  fun getDueDateFieldLiveData(): LiveData<DueDateField?> {
    return dueDateFieldObservable
  }

  fun submitChanges() {

    // A clearing call is prepared only for a non-required due date holder whose request date is
    // null while the task has a date. For example, the task has a due date and the user cleared
    // it, so setTaskDueDate is called with null.
    val updateDueDateTask: Completable = dueDateFieldObservable.value?.let {
      if (!it.isSupplementRequiredField) {
        // 非必填的截止时间被清空时, 单独清除任务的截止时间
        if (updateRequest.dueDate == null && updateRequest.dueDate != task.dueDate) {
          requiredFieldService.setTaskDueDate(task._id, null as Date?, task.ancestor == null)
              .ignoreElements()
        } else {
          Completable.complete()
        }
      } else {
        Completable.complete()
      }
    } ?: Completable.complete()

    // Follows the same rule for the start date, sending the null date from the request.
    val updateStartDateTask: Completable = startDateFieldObservable.value?.let {
      if (!it.isSupplementRequiredField) {
        // 非必填的开始时间被清空时, 单独清除任务的开始时间
        if (updateRequest.startDate == null && updateRequest.startDate != task.startDate) {
          requiredFieldService.setTaskStartDate(task._id, updateRequest.startDate, false)
              .ignoreElements()
        } else {
          Completable.complete()
        }
      } else {
        Completable.complete()
      }
    } ?: Completable.complete()

    // Concatenation runs the clearing calls before the multi-field update. If any step fails, the
    // later steps do not run and the error handler is called.
    val allUpdateTask: Completable = Completable.concatArray(
      updateDueDateTask,
      updateStartDateTask,
      requiredFieldService.updateMultipleFields(task._id, updateRequest)
    )

    disposables.add(allUpdateTask.observeOn(SchedulerProvider.mainThread())
        .subscribe({ onUpdateSuccess(this) }, { e -> onUpdateError(this, e) }))
  }

  private fun onUpdateSuccess(viewModel: RequiredFieldSupplementViewModel) {
    viewModel.updateSuccessLiveData.value = true
  }

  private fun onUpdateError(viewModel: RequiredFieldSupplementViewModel, e: Throwable) {
    // Reports failure and shows the error message, if there is one, as a toast.
    viewModel.updateSuccessLiveData.value = false
    e.message?.run {
      ToastUtils.showToast(this)
    }
  }

  private fun syncPermissionProject(viewModel: RequiredFieldSupplementViewModel) {
    // Runs only after all three init steps have completed, so project holds whatever the chain
    // loaded.
    viewModel.permissionExpert?.setProject(viewModel.project)
    viewModel.fetchRequiredFields()
  }

  fun getExecutorFieldLiveData(): LiveData<ExecutorField?> {
    return executorFieldObservable
  }

  fun getProject(): Project? {
    return project
  }

  fun getSceneFieldConfig(): ProjectSceneFieldConfig? {
    return sceneFieldConfig
  }

  override fun onCleared() {
    // Disposes of any requests that are still running, so no callback reaches a cleared view
    // model.
    disposables.clear()
    super.onCleared()
  }
}
