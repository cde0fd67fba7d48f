/*
 * Turns an organization into project permissions: the role's permission strings go to the
 * inherited setter, and canHandle also requires an organization to be set.
 */
package app.permission3;

import com.lanvaza.model.Organization;
import com.lanvaza.model.Role;

import kotlin.collections.ArraysKt;

public final class OrganizationPermissions extends ProjectPermission2 {

    private Organization organization;

    @Override
    public boolean canHandle() {
        return organization != null && super.canHandle();
    }
    public final void setOrganization(Organization organization) {
        this.organization = organization;
        Role role;
        String[] permissions;
        // Any null along organization, role or permission array gives null, not an empty list.
        setProjectPermissions((organization == null || (role = organization.getRole()) == null || (permissions = role.getPermissions()) == null) ? null : ArraysKt.toList(permissions));
    }
}
