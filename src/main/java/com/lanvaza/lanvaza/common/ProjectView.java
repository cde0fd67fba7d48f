/*
 * Callbacks a project screen implements for the project, its members, a typed result, and the
 * not-found or failed-load states.
 */
package com.lanvaza.lanvaza.common;

import com.lanvaza.model.Member;
import com.lanvaza.model.Project;

import java.util.List;

public interface ProjectView<T> {
    void showProject(Project project);

    void showMembers(List<Member> members);

    void showResult(T result);

    void showNotFound();

    void showLoadingFailed();
}
