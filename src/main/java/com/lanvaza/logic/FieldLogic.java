package com.lanvaza.logic;

import androidx.annotation.Nullable;

import com.lanvaza.model.CustomFieldValue;
import com.lanvaza.model.response.AdvancedFieldCreateUrlResponse;
import com.lanvaza.repo.FieldRepo;
import com.lanvaza.repo.RepoFactory;

import io.reactivex.Single;

import java.util.List;

/**
 * Forwards custom-field requests to the FieldRepo from RepoFactory. It adds no validation or
 * mapping.
 */
public class FieldLogic {

    private FieldRepo repo = RepoFactory.getFieldRepo();

    public Single<AdvancedFieldCreateUrlResponse> getAdvancedFieldCreateUrl(String customFieldId, String objectType,
                                                                     String objectId, String organizationId, String projectId) {
        return repo.getFieldCreateUrl(organizationId, projectId, objectId, customFieldId, objectType);
    }

    /**
     * The values offered for the field on its object. The nullable ids are passed on as null: an
     * object not yet created, or one outside a project, leaves them out.
     */
    public Single<List<CustomFieldValue>> getRecommendAdvancedFieldValues(String customFieldId, String objectType,
                                                               @Nullable String objectId, @Nullable String organizationId, @Nullable String projectId) {
        return repo.getCustomFieldValues(organizationId, projectId, objectId, customFieldId, objectType);
    }

    /** The field's values matching the keyword. */
    public Single<List<CustomFieldValue>> searchFieldValues(String customFieldId, String objectType, @Nullable String objectId
            , @Nullable String organizationId, @Nullable String projectId, String keyword) {
        return repo.getAdvancedCustomFieldValues(organizationId, projectId, objectId, customFieldId, objectType, keyword);
    }
}
