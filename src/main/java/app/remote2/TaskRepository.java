/*
 * Forwards reading custom field values and changing them on a task, including attaching works, to
 * a network-backed implementation. Each remote stream is returned unchanged, and no method here
 * reads or writes the cache delegate.
 */
package app.remote2;

import app.remote.CustomFieldNetworkRepo;

import com.lanvaza.model.CustomFieldValue;
import com.lanvaza.model.Task;
import com.lanvaza.model.Work;
import com.lanvaza.model.response.CustomFieldValueResponse;

import io.reactivex.Observable;
import io.reactivex.Single;

import java.util.List;

import api2.CustomFieldService;
import app.local.CustomFieldRepositoryImpl;

public class TaskRepository implements CustomFieldService {

    private CustomFieldService remote = new CustomFieldNetworkRepo();
    private CustomFieldService cache = new CustomFieldRepositoryImpl();

    @Override
    public Single<CustomFieldValueResponse> getCustomFieldValues(String organizationId, String taskId,
                                                               String objectType) {
        // Reads values for any objectType, not only tasks, and returns the whole response as one
        // Single.
        return remote.getCustomFieldValues(organizationId, taskId, objectType);
    }

    @Override
    public Observable<Task> updateCustomFieldValues(String organizationId, String taskId, List<CustomFieldValue> customfields) {
        // Update, set and clear all take the same list shape and emit the resulting Task. How each
        // one treats that list is decided by the remote implementation.
        return remote.updateCustomFieldValues(organizationId, taskId, customfields);
    }

    @Override
    public Observable<Task> setCustomFieldValues(String organizationId, String taskId, List<CustomFieldValue> customfields) {
        return remote.setCustomFieldValues(organizationId, taskId, customfields);
    }

    @Override
    public Observable<Task> clearCustomFieldValues(String organizationId, String taskId, List<CustomFieldValue> values) {
        return remote.clearCustomFieldValues(organizationId, taskId, values);
    }

    @Override
    public Observable<Task> attachWorksToTask(String organizationId, String taskId, List<Work> works) {
        // Like the field changes, emits the Task that remote returns after the works are attached,
        // and stores nothing locally.
        return remote.attachWorksToTask(organizationId, taskId, works);
    }
}
