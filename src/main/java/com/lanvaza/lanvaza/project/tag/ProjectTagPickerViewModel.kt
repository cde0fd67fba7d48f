package com.lanvaza.lanvaza.project.tag

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import com.lanvaza.FaultTolerance
import com.lanvaza.LiveDataConverter
import com.lanvaza.Resource
import com.lanvaza.logic.OrganizationLogic
import com.lanvaza.logic.ProjectLogic
import com.lanvaza.model.ProjectTag

class ProjectTagPickerViewModel : ViewModel() {

    private val projectLogic = ProjectLogic()
    private val organizationLogic = OrganizationLogic()
    /**
     * This is read once at construction. Every request from this instance uses that organisation.
     */
    private val orgId: String = projectLogic.currentOrgId

    /**
     * Returns recent tags paired with the token for the next page.
     */
    fun getTags(): LiveData<Resource<Pair<ArrayList<ProjectTag>, String>>> {
        return LiveDataConverter.fromPublisher(
            FaultTolerance.toPublisher(
                organizationLogic.getRecentProjectTags(orgId)
                    .map(ProjectTagPageMapper)
            )
        )
    }

    /**
     * Returns the same shape as getTags, so both results can be handled the same way.
     */
    fun searchTags(keyword: String): LiveData<Resource<Pair<ArrayList<ProjectTag>, String>>> {
        return LiveDataConverter.fromPublisher(
            FaultTolerance.toPublisher(
                organizationLogic.searchProjectTags(orgId, keyword)
                    .map(ProjectTagSearchMapper)
            )
        )
    }

}
