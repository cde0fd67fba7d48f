/*
 * Holds an Organization plus a title and subtitle inside an Android ViewModel, so the values
 * survive configuration changes for as long as the ViewModel is kept. The organization has a
 * getter and a setter, while title and subtitle have only setters.
 */
package app.organization;

import androidx.lifecycle.ViewModel;

import com.lanvaza.model.Organization;

public final class OrganizationViewModel extends ViewModel {
    private Organization organization;
    private String title;
    private String subtitle;

    public final Organization getOrganization() {
        return organization;
    }

    public final void setOrganization(Organization organization) {
        this.organization = organization;
    }

    public final void setTitle(String title) {
        this.title = title;
    }

    public final void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }
}
