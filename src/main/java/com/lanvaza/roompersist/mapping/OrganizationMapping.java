/*
 * Converts between Organization and OrganizationEntity. Everything is copied unchanged except
 * projectIds, which is a String array on the model and a list on the entity. projectIds is
 * converted only when it is non-null, and both directions return null for null input.
 */
package com.lanvaza.roompersist.mapping;

import com.lanvaza.model.Organization;
import com.lanvaza.roompersist.entity.OrganizationEntity;

import java.util.Arrays;

public class OrganizationMapping {

  /**
   * projectIds becomes a new String array sized to the list; for example, a list of three ids
   * gives a String[3]. A null list skips the setter, so the Organization keeps its constructor
   * default for that field. Every other field goes straight from the entity into the matching
   * setter.
   */
  public static Organization toOrganization(OrganizationEntity organizationEntity) {
    if (organizationEntity != null) {
      Organization organization = new Organization();
      organization.set_id(organizationEntity.id);
      organization.setName(organizationEntity.name);
      organization.setDescription(organizationEntity.description);
      organization.setCreated(organizationEntity.created);
      organization.setUpdated(organizationEntity.updated);
      organization.setLogo(organizationEntity.logo);
      if (organizationEntity.projectIds != null) {
        organization.setProjectIds(organizationEntity.projectIds.toArray(new String[organizationEntity.projectIds.size()]));
      }
      organization.setPlan(organizationEntity.plan);
      organization.setChange(organizationEntity.change);
      organization.setProjectsCount(organizationEntity.projectsCount);
      organization.setMembersCount(organizationEntity.membersCount);
      organization.setActiveness(organizationEntity.activeness);
      organization.setDividers(organizationEntity.dividers);
      organization.setRole(organizationEntity.role);
      organization.setRoleId(organizationEntity.roleId);
      organization.set_defaultCollectionId(organizationEntity.defaultCollectionId);
      return organization;
    } else {
      return null;
    }
  }

  /**
   * projectIds is wrapped with Arrays.asList, a fixed-size view over the array the getter
   * returned. Setting an element on the list writes through to that array, and add or remove
   * throws UnsupportedOperationException, so code that grows the entity's list must copy it first.
   * A null array leaves the entity's list null.
   */
  public static OrganizationEntity toOrganizationEntity(Organization organization) {
    if (organization != null) {
      OrganizationEntity organizationEntity = new OrganizationEntity();
      organizationEntity.id = organization.get_id();
      organizationEntity.name = organization.getName();
      organizationEntity.description = organization.getDescription();
      organizationEntity.created = organization.getCreated();
      organizationEntity.updated = organization.getUpdated();
      organizationEntity.logo = organization.getLogo();
      if (organization.getProjectIds() != null) {
        organizationEntity.projectIds = Arrays.asList(organization.getProjectIds());
      }
      organizationEntity.plan = organization.getPlan();
      organizationEntity.change = organization.getChange();
      organizationEntity.projectsCount = organization.getProjectsCount();
      organizationEntity.membersCount = organization.getMembersCount();
      organizationEntity.activeness = organization.getActiveness();
      organizationEntity.dividers = organization.getDividers();
      organizationEntity.role = organization.getRole();
      organizationEntity.roleId = organization.getRoleId();
      organizationEntity.defaultCollectionId = organization.get_defaultCollectionId();
      return organizationEntity;
    } else {
      return null;
    }
  }
}
