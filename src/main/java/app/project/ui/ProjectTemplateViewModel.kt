/*
 * Backs a template picker for one project. It loads the organization's projects as candidate
 * templates, fetches a chosen template's custom fields, and applies a template to this project.
 * Each request is moved to the main thread and turned into a ViewState before it reaches LiveData.
 * fetchProjectTemplate and updateProjectTemplate write into private MutableLiveData that observers
 * read through customFields and updateResult.
 */
package app.project.ui

import androidx.annotation.MainThread
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.core.ProjectGroup
import com.lanvaza.model.CustomField
import com.lanvaza.model.Project
import com.lanvaza.singleToViewState
import app.util.ViewState
import app.util.mapIfChanged
import app.util.toLiveData
import schedulers.SchedulerProvider

class ProjectTemplateViewModel(private val project: Project) : ViewModel() {
    private var projectLogic = ProjectGroup()

    @MainThread
    fun getProjectTemplates(): LiveData<ViewState<List<Project>>> {
        return projectLogic.getProjects(project._organizationId)
                .observeOn(SchedulerProvider.mainThread())
                .singleToViewState()
                .toLiveData()
    }

    private val customFieldsLive = MutableLiveData<ViewState<List<CustomField>>>()

    private fun wrapFields(fields: ViewState<List<CustomField>>): ViewState<List<CustomField>> {
        return fields
    }

    val customFields:LiveData<ViewState<List<CustomField>>>
        @MainThread
        get() {
            // Each read of this property builds a new mapped LiveData over customFieldsLive, and
            // wrapFields returns every state unchanged.
            return customFieldsLive.mapIfChanged {
                wrapFields(it)
            }
        }

    fun fetchProjectTemplate(projectTemplate: Project) {
        // Setting value must happen on the main thread, which the observeOn placed before
        // subscribe provides.
        projectLogic.getCustomFieldsById(projectTemplate._id)
                .observeOn(SchedulerProvider.mainThread())
                .singleToViewState()
                .subscribe { customFieldViewState ->
                    customFieldsLive.value = customFieldViewState
                }
    }

    private val updateResultLive = MutableLiveData<ViewState<List<CustomField>>>()

    private fun wrapResult(fields: ViewState<List<CustomField>>) = fields

    val updateResult: LiveData<ViewState<List<CustomField>>>
        @MainThread
        get() {
            return updateResultLive.mapIfChanged {
                wrapResult(it)
            }
        }

    fun updateProjectTemplate(templateId: String) {
        // Combines this view model's own project id with the chosen template id, and the returned
        // fields become updateResult.
        projectLogic.getProjectCustomFieldsV2(project._id, templateId)
                .observeOn(SchedulerProvider.mainThread())
                .singleToViewState()
                .subscribe { result ->
                    updateResultLive.value = result
                }
    }
}
