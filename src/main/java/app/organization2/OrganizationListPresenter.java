/*
 * Loads the organization list for an OrganizationListView. loadOrganizations shows a progress bar,
 * requests organizations through OrganizationLogic, unwraps the response with getResult and
 * observes it on SchedulerProvider.mainThread(). On success the list goes to the view and then the
 * bar is dismissed. On error only the bar is dismissed, so the view receives no list.
 */
package app.organization2;

import com.lanvaza.logic.OrganizationLogic;
import com.lanvaza.model.Organization;
import com.lanvaza.model.response.OrganizationListResponse;
import com.lanvaza.lanvaza.common.BasePresenter;

import java.util.List;

import schedulers.SchedulerProvider;

public class OrganizationListPresenter extends BasePresenter {

  private OrganizationListView view;
  private OrganizationLogic organizationLogic;

  public OrganizationListPresenter(OrganizationListView view) {
    this.view = view;
    this.organizationLogic = new OrganizationLogic();
  }

  public void loadOrganizations() {
    view.showProgressBar();
    organizationLogic.getOrganizations()
        .map(OrganizationListResponse::getResult)
        .observeOn(SchedulerProvider.mainThread())
        .subscribe(this::onOrganizationsLoaded, this::onLoadError);
  }

  private void onOrganizationsLoaded(List<Organization> organizations)throws Exception{
    view.showOrganizations(organizations);
    view.dismissProgressBar();
  }

  private void onLoadError(Throwable throwable)throws Exception{
    view.dismissProgressBar();
  }
}
