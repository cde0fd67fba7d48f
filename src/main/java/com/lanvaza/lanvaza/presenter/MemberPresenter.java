package com.lanvaza.lanvaza.presenter;

import com.lanvaza.lanvaza.R;
import com.lanvaza.model.Member;
import com.lanvaza.model.Team;
import com.lanvaza.lanvaza.lanvaza.MainApp;
import com.lanvaza.utils.StringUtils;
import com.lanvaza.lanvaza.view.MemberView;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class MemberPresenter extends BasePresenter {

    private MemberView callback;

    private List<Member> members;
    private List<Team> teams;
    private int count;
    /** Bumped on every load call; responses from an older call are ignored. */
    private int loadGeneration;

    public MemberPresenter(MemberView callback) {
        this.callback = callback;
    }

    public void getMembers(String projectId) {
        callback.showProgressDialog(R.string.wait);
        api.getMembersInProject(projectId).observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Action1<ArrayList<Member>>() {
                    @Override
                    public void call(ArrayList<Member> members) {
                        // A null list and an error both end in a toast instead of a view callback.
                        callback.dismissProgressDialog();
                        if (members != null) {
                            filterEmptyMembers(members);
                            callback.onLoadMembersFinish(members);
                        } else {
                            MainApp.showToastMsg("");
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        callback.dismissProgressDialog();
                        MainApp.showToastMsg("");
                    }
                });

    }

    /**
     * When isVisitor is true, only the members request is made and teams keeps whatever an earlier
     * load stored, which may be null.
     */
    public void getMemberAndTeamsInProject(String projectId, boolean isVisitor) {
        count = 0;
        final int generation = ++loadGeneration;
        callback.showProgressBar();
        api.getMembersInProject(projectId).observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Action1<ArrayList<Member>>() {
                    @Override
                    public void call(ArrayList<Member> members) {
                        if (generation != loadGeneration) return;
                        count += 1;
                        // The null check is needed because filterEmptyMembers iterates the list
                        // and would fail on null.
                        if (members != null) {
                            filterEmptyMembers(members);
                        }
                        MemberPresenter.this.members = members;
                        if (count == 2) {
                            callback.dismissProgressBar();
                            // The field is passed here, which at this point holds the filtered
                            // list just received.
                            callback.onLoadMemberAndTeamSuc(MemberPresenter.this.members, teams);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        if (generation != loadGeneration) return;
                        count += 1;
                        if (count == 2) {
                            callback.dismissProgressBar();
                            callback.onLoadMemberAndTeamSuc(members, teams);
                        }
                    }
                });
        // Counting the skipped teams request up front lets the single members response reach 2.
        // Example: visitor, count 0, then 1 here, then 2 when members arrive, and the view is
        // called. The members callback is delivered through the main-thread scheduler, so when
        // this method runs on the main thread the increment happens before that callback can run.
        if (isVisitor) {
            count += 1;
        } else {
            api.getTeamsByProjectId(projectId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<ArrayList<Team>>() {
                @Override
                public void call(ArrayList<Team> teams) {
                    if (generation != loadGeneration) return;
                    count = count + 1;
                    MemberPresenter.this.teams = teams;
                    if (count == 2) {
                        callback.dismissProgressBar();
                        callback.onLoadMemberAndTeamSuc(members, MemberPresenter.this.teams);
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
    }

    /**
     * Edits the passed list in place, and the callers then hand that same list on. Blank members
     * are first gathered and then removed in one call, because removing inside the for-each loop
     * would throw ConcurrentModificationException.
     */
    public void filterEmptyMembers(ArrayList<Member> members) {
        ArrayList<Member> removeMembers = new ArrayList<>();
        for (Member member : members) {
            if (StringUtils.isBlank(member.getName())) {
                removeMembers.add(member);
            }
        }
        members.removeAll(removeMembers);
    }
}
