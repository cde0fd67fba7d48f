/*
 * Declares custom field changes on a task: the set, update, clear and attach-works calls each take
 * two ids and a list body and emit the resulting Task, while getCustomFieldValues reads the values
 * once through a Single.
 */
package api2;

import com.lanvaza.model.CustomFieldValue;
import com.lanvaza.model.Task;
import com.lanvaza.model.Work;
import com.lanvaza.model.response.CustomFieldValueResponse;

import io.reactivex.Observable;
import io.reactivex.Single;

import java.util.List;

public interface CustomFieldService {
    Observable<Task> setCustomFieldValues(String teamId, String linkId, List<CustomFieldValue> body);

    Observable<Task> updateCustomFieldValues(String objectId, String id, List<CustomFieldValue> body);

    Observable<Task> attachWorksToTask(String teamId, String objectType, List<Work> works);

    Observable<Task> clearCustomFieldValues(String workId, String customFieldId, List<CustomFieldValue> taskId);

    Single<CustomFieldValueResponse> getCustomFieldValues(String sourceType, String objectId, String str);
}
