/*
 * Declares three asynchronous custom-field lookups. Each one returns an RxJava Single, so a
 * subscriber gets exactly one value or one error.
 */
package api2;

import com.lanvaza.model.CustomFieldValue;
import com.lanvaza.model.response.AdvancedFieldCreateUrlResponse;

import java.util.List;

public interface CustomFieldApi {
    io.reactivex.Single<List<CustomFieldValue>> getCustomFieldValues(String scope, String categoryId, String taskId, String projectId, String customFieldId);

    /**
     * Yields the same list type as getCustomFieldValues, but takes event, calendar and org ids in
     * place of task and project ids.
     */
    io.reactivex.Single<List<CustomFieldValue>> getCustomFieldValuesByScope(String scope, String categoryId, String eventId, String calendarId, String orgId, String customFieldId);

    io.reactivex.Single<AdvancedFieldCreateUrlResponse> getAdvancedFieldCreateUrl(String orgId, String key, String scope, String locale, String spaceId);
}
