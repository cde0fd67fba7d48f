/*
 * Callbacks through which the list presenter shows, appends and removes projects, shows the empty
 * state, and reports star or archive failures.
 */
package com.lanvaza.lanvaza.project;

import com.lanvaza.lanvaza.view.BaseView;

import com.lanvaza.model.Project;

import java.util.List;

public interface ProjectListView extends BaseView {

    void removeProject(String projectId);

    void showEmpty();

    void showProjects(List<Project> projects);

    void appendProjects(List<Project> projects);

    void showStarFailed(String message);

    void showArchiveFailed(String message);
}
