/*
 * Loads the current organization's project tags, either the first listing or a keyword search, and
 * exposes each as LiveData of a ViewState holding a pair of a fresh ArrayList of tags and the next
 * page token.
 */
package app.projecttag

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import app.core.ProjectGroup
import app.util.ViewState
import app.util.toLiveData
import com.lanvaza.logic.OrganizationLogic
import com.lanvaza.maybeToViewState
import com.lanvaza.model.ProjectTag

class ProjectTagViewModel : ViewModel() {
	private val projectLogic = ProjectGroup()
	private val organizationLogic = OrganizationLogic()
	/**
	 * Read once when the view model is created, so this instance keeps using that organization id
	 * even if the current organization later changes.
	 */
	private val currentOrgId = OrganizationLogic.getCurrentOrganizationId()

	fun getProjectTags(): LiveData<ViewState<Pair<ArrayList<ProjectTag>, String>>> {
		return organizationLogic.getProjectTagResponse(currentOrgId)
			.map { response -> Pair(ArrayList(response.result), response.nextPageToken) }
			.maybeToViewState()
			.toLiveData()
	}

	fun searchProjectTags(
		keyword: String
	): LiveData<ViewState<Pair<ArrayList<ProjectTag>, String>>> {
		return organizationLogic.getProjectTags(currentOrgId, keyword)
			.map { response -> Pair(ArrayList(response.result), response.nextPageToken) }
			.maybeToViewState()
			.toLiveData()
	}
}
