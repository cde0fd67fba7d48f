/*
 * Receives the project fetched after an add and stores it on the project list fragment as
 * addedProject. It then shows a long snackbar on the activity's container whose action,
 * HomeActivity$2$1, opens that project.
 */
package com.lanvaza.lanvaza.lanvaza.activity;

import com.google.android.material.snackbar.Snackbar;

import com.lanvaza.lanvaza.R;
import com.lanvaza.model.Project;
import com.lanvaza.lanvaza.lanvaza.fragment.ProjectListFragment;

import rx.functions.Action1;

class HomeActivity$2 implements Action1 {
    final HomeActivity activity;
    final ProjectListFragment fragment;
    final String projectId;

    HomeActivity$2(HomeActivity activity, ProjectListFragment projectListFragment, String str) {
        this.activity = activity;
        this.fragment = projectListFragment;
        this.projectId = str;
    }

    @Override
    public void call(Object project) {
        // The untyped argument is cast, so anything other than a Project throws
        // ClassCastException.
        showProjectAdded((Project) project);
    }


    public void showProjectAdded(Project project) {
        this.fragment.addedProject = project;
        Snackbar.make(this.activity.container, R.string.add_succeed, Snackbar.LENGTH_LONG)
                .setAction(R.string.go_to, new HomeActivity$2$1(this)).show();
    }
}
