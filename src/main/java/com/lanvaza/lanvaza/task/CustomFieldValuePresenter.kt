/*
 * Saves a custom field's work values through a repository chosen by the source string, then shows
 * the field as returned by the server. Each network branch shows a progress bar while the request
 * runs and hands errors to the view.
 */
package com.lanvaza.lanvaza.task

import app.core.EventLogic
import app.core.ProjectGroup
import app.core.TaskRepository
import com.lanvaza.model.CustomField
import com.lanvaza.lanvaza.common.BasePresenter
import schedulers.SchedulerProvider

class CustomFieldValuePresenter(private val view: CustomFieldView, private val source: String) : BasePresenter() {

    private val eventRepository = EventLogic()
    private val taskRepository = TaskRepository()
    private val customFieldRepository = ProjectGroup()

    fun loadFieldValues(id: String?, field: CustomField?, source: String) {

        // Only these four strings do anything; any other source leaves the view untouched.
        // "source_from_add" shows the passed field at once, with no request. In the other branches
        // the response's custom field list is searched for the entry whose _customfieldId matches
        // the edited field's, so the view gets null when the response lacks it. doAfterTerminate
        // runs after both success and error, so the progress bar is dismissed either way.
        when (source) {
            "task" -> taskRepository.attachWorksToTask(id, field?._customfieldId, field?.workValues)
                    .observeOn(SchedulerProvider.mainThread())
                    .doOnSubscribe { view.showProgressBar() }
                    .doAfterTerminate { view.dismissProgressBar() }
                    .subscribe({ result ->
                        view.showCustomField(result.customfields?.firstOrNull { it._customfieldId == field?._customfieldId })
                    }, { view.showError(it) })

            "source_from_add" -> view.showCustomField(field)

            "event" -> eventRepository.addWorks(id, field?._customfieldId, field?.workValues)
                    .observeOn(SchedulerProvider.mainThread())
                    .doOnSubscribe { view.showProgressBar() }
                    .doAfterTerminate { view.dismissProgressBar() }
                    .subscribe({ result ->
                        view.showCustomField(result.customFields?.firstOrNull { it._customfieldId == field?._customfieldId })
                    }) { view.showError(it) }

            "project" -> customFieldRepository.uploadProjectFiles(id, field?._customfieldId, field?.workValues)
                    .observeOn(SchedulerProvider.mainThread())
                    .doOnSubscribe { view.showProgressBar() }
                    .doAfterTerminate { view.dismissProgressBar() }
                    .subscribe({ result ->
                        view.showCustomField(result.customfields?.firstOrNull { it._customfieldId == field?._customfieldId })
                    }) { view.showError(it) }
        }
    }
}
