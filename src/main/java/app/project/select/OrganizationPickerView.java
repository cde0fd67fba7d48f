/*
 * Shows the chosen organization and the full list of organizations to pick from.
 */
package app.project.select;

import com.lanvaza.lanvaza.view.BaseView;

import com.lanvaza.model.Organization;

import java.util.List;

public interface OrganizationPickerView extends BaseView {
  void showSelectedOrganization(Organization organizations);

  void showOrganizations(List<Organization> organizations);
}
