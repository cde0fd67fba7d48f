package com.lanvaza.lanvaza.home;

import com.lanvaza.model.ProjectTag;

import java.util.List;

/**
 * Shows the project groups (tags) of an organization, as ProjectTagPresenter loads them.
 */
public interface ProjectGroupView {
    void showProjectTags(List<ProjectTag> projectTags);
}
