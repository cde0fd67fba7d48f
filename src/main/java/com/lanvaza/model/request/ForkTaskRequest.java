/*
 * Describes a task copy: the new content, which primary and custom fields to copy, and where the
 * copy goes. Three constructors fill different targets, and any field a constructor does not set
 * stays null.
 */
package com.lanvaza.model.request;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ForkTaskRequest {
    private String _organizationId;


    private String _sprintId;
    private String _tasklistId;
    private String _stageId;
    private String _scenariofieldconfigId;
    private String content;

    /**
     * Gson writes this list under the key copyFields.
     */
    @SerializedName("copyFields")
    private List<String> primaryFields;
    private List<String> customfieldIds;

    /**
     * Organization target: the id parameter becomes _organizationId, while stage, sprint, task
     * list and config stay null.
     */
    public ForkTaskRequest(String id,
                           String content,
                           List<String> primaryFields,
                           List<String> customFields
    ) {

        this.content = content;
        _organizationId = id;
        this.primaryFields = primaryFields;
        this.customfieldIds = customFields;

    }

    /**
     * Six arguments select this overload and seven the next; all leading parameters are strings,
     * so swapped arguments still compile and land in the wrong field.
     */
    public ForkTaskRequest(String pStageId,
                           String confId,
                           String pSprintId,
                           String pTitle,
                           List<String> primaryFields,
                           List<String> customFields) {
        _stageId = pStageId;
        _scenariofieldconfigId = confId;
        _sprintId = pSprintId;
        content = pTitle;
        this.primaryFields = primaryFields;
        customfieldIds = customFields;
    }

    /**
     * Adds a task list id, passed before the title.
     */
    public ForkTaskRequest(String pStageId,
                           String pScenariofieldconfig_Id,
                           String pSprintId,
                           String pTaskListId,
                           String pTitle,
                           List<String> primaryFields,
                           List<String> customFields) {
        _stageId = pStageId;
        _scenariofieldconfigId = pScenariofieldconfig_Id;
        _sprintId = pSprintId;
        content = pTitle;
        _tasklistId = pTaskListId;
        this.primaryFields = primaryFields;
        customfieldIds = customFields;
    }
}
