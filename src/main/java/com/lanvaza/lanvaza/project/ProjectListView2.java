/*
 * Callbacks a view implements to receive a refreshed or appended project list, a single updated
 * project, or board projects.
 */
package com.lanvaza.lanvaza.project;

import com.lanvaza.lanvaza.view.BaseView;

import com.lanvaza.model.Project;

import java.util.List;

public interface ProjectListView2 extends BaseView {

    void onProjectsUpdated(List<? extends Project> projects, boolean refresh);
    void onProjectUpdated(Project project, boolean refresh);
    void onBoardProjectsUpdated(List<? extends Project> projects, boolean refresh);
}
