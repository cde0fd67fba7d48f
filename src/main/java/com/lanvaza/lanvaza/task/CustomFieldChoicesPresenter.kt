/*
 * Fetches one custom field value for an organisation and object, turns its choices into a mutable
 * list and shows it on the main thread, or passes failures to handleError.
 */
package com.lanvaza.lanvaza.task

import app.core.CustomFieldValueRepository
import com.lanvaza.lanvaza.common.BasePresenter
import schedulers.SchedulerProvider

class CustomFieldChoicesPresenter(private val view: CustomFieldChoiceView) : BasePresenter() {

    private val repository = CustomFieldValueRepository()

    fun loadChoices(orgId: String, customFieldId: String, objectId: String?) {
        // A null objectId is sent as an empty string.
        repository.getCustomFieldValue(orgId, customFieldId, objectId ?: "")
                .map {
                    // A value with null choices yields an empty list, so the view always receives
                    // a list.
                    it.choices?.toMutableList() ?: mutableListOf()
                }
                .observeOn(SchedulerProvider.mainThread())
                .subscribe(
                        {
                            view.showChoices(it)
                        },
                        {
                            handleError(it)
                        }
                )
    }
}
