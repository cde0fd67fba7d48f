package app.local;

import api2.CustomFieldService;

import com.lanvaza.model.CustomFieldValue;
import com.lanvaza.model.Task;
import com.lanvaza.model.Work;
import com.lanvaza.model.response.CustomFieldValueResponse;

import io.reactivex.Observable;
import io.reactivex.Single;

import java.util.List;

/**
 * Local side of app.remote2.TaskRepository's custom field calls. Custom field values are not
 * stored in the database apart from their task, so every call is the network's: Observables
 * complete empty and Singles fail with UnsupportedOperationException, the way the other local
 * caches answer what they don't hold.
 */
public class CustomFieldRepositoryImpl implements CustomFieldService {

    @Override
    public Observable<Task> setCustomFieldValues(String teamId, String linkId, List<CustomFieldValue> body) {
        return Observable.empty();
    }

    @Override
    public Observable<Task> updateCustomFieldValues(String objectId, String id, List<CustomFieldValue> body) {
        return Observable.empty();
    }

    @Override
    public Observable<Task> attachWorksToTask(String teamId, String objectType, List<Work> works) {
        return Observable.empty();
    }

    @Override
    public Observable<Task> clearCustomFieldValues(String workId, String customFieldId, List<CustomFieldValue> taskId) {
        return Observable.empty();
    }

    @Override
    public Single<CustomFieldValueResponse> getCustomFieldValues(String sourceType, String objectId, String str) {
        return Single.error(new UnsupportedOperationException("local custom field cache does not serve getCustomFieldValues"));
    }
}
