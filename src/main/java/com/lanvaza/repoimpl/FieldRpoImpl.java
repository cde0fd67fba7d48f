/*
 * Loads custom field option lists and a field's creation URL straight from the core API client,
 * subscribing each request on the io scheduler. The two list calls keep only the result list from
 * the response. No state is kept between calls.
 */
package com.lanvaza.repoimpl;

import com.lanvaza.client.api.CoreApi;
import com.lanvaza.client.factory.CoreApiFactory;
import com.lanvaza.model.CustomFieldValue;
import com.lanvaza.model.response.AdvancedCustomFieldValueResponse;
import com.lanvaza.model.response.AdvancedFieldCreateUrlResponse;
import com.lanvaza.repo.FieldRepo;

import io.reactivex.Single;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class FieldRpoImpl implements FieldRepo {

    /**
     * Looked up from the singleton factory on every call rather than stored in a field.
     */
    private CoreApi coreApi() {
        return CoreApiFactory.getInstance().getCoreApi();
    }

    @Override
    public Single<List<CustomFieldValue>> getCustomFieldValues(String orgId, String projectId, String objectId, String fieldId, String type) {
        // The argument order changes here: fieldId and type go first, then objectId, orgId and
        // projectId.
        return coreApi().getCustomFieldPopup(fieldId, type, objectId, orgId, projectId).map(AdvancedCustomFieldValueResponse::getResult).subscribeOn(Schedulers.io());
    }

    @Override
    public Single<List<CustomFieldValue>> getAdvancedCustomFieldValues(String orgId, String projectId, String objectId, String fieldId, String type, String keyword) {
        // Same mapping as above, with the keyword appended last to narrow the option lookup.
        return coreApi().lookupCustomFieldOptions(fieldId, type, objectId, orgId, projectId, keyword).map(AdvancedCustomFieldValueResponse::getResult).subscribeOn(Schedulers.io());
    }

    @Override
    public Single<AdvancedFieldCreateUrlResponse> getFieldCreateUrl(String orgId, String projectId, String objectId, String fieldId, String type) {
        return coreApi().getCustomFieldCreateUrl(fieldId, type, objectId, orgId, projectId).subscribeOn(Schedulers.io());
    }
}
