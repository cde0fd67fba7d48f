/*
 * Supplies the project picker with labelled project lists as LiveData. All projects are loaded,
 * sorted in place by organization name, given organization header items when the type is "task",
 * and finally paired with group labels and the current project by GroupProjectsFunction.
 */
package com.lanvaza.lanvaza.relevant;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;

import com.lanvaza.LifecycleBinder;
import com.lanvaza.logic.OrganizationLogic;
import com.lanvaza.logic.ProjectDataSource;
import com.lanvaza.model.Organization;
import com.lanvaza.model.Project;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import kotlin.Pair;
import kotlin.jvm.internal.Intrinsics;

public final class ReferenceFinderProjectViewModel extends ViewModel {

    /**
     * Companion has a private constructor and no members; this instance is its only one.
     */
    public static final Companion Companion = new Companion();

    private final ProjectDataSource projectLogic = new ProjectDataSource();

    public final LiveData<ArrayList<Pair<String, Project>>> getGroupedProjects(final Project currentProject, final String type) {
        // The sort runs first because groupByOrganization adds a header only the first time it
        // sees a name, so projects of one organization must be adjacent. doOnNext sorts the
        // emitted list itself, so the list must be mutable.
        Flowable flowable = projectLogic.getAllProjects().doOnNext((Consumer) SortProjectsConsumer.INSTANCE)
                .map((Function) (new Function<List<? extends Project>, List<? extends Project>>() {
                    @Override
                    public List<? extends Project> apply(List<? extends Project> it) {
                        return groupIfTask(it);
                    }

                    public final List<? extends Project> groupIfTask(List<? extends Project> it) {
                        // The null-safe comparison lets a null type, or any type other than
                        // "task", pass the list through without headers.
                        return Intrinsics.areEqual("task", type) ? groupByOrganization(it) : it;
                    }

                }))
                .map((Function) new GroupProjectsFunction(currentProject))
                .toFlowable(BackpressureStrategy.DROP);
        return LifecycleBinder.toLiveData(flowable);
    }

    /**
     * Personal projects and projects outside the organization are copied through unchanged. Each
     * remaining project gets a placeholder head with id "id_no_project" before it when its
     * organization name is new to the HashSet. For example, [X1, X2, P, Y1] becomes [headX, X1,
     * X2, P, headY, Y1]. A null name is a valid set key, so all unnamed organizations share one
     * head.
     */
    private final List<Project> groupByOrganization(List<? extends Project> projects) {
        ArrayList<Project> result = new ArrayList<>();
        HashSet<String> organizationNames = new HashSet<>();
        for (Project project : projects) {
            if (!OrganizationLogic.isPersonal(project.get_orgRoleId()) && !ProjectDataSource.isOutsideOrganization(project)) {
                Organization organization = project.getOrganization();
                if (organizationNames.add(organization != null ? organization.getName() : null)) {
                    // Placeholder item that heads the projects of a newly seen organization
                    Project head = new Project();
                    head.set_id("id_no_project");
                    head.setName("");
                    head.setOrganization(project.getOrganization());
                    result.add(head);
                }
                result.add(project);
            } else {
                result.add(project);
            }
        }
        return result;
    }


    public static final class Companion {
        private Companion() {
        }
    }
}
