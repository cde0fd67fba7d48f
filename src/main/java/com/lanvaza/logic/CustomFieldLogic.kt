/*
 * Passes a custom-field value lookup by organization, field and entity id straight through to the
 * repository from RepoFactory, with no mapping or error handling.
 */
package com.lanvaza.logic

import com.lanvaza.model.response.CustomFieldValueResponse
import com.lanvaza.repo.CustomFieldRepo
import com.lanvaza.repo.RepoFactory
import io.reactivex.Single

class CustomFieldLogic {
    private val customFieldRepo: CustomFieldRepo = RepoFactory.getCustomFieldRepo()

    fun getCustomFieldValue(orgId: String, customFieldId: String, customFieldEntityId: String): Single<CustomFieldValueResponse> = customFieldRepo.getCustomFieldValues(orgId, customFieldId, customFieldEntityId)
}
