/*
 * Builds mixed lists of teams, groups and members for an object given by ObjectType and id,
 * dropping the member whose _id equals getToken(). loadMembers fetches once with a search key,
 * shows a progress dialog during the request and pushes the result to the view. fetchMembers
 * returns the same kind of list as a Single, for callers that page and subscribe themselves.
 */
package com.lanvaza.lanvaza.member;

import com.lanvaza.domain.ObjectType;
import com.lanvaza.model.Member;
import com.lanvaza.model.response.UserCollectionData;
import com.lanvaza.lanvaza.common.BasePresenter;
import com.lanvaza.todo.R;
import com.lanvaza.utils.IterableKt;

import app.core.MemberHelper;

import io.reactivex.Single;
import io.reactivex.disposables.Disposable;
import schedulers.SchedulerProvider;

import java.util.ArrayList;
import java.util.List;

public class ObjectMembersPresenter extends BasePresenter {

    private GroupListView view;
    private MemberHelper repository;

    public ObjectMembersPresenter(GroupListView view) {
        this.view = view;
        this.repository = new MemberHelper();
    }

    private Boolean isCurrentMember(Member member) {
        return getToken().equals(member.get_id());
    }

    /**
     * The order is teams, groups, then members; the raw list mixes element types for the view to
     * tell apart.
     */
    private List collectMembers(UserCollectionData data) throws Exception {
        List result = new ArrayList<>();
        result.addAll(data.getTeams());
        result.addAll(data.getGroups());
        result.addAll(IterableKt.filterNot(data.getMembers(), this::isCurrentMember));

        return result;
    }

    private void showLoading(Disposable disposable) throws Exception {
        view.showProgressDialog(R.string.wait);
    }

    private void hideLoading() throws Exception {
        view.dismissProgressDialog();
    }

    private void onDataLoaded(List list) throws Exception {
        // An empty result is passed to showItems as well, so the view drops its earlier items.
        view.showItems(list);
    }

    private Boolean isCurrentUser(Member data) {
        return getToken().equals(data.get_id());
    }

    /**
     * Same assembly as collectMembers, used for the paged fetch.
     */
    private List collectAll(UserCollectionData data) throws Exception {
        List result = new ArrayList<>();
        result.addAll(data.getTeams());
        result.addAll(data.getGroups());
        result.addAll(IterableKt.filterNot(data.getMembers(), this::isCurrentUser));

        return result;
    }

    public void loadMembers(ObjectType type, String id, String searchKey) {
        // map runs before observeOn, so the list is built off the main thread; doFinally hides the
        // dialog on success, error or disposal.
        repository.fetchUserCollection(type, id, searchKey)
                .map(this::collectMembers)
                .observeOn(SchedulerProvider.mainThread())
                .doOnSubscribe(this::showLoading)
                .doFinally(this::hideLoading)
                .subscribe(this::onDataLoaded);
    }

    public Single<List<Object>> fetchMembers(ObjectType type, String id, String searchKey, String pageToken, String pageSize, boolean myselfFilter) {
        // Nothing is subscribed here; the caller owns the subscription and its threading.
        return repository.fetchCollection(type, id, searchKey, pageToken, pageSize, myselfFilter)
                .map(this::collectAll);
    }
}
