/*
 * Declares custom field reads and writes. Each of the four update methods sends a list for an
 * entity and emits a Task through an Observable, while getCustomFieldValues answers once with a
 * CustomFieldValueResponse.
 */
package com.lanvaza.repo;

import com.lanvaza.model.CustomFieldValue;
import com.lanvaza.model.Task;
import com.lanvaza.model.Work;
import com.lanvaza.model.response.CustomFieldValueResponse;
import io.reactivex.Observable;
import io.reactivex.Single;
import java.util.List;

/**
 * The operations of CustomFieldRepo, as its implementations provide them:
 * CustomFieldRepoImpl, CustomFieldRepoNetworkImpl.
 */
public interface CustomFieldRepo {
    Observable<Task> updateCustomFieldValues(String id, String entityType, List<CustomFieldValue> customfieldValues);

    Observable<Task> updateTaskCustomFieldValues(String id, String entityType, List<CustomFieldValue> customfieldValues);

    Single<CustomFieldValueResponse> getCustomFieldValues(String projectId, String entityType, String entityId);

    Observable<Task> updateEntityCustomFieldValues(String id, String entityType, List<CustomFieldValue> values);

    /**
     * Sends Work items with a projectId, instead of CustomFieldValue items with an entityType.
     */
    Observable<Task> updateWorkCustomFieldValues(String id, String projectId, List<Work> works);
}
