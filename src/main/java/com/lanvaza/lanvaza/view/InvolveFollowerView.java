/*
 * Callbacks delivering a Task, and the member and team lists loaded together.
 */
package com.lanvaza.lanvaza.view;

import com.lanvaza.model.Member;
import com.lanvaza.model.Task;
import com.lanvaza.model.Team;

import java.util.ArrayList;

public interface InvolveFollowerView extends BaseView {
    void onAddTaskFinish(Task task);

    void onLoadMemberAndTeamSuc(ArrayList<Member> members, ArrayList<Team> teams);

}
