package com.lanvaza.lanvaza.project;

import android.content.Context;

import androidx.fragment.app.Fragment;

import app.core.ProjectGroup;

import com.lanvaza.model.Feature;
import com.lanvaza.model.Project;
import com.lanvaza.lanvaza.chat.ChatFragmentFactory;
import com.lanvaza.lanvaza.scrum.ScrumBoardFragment;
import com.lanvaza.lanvaza.scrum.ScrumIssuesFragment;
import com.lanvaza.lanvaza.scrum.StoriesFragment;
import com.lanvaza.lanvaza.task.TaskBoardFragment;
import com.lanvaza.lanvaza.task.TaskBoardFragment2;
import com.lanvaza.utils.ValidationUtils;

import app.project.ui.ProjectPreviewFragment;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

import app.event.EventListFragment;

import workspacedir.WorkspaceDirFragment;

import app.activity.comment.WorkListFragment2;

import app.post.ProjectPostFragment;

import app.webview.WebViewFragment;

import app.task.view.TaskTableFragment;

public class FeatureFragmentFactory {
    public static HashMap<String, Fragment> createFeatureFragments(Context context, Project project, List<Feature> features) {
        // A LinkedHashMap is returned behind the HashMap type so that iteration follows the order
        // of the features list. If two features share a label, the later fragment replaces the
        // earlier one but keeps the first one's position.
        HashMap<String, Fragment> items = new LinkedHashMap<>();
        // A null or empty feature list yields an empty map rather than null.
        if (features != null && !features.isEmpty()) {
            for (Feature feature : features) {
                String name = ValidationUtils.isEmpty(feature.alias) ? feature.name : feature.alias;
                // The task url and custom applications share the task board. The project group
                // check then decides which of the two board classes is used.
                if ("lanvaza://tasks".equals(feature.url) || Feature.isCustomApplication(feature)) {
                    if (ProjectGroup.isTaskflowProject(project)) {
                        items.put(name, TaskBoardFragment.newInstance(project, feature));
                    } else {
                        items.put(name, TaskBoardFragment2.newInstance(project, feature));
                    }
                } else if ("lanvaza://posts".equals(feature.url)) {
                    items.put(name, ProjectPostFragment.newInstance(project));
                } else if ("lanvaza://works".equals(feature.url)) {
                    // Works open at the project's root collection, so the project must already
                    // carry that id.
                    items.put(name, WorkListFragment2.newInstance4(project, project.get_rootCollectionId(), null, ""));
                } else if ("lanvaza://events".equals(feature.url)) {
                    items.put(name, EventListFragment.newInstance(project));
                } else if ("lanvaza://groupchat".equals(feature.url)) {
                    // If this check fails, no entry is added, and the group chat feature gets no
                    // tab at all.
                    if (ProjectGroup.isProjectRoleRestricted(project)) {
                        items.put(name, ChatFragmentFactory.newInstanceWithOptions(project.get_id(), "project", false, true));
                    }
                } else if ("lanvaza://projectinfoapp".equals(feature.url)) {
                    items.put(name, ProjectPreviewFragment.newInstance(project));
                } else if ("lanvaza://thoughts".equals(feature.url)) {
                    items.put(name, WorkspaceDirFragment.newInstance(project));
                } else if ("lanvaza://story".equals(feature.url)) {
                    items.put(name, StoriesFragment.createInstance(project));
                } else if ("lanvaza://bug".equals(feature.url)) {
                    items.put(name, ScrumIssuesFragment.newInstance(project));
                } else if ("lanvaza://sprint".equals(feature.url)) {
                    items.put(name, ScrumBoardFragment.newInstance(project));
                } else if ("lanvaza://tasklist".equals(feature.url)) {
                    items.put(name, TaskTableFragment.newInstance(project, feature));
                } else {
                    // This is the fallback for every unmatched url, including external pages. The
                    // feature's label becomes the web view's title.
                    items.put(name, WebViewFragment.newInstance(name, feature.url, false, true, project));
                }
            }
        }
        return items;
    }
}
