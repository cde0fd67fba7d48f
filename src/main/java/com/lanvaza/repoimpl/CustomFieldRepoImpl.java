/*
 * Serves custom field reads and updates by handing every call to a network-backed repository and
 * returning its reactive stream unchanged, with no caching, scheduling or mapping added here.
 */
package com.lanvaza.repoimpl;

import com.lanvaza.model.CustomFieldValue;
import com.lanvaza.model.Task;
import com.lanvaza.model.Work;
import com.lanvaza.model.response.CustomFieldValueResponse;
import com.lanvaza.repo.CustomFieldRepo;
import com.lanvaza.repoimpl.db.CustomFieldRepoDbImpl;
import com.lanvaza.repoimpl.network.CustomFieldRepoNetworkImpl;

import io.reactivex.Observable;
import io.reactivex.Single;

import java.util.List;

public class CustomFieldRepoImpl implements CustomFieldRepo {
    /**
     * Assigned once in the constructor, and every method below reads it, so it must be set before
     * any call.
     */
    private CustomFieldRepo networkRepo;

    public CustomFieldRepoImpl() {
        this.networkRepo = new CustomFieldRepoNetworkImpl();
        new CustomFieldRepoDbImpl();
    }

    @Override
    public Single<CustomFieldValueResponse> getCustomFieldValues(String orgId, String projectId, String fieldId) {
        // Returns a Single, so a subscriber gets one response or an error, while the update
        // methods below return an Observable of Task.
        return this.networkRepo.getCustomFieldValues(orgId, projectId, fieldId);
    }

    @Override
    public Observable<Task> updateTaskCustomFieldValues(String taskId, String fieldId, List<CustomFieldValue> values) {
        return this.networkRepo.updateTaskCustomFieldValues(taskId, fieldId, values);
    }

    @Override
    public Observable<Task> updateCustomFieldValues(String taskId, String fieldId, List<CustomFieldValue> values) {
        return this.networkRepo.updateCustomFieldValues(taskId, fieldId, values);
    }

    @Override
    public Observable<Task> updateEntityCustomFieldValues(String taskId, String fieldId, List<CustomFieldValue> values) {
        return this.networkRepo.updateEntityCustomFieldValues(taskId, fieldId, values);
    }

    /**
     * Takes a list of Work objects rather than CustomFieldValue items but still yields the updated
     * Task from the network layer.
     */
    @Override
    public Observable<Task> updateWorkCustomFieldValues(String taskId, String fieldId, List<Work> works) {
        return this.networkRepo.updateWorkCustomFieldValues(taskId, fieldId, works);
    }
}
