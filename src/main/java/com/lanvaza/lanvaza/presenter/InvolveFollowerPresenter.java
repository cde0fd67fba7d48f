/*
 * Loads a project's members and teams with two parallel requests and reports them to the view
 * together, and creates a task through the API. Both load requests share the count, members and
 * teams fields: each success or error response bumps count, and whichever response is second to
 * arrive dismisses the progress bar and hands over both lists. A generation number captured per
 * load call lets responses from a superseded call be dropped, so an earlier call cannot finish a
 * later one. Task creation shows a progress dialog and reports the outcome with a toast.
 */
package com.lanvaza.lanvaza.presenter;

import com.lanvaza.lanvaza.R;
import com.lanvaza.lanvaza.client.data.TaskData;
import com.lanvaza.model.Member;
import com.lanvaza.model.Task;
import com.lanvaza.model.Team;
import com.lanvaza.lanvaza.lanvaza.MainApp;
import com.lanvaza.lanvaza.view.InvolveFollowerView;

import java.util.ArrayList;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class InvolveFollowerPresenter extends BasePresenter {
    private InvolveFollowerView callback;
    /**
     * Number of the two load requests that have answered, success or error, in the current
     * generation; reaching 2 means both are done.
     */
    private int count;
    /** Bumped on every load call; responses from an older call are ignored. */
    private int loadGeneration;
    /**
     * Hold the last successful results; an error leaves whatever an earlier load stored, which may
     * still be null.
     */
    private ArrayList<Member> members;
    private ArrayList<Team> teams;

    public InvolveFollowerPresenter(InvolveFollowerView callback) {
        this.callback = callback;
    }

    public void getMemberAndTeamsInProject(String projectId) {
        // Resetting count is safe because stale callbacks return early on the generation check
        // below, so they never touch the new count.
        count = 0;
        final int generation = ++loadGeneration;
        callback.showProgressBar();
        api.getMembersInProject(projectId).observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Action1<ArrayList<Member>>() {
                    @Override
                    public void call(ArrayList<Member> members) {
                        // All callbacks are delivered on the main thread, so count is only ever
                        // updated there, and these increments cannot race each other.
                        if (generation != loadGeneration) return;
                        count += 1;
                        InvolveFollowerPresenter.this.members = members;
                        // Example: teams arrive first (count 1), then members arrive (count 2), so
                        // only this second response reports.
                        if (count == 2) {
                            callback.dismissProgressBar();
                            // Here members is the freshly received list, while teams is the field
                            // filled by the other request, or null if that request failed.
                            callback.onLoadMemberAndTeamSuc(members, teams);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        if (generation != loadGeneration) return;
                        // An error still counts as an answer so the view is not left waiting; it
                        // then reports whatever the fields currently hold.
                        count += 1;
                        if (count == 2) {
                            callback.dismissProgressBar();
                            callback.onLoadMemberAndTeamSuc(members, teams);
                        }
                    }
                });
        api.getTeamsByProjectId(projectId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<ArrayList<Team>>() {
            @Override
            public void call(ArrayList<Team> teams) {
                if (generation != loadGeneration) return;
                count = count + 1;
                InvolveFollowerPresenter.this.teams = teams;
                if (count == 2) {
                    callback.dismissProgressBar();
                    callback.onLoadMemberAndTeamSuc(members, teams);
                }

            }
        }, new Action1<Throwable>() {

            @Override
            public void call(Throwable throwable) {
                if (generation != loadGeneration) return;
                count = count + 1;
                if (count == 2) {
                    callback.dismissProgressBar();
                    callback.onLoadMemberAndTeamSuc(members, teams);
                }
            }

        });

    }


    /**
     * A null task from the API is treated as a failure, the same as an error.
     */
    public void addTask(TaskData taskData) {
        callback.showProgressDialog(R.string.wait);
        api.addTask(taskData).observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Action1<Task>() {
                    @Override
                    public void call(Task task) {
                        callback.dismissProgressDialog();
                        if (task != null) {
                            MainApp.showToastMsg(R.string.add_task_suc);
                            callback.onAddTaskFinish(task);
                        } else {
                            MainApp.showToastMsg(R.string.add_task_failed);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        callback.dismissProgressDialog();
                        MainApp.showToastMsg(R.string.add_task_failed);
                    }
                });
    }
}
