/*
 * Fetches all teams of the given organization and passes them to the list view on the main
 * scheduler, or calls onError on failure.
 */
package app.member

import callback.ListCallback
import com.lanvaza.logic.OrganizationLogic
import com.lanvaza.model.Organization
import com.lanvaza.model.Team
import com.lanvaza.lanvaza.common.base.NewBaseListPresenter
import schedulers.SchedulerProvider

class TeamListPresenter(private val organization: Organization, view: ListCallback<Team>) : NewBaseListPresenter<ListCallback<Team>>(view) {
    private val organizationLogic: OrganizationLogic = OrganizationLogic()
    /**
     * refresh and keyword are ignored, so every call reloads the full team list.
     */
    override fun loadData(refresh: Boolean, keyword: String?) {
        organizationLogic.getTeamsResponse(organization._id)
                .observeOn(SchedulerProvider.main())
                .subscribe({
                    view.onDataLoaded(it.teams)
                }) { view.onError() }
    }
}
