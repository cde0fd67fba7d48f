/*
 * Turns a list of projects into labelled (group, project) pairs for display. The current project
 * comes first under "current", then every starred project under "star", then each project under
 * its organization name or "personal". Starred projects therefore appear twice. For example, a
 * starred A in organization X and a personal B give [(current, cur), (star, A), (X, A), (personal,
 * B)].
 */
package com.lanvaza.lanvaza.relevant;

import com.lanvaza.logic.OrganizationLogic;
import com.lanvaza.model.Organization;
import com.lanvaza.model.Project;

import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.List;

import kotlin.Pair;

final class GroupProjectsFunction<T, R> implements Function<T, R> {
    /**
     * The current project is placed at the head of the result exactly as passed in; it is not
     * checked for null.
     */
    final Project project;

    public final ArrayList<Pair<String, Project>> groupByStarAndOrganization(List<? extends Project> projects) {
        ArrayList<Pair<String, Project>> groupedProjects = new ArrayList<>();
        ArrayList<Pair<String, Project>> starProjects = new ArrayList<>();

        for (Project project : projects) {
            if (project.isStar()) {
                starProjects.add(new Pair<>("star", project));
            }

            String group;
            // Personal projects, projects with no organization, and organizations with no name all
            // fall back to the "personal" label.
            if (OrganizationLogic.isPersonal(project.get_orgRoleId())) {
                group = "personal";
            } else {
                Organization organization = project.getOrganization();
                if (organization != null) {
                    group = organization.getName();
                    if (group == null) {
                        group = "personal";
                    }
                } else {
                    group = "personal";
                }
            }

            groupedProjects.add(new Pair<>(group, project));
        }

        // Starred pairs are inserted before the grouped pairs and keep their input order. This
        // must run before the "current" insertion below so that "current" ends up at index 0.
        groupedProjects.addAll(0, starProjects);
        groupedProjects.add(0, new Pair<>("current", this.project));
        return groupedProjects;
    }

    @Override
    public Object apply(Object projects) {
        return this.groupByStarAndOrganization((List<? extends Project>) projects);
    }

    GroupProjectsFunction(Project currentProject) {
        this.project = currentProject;
    }
}
