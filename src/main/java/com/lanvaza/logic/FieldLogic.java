package com.lanvaza.logic;

import androidx.annotation.Nullable;

import com.lanvaza.model.CustomFieldValue;
import com.lanvaza.model.response.AdvancedFieldCreateUrlResponse;
import com.lanvaza.repo.FieldRepo;
import com.lanvaza.repo.RepoFactory;

import io.reactivex.Single;

import java.util.List;

/**
 * Forwards custom-field requests to the FieldRepo from RepoFactory. It adds no validation or
 * mapping.
 */
public class FieldLogic {

    private FieldRepo repo = RepoFactory.getFieldRepo();

    public Single<AdvancedFieldCreateUrlResponse> getFieldCreateUrl(String fieldType, String objectType,
                                                                     String objectId, String projectId, String organizationId) {
        return repo.getFieldCreateUrl(fieldType, objectType, objectId, projectId, organizationId);
    }

    /**
     * The nullable ids are passed on as null. Callers may leave out any of project, organization
     * or parent task.
     */
    public Single<List<CustomFieldValue>> getCustomFieldValues(String objectId, String objectType,
                                                               @Nullable String projectId, @Nullable String organizationId, @Nullable String parentTaskId) {
        return repo.getCustomFieldValues(objectId, objectType, projectId, organizationId, parentTaskId);
    }

    /**
     * Argument order differs from getCustomFieldValues. The repo call below keeps this method's
     * order, so match it when adding parameters.
     */
    public Single<List<CustomFieldValue>> getCustomFieldValuesForObject(String objectId, String objectType, @Nullable String parentTaskId
            , @Nullable String parentTypeId, @Nullable String projectId, String taskId) {
        return repo.getAdvancedCustomFieldValues(objectId, objectType, parentTaskId, parentTypeId, projectId, taskId);
    }
}
