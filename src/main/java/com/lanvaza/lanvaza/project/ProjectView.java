/*
 * Callbacks that ProjectPresenter invokes on the main thread to render project data, members,
 * activities and collections, and to report load failures.
 */
package com.lanvaza.lanvaza.project;

import com.lanvaza.lanvaza.view.BaseView;

import com.lanvaza.model.Collection;
import com.lanvaza.model.Feature;
import com.lanvaza.model.Member;
import com.lanvaza.model.Project;
import com.lanvaza.model.ProjectActivity;
import com.lanvaza.model.ProjectTagMember;

import java.util.List;

public interface ProjectView extends BaseView {
    public void showProject(Project project, List<Feature> features, List<Feature> applications);

    public void setSuspended(boolean suspended);

    public void hideLoading();

    public void showNoPermission();

    void showCollection(Collection collection);

    void dismissCollectionLoading();

    void showMembers(List<Member> members, List<ProjectTagMember> tagMembers);

    void showJoinButton();

    /**
     * workIds covers every work in the list, and selectedPosition indexes into it.
     */
    void onWorkIdsLoaded(List<String> workIds, int selectedPosition);

    /**
     * skip is the offset the page was requested at, passed back so the view can place the page or
     * retry from the same offset.
     */
    public void appendActivities(List<ProjectActivity> activities, int skip);

    void onActivitiesLoadFailed(int skip);

    /**
     * Takes a string resource id, not text.
     */
    void onPrompt(int messageRes);
}
