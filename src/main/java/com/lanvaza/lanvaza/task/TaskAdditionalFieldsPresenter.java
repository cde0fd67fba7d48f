/*
 * Builds the list of prompts for task fields that are still empty and hands it to a
 * TaskFieldTypeView. start checks for a task, scene fields and either a project or a personal
 * task, then walks the scene field configuration in addSceneFieldPrompts and the given custom
 * fields in addCustomFieldPrompts, both appending AppFieldType entries to fieldTypes. Each prompt
 * carries whether the current user may edit it, from RolePermissions for scene fields and from a
 * TaskPermissionExpert for custom fields. The finished list goes to the view in one showFieldTypes
 * call.
 */
package com.lanvaza.lanvaza.task;

import com.lanvaza.model.AppFieldType;
import com.lanvaza.model.CustomField;
import com.lanvaza.model.Project;
import com.lanvaza.model.Task;
import com.lanvaza.model.permission.CustomTaskPermission;
import com.lanvaza.model.scenefieldconfig.SceneField;
import com.lanvaza.permission.task.TaskAction;
import com.lanvaza.permission.task.TaskPermissionExpert;
import com.lanvaza.lanvaza.common.BasePresenter;
import com.lanvaza.utils.ValidationUtils;

import app.core.RolePermissions;
import app.core.TaskRepository;

import java.util.ArrayList;
import java.util.List;

public class TaskAdditionalFieldsPresenter extends BasePresenter {

    private TaskFieldTypeView view;
    private Task task;
    private List<SceneField> sceneFields;
    private List<CustomField> customFields;
    private List<AppFieldType> fieldTypes;
    private TaskPermissionExpert permissionExpert;
    private Project project;

    public TaskAdditionalFieldsPresenter(TaskFieldTypeView view, Project project, Task task, List<SceneField> sceneFields, List<CustomField> customFields) {
        this.view = view;
        this.task = task;
        this.sceneFields = sceneFields;
        this.project = project;
        this.customFields = customFields;
        // fieldTypes is only ever appended to, so a second start call adds its prompts after those
        // of the first.
        fieldTypes = new ArrayList<>();
        // This expert receives the project, task and priority privileges later, in start and
        // setPriorityPrivileges.
        permissionExpert = new TaskPermissionExpert(getToken());
    }

    /**
     * Combines the field's allowed roles, member identities and actors with whether the current
     * user created or executes the task, and lets RolePermissions.canAccessProject decide.
     */
    private boolean canEditField(SceneField sceneField, Project project) {
        return RolePermissions.canAccessProject(project,
                sceneField.getAllowedRoleIds(),
                sceneField.getAllowedMemberIdentityIds(),
                sceneField.getAllowedActors(), isCreator(), isExecutor());
    }

    private boolean isCreator() {
        // The user is matched by comparing the id with getToken(); a null creator id means not the
        // creator.
        return task.get_creatorId() != null && task.get_creatorId().equals(getToken());
    }

    private boolean isExecutor() {
        return task.get_executorId() != null && task.get_executorId().equals(getToken());
    }

    private void addCustomFieldPrompts() {
        // A null customFields list adds no prompts.
        if (customFields != null) {

            // A separate expert, set up here with the task and project, shadows the field; one
            // PUT_ADDITIONAL_CUSTOMFIELD check gives the edit flag for every custom field prompt.
            TaskPermissionExpert permissionExpert = new TaskPermissionExpert(getToken());
            permissionExpert.setTask(task);
            permissionExpert.setProject(project);
            boolean canEdit = permissionExpert.hasPermission(TaskAction.PUT_ADDITIONAL_CUSTOMFIELD);

            for (CustomField customField : customFields) {
                // Filled custom fields get no prompt.
                if (customField.isFilled()) {
                    continue;
                }
                AppFieldType appFieldType = new AppFieldType(2);
                appFieldType.setCustomField(customField);
                appFieldType.setHasPermission(canEdit);
                fieldTypes.add(appFieldType);
            }
        }
    }

    // Adds a prompt for every scene field the task has not filled yet.
    private void addSceneFieldPrompts() {
        for (SceneField field : sceneFields) {
            // The edit flag is worked out for every field, even one already filled or of a type no
            // case handles.
            boolean canEdit = canEditField(field, project);
            // Field types not listed below add no prompt.
            switch (field.getFieldType()) {
                case "tag":
                    if (task.getTagIds() == null || task.getTagIds().length == 0) {
                        AppFieldType appFieldType = new AppFieldType(8);
                        appFieldType.setHasPermission(canEdit);
                        fieldTypes.add(appFieldType);
                    }
                    break;
                case "storyPoint":
                    if (task.getStoryPoint() == null) {
                        AppFieldType appFieldType = new AppFieldType(3);
                        appFieldType.setHasPermission(canEdit);
                        fieldTypes.add(appFieldType);
                    }
                    break;
                case "taskProgress":
                    // Progress 0 counts as unfilled, so a task at 0 percent gets the prompt.
                    if (task.getProgress() == 0) {
                        AppFieldType appFieldType = new AppFieldType(4);
                        appFieldType.setHasPermission(canEdit);
                        fieldTypes.add(appFieldType);
                    }
                    break;
                case "priority":
                    if (task.getPriority() == null) {
                        AppFieldType appFieldType = new AppFieldType(7);
                        appFieldType.setHasPermission(canEdit);
                        fieldTypes.add(appFieldType);
                    }
                    break;
                case "note":
                    if (ValidationUtils.isEmpty(task.getNote())) {
                        AppFieldType appFieldType = new AppFieldType(6);
                        // The note prompt also carries the field's default text.
                        appFieldType.setDefaultNote(field.getDefaultValue());
                        appFieldType.setHasPermission(canEdit);
                        fieldTypes.add(appFieldType);
                    }
                    break;
                case "worktimes":
                    // Work time counts as unfilled when there is no summary or both total and used
                    // time are 0; either value above 0 suppresses the prompt.
                    if (task.getWorkLogSummary() == null || (task.getWorkLogSummary().getTotalTime() == 0
                            && task.getWorkLogSummary().getUsedTime() == 0)) {
                        AppFieldType appFieldType = new AppFieldType(5);
                        appFieldType.setHasPermission(canEdit);
                        fieldTypes.add(appFieldType);
                    }
                    break;
                case "sprint":
                    if (ValidationUtils.isEmpty(task.getSprintId())) {
                        AppFieldType appFieldType = new AppFieldType(10);
                        appFieldType.setHasPermission(canEdit);
                        fieldTypes.add(appFieldType);
                    }
                    break;
                case "customfield":
                    // Custom fields marked not editable are skipped; a scene field without a
                    // custom field object still goes on.
                    if (field.getCustomField() == null || field.getCustomField().isEditable()) {
                        boolean isCustomFilled = false;
                        // A custom field absent from the task stays unfilled: field Y missing from
                        // the task's custom fields yields a prompt, while field X present and
                        // filled yields none.
                        if (task.getCustomfields() != null && !task.getCustomfields().isEmpty()) {
                            for (CustomField customField : task.getCustomfields())
                                if (customField.get_customfieldId().equals(field.get_customfieldId())) {
                                    // The filled state is read from the matching task entry.
                                    isCustomFilled = customField.isFilled();
                                    break;
                                }
                        }
                        // Types that CustomField.isNotSupportType rejects get no prompt even when
                        // empty.
                        if (!isCustomFilled && (field.getCustomField() == null || !CustomField.isNotSupportType(field.getCustomField().getType()))) {
                            AppFieldType appFieldType = new AppFieldType(2);
                            appFieldType.setCustomField(field.getCustomField());
                            appFieldType.setHasPermission(canEdit);
                            fieldTypes.add(appFieldType);
                        }
                    }
                    break;
            }
        }
    }

    @Override
    public void start() {
        super.start();
        // Needs a task, a scene field list, and either a project or a personal task; otherwise the
        // view is never called.
        if ((TaskRepository.isPersonalTask(task) || project != null) && task != null && sceneFields != null) {
            permissionExpert.setProject(project);
            permissionExpert.setTask(task);
            // Scene prompts come first and custom-field prompts after them, which fixes their
            // order in the shown list.
            addSceneFieldPrompts();
            addCustomFieldPrompts();
            view.showFieldTypes(fieldTypes);
        }
    }

    public void setPriorityPrivileges(CustomTaskPermission result) {
        // Stored on the presenter's own permission expert, not on the local one
        // addCustomFieldPrompts creates.
        this.permissionExpert.setPriorityPrivilegesBean(result.getPriorityPrivileges());
    }
}
