/*
 * Selection contract for an add screen: it shows or hides a menu, takes project, executor, list,
 * stage and member picks, and returns the chosen ids. Unlike the others, it does not extend
 * BaseView.
 */
package com.lanvaza.lanvaza.view;

import com.lanvaza.model.Member;
import com.lanvaza.model.Project;

import java.util.List;

public interface AddView {
    void hideMenu();

    void showMenu();

    void onProjectSelected(Project project);

    void onExecutorSelected(Member member);

    void onTaskListSelected(String id, String name);

    void onStageSelected(String id, String name);

    void onInvolvedMembersSelected(List<Member> involvedMembers);

    String getProjectId();

    String getTaskListId();

    String getStageId();
}
