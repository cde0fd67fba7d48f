/*
 * Callbacks the create presenter uses to build the form, track the chosen visibility and report
 * results.
 */
package com.lanvaza.lanvaza.project;

import com.lanvaza.lanvaza.view.BaseView;

import com.lanvaza.model.Project;

public interface ProjectCreateView extends BaseView {

    void showForm();

    void showError(Throwable throwable);

    void initView();

    void hideLoading();

    void onProjectCreated(Project project);

    void setVisibility(int index);
}
