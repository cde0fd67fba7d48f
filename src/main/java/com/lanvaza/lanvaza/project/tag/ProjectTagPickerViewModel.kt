/*
 * Loads the current organization's project tags and exposes them as LiveData of view states.
 * getTags fetches the tag page and searchTags fetches tags matching a keyword. Both map the
 * response to a pair of tags and next-page token, wrap it in a ViewState and convert it to
 * LiveData.
 */
package com.lanvaza.lanvaza.project.tag

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import app.util.ViewState
import app.util.toLiveData
import com.lanvaza.maybeToViewState
import com.lanvaza.logic.OrganizationLogic
import com.lanvaza.logic.ProjectLogic
import com.lanvaza.model.ProjectTag

class ProjectTagPickerViewModel : ViewModel() {

    private val projectLogic = ProjectLogic()
    private val organizationLogic = OrganizationLogic()
    /**
     * Read once when the view model is created, so this instance keeps using that organization id.
     */
    private val orgId: String = OrganizationLogic.getCurrentOrganizationId()

    /**
     * Each call builds its own chain from a new getProjectTagResponse call.
     */
    fun getTags(): LiveData<ViewState<Pair<ArrayList<ProjectTag>, String>>> {
        return organizationLogic.getProjectTagResponse(orgId)
            .map(ProjectTagPageMapper)
            .maybeToViewState()
            .toLiveData()
    }

    fun searchTags(keyword: String): LiveData<ViewState<Pair<ArrayList<ProjectTag>, String>>> {
        return organizationLogic.getProjectTags(orgId, keyword)
            .map(ProjectTagSearchMapper)
            .maybeToViewState()
            .toLiveData()
    }

}
