package com.lanvaza.lanvaza.project;

import android.content.Context;

import androidx.fragment.app.Fragment;

import com.lanvaza.logic.ProjectLogic;
import com.lanvaza.model.Feature;
import com.lanvaza.model.Project;
import com.lanvaza.lanvaza.chat.ChatDetailFragment;
import com.lanvaza.lanvaza.customfield.ProjectOverviewFragment;
import app.event.EventListFragment;
import com.lanvaza.lanvaza.jsbridge.BridgeWebViewFragment;
import com.lanvaza.lanvaza.post.PostListFragment;
import com.lanvaza.lanvaza.scrum.IssuesFragment;
import com.lanvaza.lanvaza.scrum.SprintFragment;
import com.lanvaza.lanvaza.scrum.StoriesFragment;
import com.lanvaza.lanvaza.task.FlowTaskBoardFragment;
import com.lanvaza.lanvaza.task.TaskBoardFragment;
import com.lanvaza.lanvaza.task.table.TaskTableFragment;
import com.lanvaza.lanvaza.work.WorkUploadListFragment;
import com.lanvaza.utils.StringUtils;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

public class ProjectDetailFragmentFactory {

    public static HashMap<String, Fragment> createFragments(Context context, Project project, List<Feature> features) {
        // A LinkedHashMap behind the HashMap type keeps the tabs in feature order. Two features
        // with the same display name keep the first one's position but hold the later fragment.
        HashMap<String, Fragment> fragments = new LinkedHashMap<>();
        // Null or empty features give an empty map, not null.
        if (features == null || features.isEmpty()) return fragments;
        for (Feature feature : features) {
            String name = StringUtils.isEmpty(feature.alias) ?
                    feature.name : feature.alias;
            Fragment f;
            // 任务项根据项目类型分为两种展示
            if ("lanvaza://tasks".equals(feature.url) || Feature.isCustomApplication(feature)) {
                // Taskflow projects get the flow board; all others get the standard one.
                if (ProjectLogic.isTaskflowProject(project)) {
                    f = FlowTaskBoardFragment.newInstance(project, feature);
                } else {
                    f = TaskBoardFragment.newInstance(project, feature);
                }
                fragments.put(name, f);
            } else if ("lanvaza://posts".equals(feature.url)) {
                f = PostListFragment.newInstance(project);
                fragments.put(name, f);
            } else if ("lanvaza://works".equals(feature.url)) {
                // Works open at the project's root collection, with the remaining arguments passed
                // as null and an empty string.
                f = WorkUploadListFragment.newInstance(project, project.get_rootCollectionId(), null, "");
                fragments.put(name, f);
            } else if ("lanvaza://events".equals(feature.url)) {
                f = EventListFragment.newInstance(project);
                fragments.put(name, f);
            } else if ("lanvaza://groupchat".equals(feature.url)) {
                // Group chat becomes a tab only when isRestrictedRole returns true; otherwise the
                // feature is skipped.
                if (!ProjectLogic.isRestrictedRole(project)) {
                    continue;
                }
                f = ChatDetailFragment.newInstance(project.get_id(), "project", false, true);
                fragments.put(name, f);
            } else if ("lanvaza://projectinfoapp".equals(feature.url)) {
                f = ProjectOverviewFragment.newInstance(project);
                fragments.put(name, f);
            } else if ("lanvaza://thoughts".equals(feature.url)) {
                // Thoughts never get a tab.
                continue;
            } else if ("lanvaza://story".equals(feature.url)) {
                f = StoriesFragment.newInstance(project);
                fragments.put(name, f);
            } else if ("lanvaza://bug".equals(feature.url)) {
                f = IssuesFragment.newInstance(project);
                fragments.put(name, f);
            } else if ("lanvaza://sprint".equals(feature.url)) {
                f = SprintFragment.newInstance(project);
                fragments.put(name, f);
            } else if ("lanvaza://tasklist".equals(feature.url)) {
                f = TaskTableFragment.newInstance(project, feature);
                fragments.put(name, f);
            } else {
                // 其他插件，以BridgeWebViewFragment包装
                f = BridgeWebViewFragment.newInstance(name, feature.url, false, true, project);
                fragments.put(name, f);
            }
        }
        return fragments;
    }
}
