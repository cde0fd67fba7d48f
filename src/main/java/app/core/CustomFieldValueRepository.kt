/*
 * Passes custom-field value lookups straight to the service that ServiceLocator returns when this
 * class is built, with no mapping, caching or error handling.
 */
package app.core

import api2.ServiceLocator
import com.lanvaza.model.response.CustomFieldValueResponse
import io.reactivex.Single

class CustomFieldValueRepository {
    private val customFieldRepo = ServiceLocator.getCustomFieldService()
    
    fun getCustomFieldValue(
        orgId: String,
        customFieldId: String,
        customFieldEntityId: String
    ): Single<CustomFieldValueResponse> = customFieldRepo.getCustomFieldValues(
        orgId, customFieldId, customFieldEntityId)
}
