/*
 * Gives the custom field interface its network access through the shared core API client: each
 * call sends its arguments unchanged to the matching client method and returns a lazy RxJava
 * Single. The list lookups unwrap the value list from the response envelope, and all three calls
 * run their work on the io scheduler. The class keeps no state of its own.
 */
package app.remote2;

import com.lanvaza.client.factory.CoreApiFactory;
import com.lanvaza.model.CustomFieldValue;
import com.lanvaza.model.response.AdvancedCustomFieldValueResponse;
import com.lanvaza.model.response.AdvancedFieldCreateUrlResponse;

import io.reactivex.Single;

import java.util.List;

import com.lanvaza.client.api.CoreApi;

import api2.CustomFieldApi;

public class CustomFieldRepository implements CustomFieldApi {

    /**
     * Asks the factory for the client on every call rather than keeping it in a field, so each
     * request uses whatever instance the shared factory holds at that moment.
     */
    private CoreApi getFieldApi() {
        return CoreApiFactory.getSharedInstance().getCoreApi();
    }

    @Override
    public Single<List<CustomFieldValue>> getCustomFieldValues(final String objectId, final String fieldId, final String filterId, final String query, final String categoryId) {
        // The map keeps only the result list, so callers never see the response wrapper;
        // subscribeOn moves the request off the subscribing thread.
        return getFieldApi().getAdvancedCustomFieldValues(objectId, fieldId, filterId, query, categoryId)
                .map(AdvancedCustomFieldValueResponse::getResult)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io());
    }

    @Override
    public Single<List<CustomFieldValue>> getCustomFieldValuesByScope(String sourceScopeMarker, String targetScope, String targetObjectId, String valueType, String fieldId, String anyKeyword) {
        // Same unwrap and scheduling as the plain lookup, but it goes through the scope-based
        // endpoint.
        return getFieldApi().getAdvancedCustomFieldValuesByScope(sourceScopeMarker, targetScope, targetObjectId, valueType, fieldId, anyKeyword)
                .map(AdvancedCustomFieldValueResponse::getResult)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io());
    }

    @Override
    public Single<AdvancedFieldCreateUrlResponse> getAdvancedFieldCreateUrl(final String categoryId, final String objectId, final String projectId, final String organizationId, final String globalCurrentProjectId) {
        // Unlike the two lookups, this returns the whole response object without unwrapping it and
        // only moves the request to the io scheduler.
        return getFieldApi().getAdvancedFieldCreateUrl(categoryId, objectId, projectId, organizationId, globalCurrentProjectId)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io());
    }
}
