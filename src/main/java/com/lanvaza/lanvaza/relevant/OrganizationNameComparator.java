/*
 * Orders projects by organization name in descending order. A personal project, a project without
 * an organization, and an organization without a name all count as a null name. Kotlin's
 * compareValues ranks null below any string, so with the swapped order those projects sort after
 * named ones. For example, comparing A "Alpha" with B "Beta" gives compareValues("Beta", "Alpha")
 * > 0, so Beta comes first. Both arguments are cast to Project, so any other element type throws
 * ClassCastException.
 */
package com.lanvaza.lanvaza.relevant;

import com.lanvaza.logic.OrganizationLogic;
import com.lanvaza.model.Organization;
import com.lanvaza.model.Project;

import java.util.Comparator;

import kotlin.comparisons.ComparisonsKt;

final class OrganizationNameComparator<T> implements Comparator<T> {
    @Override
    public final int compare(T projectA, T projectB) {
        String nameB;
        Project secondProject = (Project) projectB;
        if (OrganizationLogic.isPersonal(secondProject.get_orgRoleId())) {
            nameB = null;
        } else {
            Organization organization = secondProject.getOrganization();
            nameB = organization != null ? organization.getName() : null;
        }

        String nameA = null;
        Project firstProject = (Project) projectA;
        if (!OrganizationLogic.isPersonal(firstProject.get_orgRoleId())) {
            Organization organization = firstProject.getOrganization();
            if (organization != null) {
                nameA = organization.getName();
            }
        }

        // Arguments swapped: sorts by organization name in descending order
        return ComparisonsKt.compareValues((Comparable) nameB, (Comparable) nameA);
    }
}
