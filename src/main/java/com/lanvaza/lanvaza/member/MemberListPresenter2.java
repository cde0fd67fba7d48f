/*
 * Loads a project's active members together with its teams and groups and hands all three to a
 * MemberListView3, and can set a member as project owner. loadMembers zips the three ProjectGroup
 * sources into one Triplet and drops members with blank names along the way. It shows the progress
 * bar on subscribe and hides it when the stream terminates. The last loaded teams and groups are
 * cached in fields, and errors from both flows go to view.onLoadError.
 */
package com.lanvaza.lanvaza.member;

import com.lanvaza.model.Group;
import com.lanvaza.model.Member;
import com.lanvaza.model.Team;
import com.lanvaza.lanvaza.common.BasePresenter;
import com.lanvaza.utils.StringUtils;

import app.core.ProjectGroup;

import io.reactivex.disposables.Disposable;

import schedulers.SchedulerProvider;

import java.util.ArrayList;
import java.util.List;

import org.javatuples.Triplet;

import rxutil.EmptyConsumers;

public class MemberListPresenter2 extends BasePresenter {

    private List<Team> teams;
    private List<Group> groups;
    private MemberListView3 view;
    private ProjectGroup repository;

    public MemberListPresenter2(MemberListView3 view) {
        this.view = view;
        this.repository = new ProjectGroup();
    }

    public void loadMembers(String projectId, boolean allMember) {
        io.reactivex.Observable<List<Member>> membersSource = repository.getActiveMembers(projectId);
        // With allMember set, teams and groups are replaced by a single empty list, so only the
        // member query reaches the repository; zip then emits at most once because Observable.just
        // emits one item.
        io.reactivex.Observable<List<Team>> teamsSource = allMember ? io.reactivex.Observable.just(new ArrayList<>()) : repository.getProjectTeams(projectId);
        io.reactivex.Observable<List<Group>> groupsSource = allMember ? io.reactivex.Observable.just(new ArrayList<>()) : repository.getProjectGroups(projectId);

        io.reactivex.Observable.zip(membersSource, teamsSource, groupsSource, this::buildTriplet)
                .observeOn(SchedulerProvider.mainThread())
                .doOnSubscribe(this::showLoading)
                .doOnTerminate(this::hideLoading)
                .subscribe(this::onDataLoaded, this::onError);
    }

    /**
     * Filters the member list in place, then packs the lists in the value0, value1, value2 order
     * (members, teams, groups) that onDataLoaded reads back.
     */
    private Triplet buildTriplet(List<Member> members, List<Team> teams, List<Group> groups) throws Exception {
        removeBlankMembers(members);
        return new Triplet(members, teams, groups);
    }

    /**
     * Blank names are collected first and removed afterwards, because removing from the list
     * inside the for-each loop would throw ConcurrentModificationException.
     */
    private void removeBlankMembers(List<Member> members) {
        List<Member> blankMembers = new ArrayList<>();

        for (Member member : members) {
            if (StringUtils.isBlank(member.getName())) {
                blankMembers.add(member);
            }
        }

        members.removeAll(blankMembers);
    }

    private void showLoading(Disposable disposable) throws Exception {
        view.showProgressBar();
    }

    private void hideLoading() throws Exception {
        view.dismissProgressBar();
    }

    /**
     * The casts rely on the order built in buildTriplet: members, teams, groups.
     */
    private void onDataLoaded(Triplet triplet) throws Exception {
        teams = (List<Team>) triplet.getValue1();
        groups = (List<Group>) triplet.getValue2();
        view.showData((List) triplet.getValue0(), (List) triplet.getValue1(), (List) triplet.getValue2());
    }

    public void updateMember(String projectId, String memberId) {
        // A missing id skips the request and gives the view the same showEmpty outcome as a
        // successful update.
        if (projectId == null || memberId == null) {
            if (view != null) {
                view.showEmpty();
            }

            return;
        }

        // Outcome handling lives in doOnError and doOnComplete, both running on the main thread
        // after observeOn.
        repository.setProjectOwner(projectId, memberId)
                .observeOn(SchedulerProvider.mainThread())
                .doOnError(this::onError)
                .doOnComplete(this::onComplete)
                .subscribe(EmptyConsumers.empty());
    }

    private void onError(Throwable e) throws Exception {
        if (view != null) {
            view.onLoadError(e);
        }
    }

    private void onComplete() throws Exception {
        if (view != null) {
            view.showEmpty();
        }
    }
}
