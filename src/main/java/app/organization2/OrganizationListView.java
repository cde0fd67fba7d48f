/*
 * Callback through which OrganizationListPresenter hands the view its loaded organizations.
 */
package app.organization2;

import com.lanvaza.lanvaza.view.BaseView;

import com.lanvaza.model.Organization;

import java.util.List;

public interface OrganizationListView extends BaseView {
  void showOrganizations(List<Organization> result);
}
