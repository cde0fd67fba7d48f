/*
 * Drives the choice of a project template for the bound project. observeProjects lists projects of
 * the same organization, loadTemplateFields fetches a chosen template's custom fields into one
 * LiveData, and applyTemplate updates the project with a template id and reports the result into
 * another. Each request is wrapped by FaultTolerance and observed on the main thread, so the
 * LiveData writes happen on that thread.
 */
package com.lanvaza.lanvaza.customfield

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.lanvaza.FaultTolerance
import com.lanvaza.Resource
import com.lanvaza.logic.ProjectLogic
import androidx.lifecycle.map
import com.lanvaza.model.CustomField
import com.lanvaza.model.Project
import app.util.toLiveData
import io.reactivex.android.schedulers.AndroidSchedulers.mainThread

class ProjectTemplateViewModel(private val project: Project) : ViewModel() {
    private var projectLogic = ProjectLogic()
    private val fieldsLiveData = MutableLiveData<Resource<List<CustomField>>>()
    private val updateLiveData = MutableLiveData<Resource<List<CustomField>>>()

    fun observeFields(): LiveData<Resource<List<CustomField>>> =
            fieldsLiveData.map(ProjectTemplateFieldsMapper::apply)

    fun observeUpdate(): LiveData<Resource<List<CustomField>>> =
            updateLiveData.map(ProjectTemplateUpdateMapper::apply)

    /**
     * Every call starts a new request and returns a new LiveData, keyed by the bound project's
     * organization id.
     */
    fun observeProjects(): LiveData<Resource<List<Project>>> {
        val single = projectLogic.getProjects(project._organizationId).observeOn(mainThread())
        return FaultTolerance.tolerate(single).toLiveData()
    }

    /**
     * Loads the fields of the template argument, not of the bound project, and the result appears
     * through observeFields.
     */
    fun loadTemplateFields(projectTemplate: Project) {
        FaultTolerance.tolerate(
                projectLogic.getProjectTemplateFields(projectTemplate._id)
                        .observeOn(mainThread()))
                .subscribe { fieldsLiveData.value = it }
    }

    /**
     * The bound project is updated with templateId, and the result reaches observers of
     * observeUpdate.
     */
    fun applyTemplate(templateId: String) {
        FaultTolerance.tolerate(
                projectLogic.updateProjectTemplate(project._id, templateId)
                        .observeOn(mainThread()))
                .subscribe { updateLiveData.value = it }
    }
}
