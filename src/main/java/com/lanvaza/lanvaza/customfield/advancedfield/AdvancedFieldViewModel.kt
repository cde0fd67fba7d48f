/*
 * Passes the same entity type, entity id, organization and project id to AdvancedFieldLogic for
 * each custom-field value request on a task, event or project. Recommended values are filtered,
 * logged on error, given fault tolerance and exposed as LiveData, while searches return a Flowable
 * and redirect URLs a Single.
 */
package com.lanvaza.lanvaza.customfield.advancedfield

import android.arch.lifecycle.LiveData
import android.arch.lifecycle.ViewModel
import com.lanvaza.FaultTolerance
import com.lanvaza.LiveDataConverter
import com.lanvaza.Resource
import com.lanvaza.logic.AdvancedFieldLogic
import com.lanvaza.model.CustomField
import com.lanvaza.model.CustomFieldValue
import com.lanvaza.model.Event
import com.lanvaza.model.Project
import com.lanvaza.model.Task
import com.lanvaza.utils.LogUtils
import io.reactivex.Flowable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers

class AdvancedFieldViewModel(
        val customField: CustomField,
        private val task: Task?,
        private val event: Event?,
        private val project: Project?,
        private val organizationId: String) : ViewModel() {

    /**
     * Task takes precedence over event; with neither set, the type falls back to "project" even if
     * project is null.
     */
    private val entityType = task?.let { "task" } ?: event?.let { "event" } ?: "project"
    /**
     * Null when neither a task nor an event is set, since the project id is passed separately as
     * project?._id.
     */
    private val entityId = task?._id ?: event?._id
    private val fieldLogic = AdvancedFieldLogic()

    fun getRecommendedValues(): LiveData<Resource<List<CustomFieldValue>>> {
        // If the field's customFieldValues is null, no recommendation is dropped.
        return fieldLogic.getRecommendedValues(customField._customfieldId, entityType, entityId, organizationId, project?._id)
                // Drop values the field already holds
                .map { it.filterNot { customField.customFieldValues?.contains(it) ?: false } }
                .doOnError { throwable -> LogUtils.error("AdvancedFieldViewModel", "Load Error", throwable) }
                .run { FaultTolerance.withFaultTolerance(this) }
                .run { LiveDataConverter.fromPublisher(this) }
    }

    fun searchFieldValues(keyword: String): Flowable<List<CustomFieldValue>> =
            fieldLogic.searchValues(customField._customfieldId, entityType, entityId, organizationId, project?._id, keyword).toFlowable()

    /**
     * Only the mapped redirect string reaches the caller, delivered on the main thread.
     */
    fun getCreateRedirectUrl(id: String): Single<String> =
            fieldLogic.createRedirectUrl(id, entityType, entityId, organizationId, project?._id)
                    .map { it.redirect }
                    .observeOn(AndroidSchedulers.mainThread())
}
