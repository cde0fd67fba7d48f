/*
 * Loads the organizations the user can pick and keeps the current selection for
 * OrganizationPickerView. onStart resets the stored list and fetches. The response's result is
 * reduced to organizations with an available plan, then delivered on the main thread. The
 * selection defaults to the last-used workspace, or else the first organization;
 * setSelectedOrganization replaces it and shows it again.
 */
package app.project.select;

import com.lanvaza.logic.OrganizationLogic;
import com.lanvaza.model.Organization;
import com.lanvaza.model.response.OrganizationListResponse;
import com.lanvaza.lanvaza.common.BasePresenter;
import com.lanvaza.utils.IterableKt;

import app.core.MemberHelper;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import schedulers.SchedulerProvider;

public class OrganizationPickerPresenter extends BasePresenter {
  OrganizationPickerView view;
  protected OrganizationLogic organizationLogic;
  protected MemberHelper service;
  private Organization selectedOrganization;
  private List<Organization> organizations;


  public OrganizationPickerPresenter(OrganizationPickerView view) {
    this.view = view;
    organizationLogic = new OrganizationLogic();
    service = new MemberHelper();
  }

  @Override
  public void onStart() {
    super.onStart();
    organizations = new ArrayList<>();
    loadOrganizations();
  }

  private void loadOrganizations() {
    // Progress shows on subscribe and is dismissed when the stream completes or fails.
    organizationLogic.getOrganizations()
            .map(OrganizationListResponse::getResult)
            .doOnSubscribe(this::showLoading)
            .doOnTerminate(view::dismissProgressBar)
            .map(OrganizationPickerPresenter::filterAvailable)
            .observeOn(SchedulerProvider.mainThread())
            .subscribe(this::onOrganizationsLoaded);
  }

  private void onOrganizationsLoaded(List<Organization> organizations) throws Exception{
    String currentId = OrganizationLogic.getLastWorkspaceId();
    // An empty list changes nothing: no selection is made and the view is not updated.
    if(organizations.size()>0){
      // For example, ids a and b with last workspace b select b; with last workspace c nothing
      // matches, and a is picked below. currentId must be non-null here, or matchesId throws.
      selectedOrganization = IterableKt.findFirst(organizations,
              organization -> matchesId(currentId,organization));
      if(selectedOrganization==null)selectedOrganization = organizations.get(0);
      this.organizations = organizations;
      view.showSelectedOrganization(selectedOrganization);
      view.showOrganizations(this.organizations);
    }
  }

  private static List<Organization> filterAvailable(List<Organization> source) throws Exception{
    return IterableKt.filter(source, OrganizationPickerPresenter::isOrgAvailable2);
  }

  private static Boolean isOrgAvailable2(Organization organization) {
    // Organizations without a plan are dropped.
    return organization.getPlan() != null && organization.getPlan().isOrgAvailable();
  }

  private static Boolean matchesId(String id,Organization organization) {
    return id.equals(organization.get_id());
  }

  private void showLoading(Disposable disposable) throws Exception {
    view.showProgressBar();
  }

  public Organization getSelectedOrganization() {
    return selectedOrganization;
  }

  public void setSelectedOrganization(Organization selectedOrganization) {
    this.selectedOrganization = selectedOrganization;
    view.showSelectedOrganization(selectedOrganization);
  }
}
