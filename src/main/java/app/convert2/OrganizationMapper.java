/*
 * Converts between the stored OrganizationEntity and the model Organization in both directions.
 * Scalar fields are copied one to one, the entity's id and defaultCollectionId pair with the
 * model's underscore-prefixed names, and projectIds is the only collection converted, from a List
 * in the entity to an array in the model and back. A null input yields null.
 */
package app.convert2;

import app.model.OrganizationEntity;
import com.lanvaza.model.Organization;

import java.util.Arrays;
import java.util.List;

public class OrganizationMapper {

    public static Organization toOrganization(OrganizationEntity data) {
        Organization organization = null;
        if (data != null) {
            organization = new Organization();
            organization.set_id(data.id);
            organization.setName(data.name);
            organization.setDescription(data.description);
            organization.setCreated(data.created);
            organization.setUpdated(data.updated);
            organization.setLogo(data.logo);
            // toArray into a presized array gives the model its own array, so later edits to the
            // entity's list do not reach it; a null list leaves projectIds unset.
            List<String> projectIds = data.projectIds;
            if (projectIds != null) {
                organization.setProjectIds(projectIds.toArray(new String[projectIds.size()]));
            }
            organization.setPlan(data.plan);
            organization.setChange(data.change);
            organization.setProjectsCount(data.projectsCount);
            organization.setMembersCount(data.membersCount);
            organization.setActiveness(data.activeness);
            organization.setDividers(data.dividers);
            organization.setRole(data.role);
            organization.setRoleId(data.roleId);
            organization.set_defaultCollectionId(data.defaultCollectionId);
        }
        return organization;
    }

    public static OrganizationEntity toOrganizationData(Organization organization) {
        OrganizationEntity result = null;
        if (organization != null) {
            result = new OrganizationEntity();
            result.id = organization.get_id();
            result.name = organization.getName();
            result.description = organization.getDescription();
            result.created = organization.getCreated();
            result.updated = organization.getUpdated();
            result.logo = organization.getLogo();
            // Arrays.asList wraps the model's array in a fixed-size list, so the entity shares
            // that array with the organization and cannot add or remove project ids without first
            // copying the list.
            if (organization.getProjectIds() != null) {
                result.projectIds = Arrays.asList(organization.getProjectIds());
            }
            result.plan = organization.getPlan();
            result.change = organization.getChange();
            result.projectsCount = organization.getProjectsCount();
            result.membersCount = organization.getMembersCount();
            result.activeness = organization.getActiveness();
            result.dividers = organization.getDividers();
            result.role = organization.getRole();
            result.roleId = organization.getRoleId();
            result.defaultCollectionId = organization.get_defaultCollectionId();
        }
        return result;
    }

}
