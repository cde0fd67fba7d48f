/*
 * Declares lookups on a custom field, each keyed by organization, project, object and field ids
 * plus a type string. Two return the field's values as a Single list and one returns a create URL
 * response. All five leading arguments are Strings, so a swapped order still compiles.
 */
package com.lanvaza.repo;

import com.lanvaza.model.CustomFieldValue;
import com.lanvaza.model.response.AdvancedFieldCreateUrlResponse;
import io.reactivex.Single;
import java.util.List;

/**
 * The operations of FieldRepo, as its implementations (FieldRpoImpl) provide them.
 */
public interface FieldRepo {
    Single<List<CustomFieldValue>> getCustomFieldValues(String orgId, String projectId, String objectId, String fieldId, String type);

    /**
     * Same keys as getCustomFieldValues plus a keyword.
     */
    Single<List<CustomFieldValue>> getAdvancedCustomFieldValues(String orgId, String projectId, String objectId, String fieldId, String type, String keyword);

    Single<AdvancedFieldCreateUrlResponse> getFieldCreateUrl(String orgId, String projectId, String objectId, String fieldId, String type);
}
