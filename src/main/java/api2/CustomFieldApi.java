package api2;

import com.lanvaza.model.CustomFieldValue;
import com.lanvaza.model.response.AdvancedFieldCreateUrlResponse;

import java.util.List;

public interface CustomFieldApi {
    io.reactivex.a0_2<List<CustomFieldValue>> getCustomFieldValues(String scope, String categoryId, String taskId, String projectId, String customFieldId);

    io.reactivex.a0_2<List<CustomFieldValue>> getCustomFieldValuesByScope(String scope, String categoryId, String eventId, String calendarId, String orgId, String customFieldId);

    io.reactivex.a0_2<AdvancedFieldCreateUrlResponse> getAdvancedFieldCreateUrl(String orgId, String key, String scope, String locale, String spaceId);
}
