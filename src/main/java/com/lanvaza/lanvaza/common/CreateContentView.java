package com.lanvaza.lanvaza.common;

import com.lanvaza.model.Member;
import com.lanvaza.model.Project;

import java.util.List;

/**
 * What CreateContentPresenter shows while a post or file is being created in a project: the
 * project, that it cannot be used (missing, archived or forbidden), and its members.
 */
public interface CreateContentView {
    void showProject(Project project);

    void showProjectUnavailable();

    void showProjectMembers(List<Member> members);
}
