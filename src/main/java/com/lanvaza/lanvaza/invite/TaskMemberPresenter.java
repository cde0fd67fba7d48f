/*
 * Reuses the invite presenter to list people for a task: the existing members become the task's
 * trackers rather than a project's active members, and no teams are supplied. The object id is
 * passed as null because both overridden sources ignore it.
 */
package com.lanvaza.lanvaza.invite;

import app.member.TeamSelectView;

import com.lanvaza.model.Member;
import com.lanvaza.model.Team;
import com.lanvaza.todo.logic.TodoLogic;
import com.lanvaza.todo.model.TbUser;
import com.lanvaza.todo.model.TodoTask;
import com.lanvaza.utils.IterableKt;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

public class TaskMemberPresenter extends InviteMemberPresenter2 {

    private String taskId;
    private TodoLogic todoLogic;

    TaskMemberPresenter(TeamSelectView view, Team team, String taskId, String organizationId) {
        super(view, team, null, organizationId);
        this.taskId = taskId;
        this.todoLogic = new TodoLogic();
    }

    @Override
    protected Observable<List<Member>> getMemberSource() {
        // Parses taskId as a long, so a non-numeric id throws NumberFormatException here, and
        // turns the single task lookup into an Observable for zipping.
        return todoLogic.getTodo(Long.valueOf(taskId)).map(TaskMemberPresenter::toMemberList).toObservable();
    }

    @Override
    protected Observable<List<Team>> getTeamSource() {
        // An empty team list makes the membership check in showTeamsAndMembers always false for
        // tasks.
        return Observable.just(new ArrayList<>());
    }

    private static List<Member> toMemberList(TodoTask task) throws Exception {
        // A task with no trackers gives an empty member list instead of null.
        if (task.getTrackers() != null) {
            return IterableKt.map(task.getTrackers(), TbUser::toMember);
        }
        return new ArrayList<Member>();
    }
}
