/*
 * Drives the group settings screen for the group identified by groupId. It loads the room, the
 * group detail and the first member page together and caches them, and it runs quit, remove,
 * rename, disband and mute requests. Each request is observed on the main thread. Every request
 * except mute shows the view's progress bar on subscribe and dismisses it when the request
 * completes or fails, with errors going to handleError. group, room and totalCount are filled only
 * when loadData succeeds. getGroup, isOwner, setMute, renaming and local removal therefore rely on
 * loadData having finished first.
 */
package com.lanvaza.lanvaza.chat.setting;

import com.lanvaza.model.Group;
import com.lanvaza.model.Member;
import com.lanvaza.model.Room;
import com.lanvaza.model.response.MemberListResponse;
import com.lanvaza.lanvaza.common.BasePresenter;

import app.core.MemberRepository;
import app.core.MemberHelper;

import chat.GroupSettingView;

import io.reactivex.disposables.Disposable;
import io.reactivex.Observable;

import org.javatuples.Triplet;

import schedulers.SchedulerProvider;

public class GroupSettingPresenter extends BasePresenter {

    private GroupSettingView view;
    private MemberHelper groupRepository;
    private MemberRepository roomRepository;
    // Indecating the current group for this view
    private String groupId;
    private Group group;
    private Room room;
    /**
     * Total member count taken from the loaded page response. It can be overwritten through
     * setTotalCount.
     */
    private int totalCount;

    GroupSettingPresenter(GroupSettingView view, String groupId) {
        this.view = view;
        this.groupId = groupId;
        groupRepository = new MemberHelper();
        roomRepository = new MemberRepository();
    }

    public void quitGroup() {
        // On success, control passes to the view's onQuitSuccess, and the cached group is left
        // untouched.
        groupRepository.deleteMember(groupId).observeOn(SchedulerProvider.mainThread())
                .doOnSubscribe(this::onDeleteStart)
                .doOnTerminate(view::dismissProgressBar)
                .subscribe(view::onQuitSuccess, this::handleError);
    }

    public void removeMember(final String userId) {
        // On success, the member is also dropped from the cached group, so later reads through
        // getGroup reflect the change.
        groupRepository.updateMember(groupId, userId).observeOn(SchedulerProvider.mainThread())
                .doOnSubscribe(this::onRemoveStart)
                .doOnTerminate(view::dismissProgressBar)
                .subscribe(() -> removeMemberLocally(userId), this::handleError);
    }

    public void renameGroup(String name) {
        groupRepository.getGroup(groupId, name).observeOn(SchedulerProvider.mainThread())
                .doOnSubscribe(this::onSubscribeLoading)
                .doOnTerminate(view::dismissProgressBar)
                .subscribe(this::onGroupRenamed, this::handleError);
    }

    public void disbandGroup() {
        groupRepository.deleteGroup(groupId).observeOn(SchedulerProvider.mainThread())
                .doOnSubscribe(this::onQuitStart)
                .doOnTerminate(view::dismissProgressBar)
                .subscribe(view::onDisbandSuccess, this::handleError);
    }

    public void loadData() {
        // zip emits once, after each of the three sources has produced a value, and packs them in
        // the order Room, Group, MemberListResponse. An error in any one source fails the whole
        // load.
        Observable.zip(roomRepository.getRoomByGroupId(groupId).toObservable(),
                groupRepository.getGroupDetail(groupId),
                groupRepository.listMembersPage(groupId, null, 11),
                Triplet::new)
                .observeOn(SchedulerProvider.mainThread())
                .doOnSubscribe(this::onLoadStart)
                .doOnTerminate(view::dismissProgressBar)
                .subscribe(this::onDataLoaded, this::handleError);
    }

    public void setMute(boolean enabled) {
        // Does nothing until loadData has cached a room.
        if (room == null) return;
        roomRepository.setMuted(room.get_id(), enabled).observeOn(SchedulerProvider.mainThread()).subscribe();
    }

    public Group getGroup() {
        return group;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public boolean isOwner() {
        // Compares the inherited token with the group's owner id. Returns false before loadData
        // has set group.
        return group != null && getToken().equals(group.get_ownerId());
    }

    private void onLoadStart(Disposable disposable) throws Exception {
        view.showProgressBar();
    }

    private void onDataLoaded(Triplet<Room, Group, MemberListResponse> triplet) throws Exception {
        this.group = triplet.getValue1();
        this.room = triplet.getValue0();
        this.totalCount = triplet.getValue2().totalSize;
        view.showGroupInfo(this.group, this.room, triplet.getValue2());
    }

    private void onDeleteStart(Disposable disposable) throws Exception {
        view.showProgressBar();
    }

    private void onRemoveStart(Disposable disposable) throws Exception {
        view.showProgressBar();
    }

    private void removeMemberLocally(String userId) throws Exception {
        for (Member hasMember : group.getHasMembers()) {
            if (userId.equals(hasMember.get_id())) {
                group.getHasMembers().remove(hasMember);
                // Stops right after the removal, so the iteration does not continue over the list
                // it just changed.
                break;
            }
        }
        view.onMemberRemoved(userId);
    }

    private void onSubscribeLoading(Disposable disposable) throws Exception {
        view.showProgressBar();
    }

    private void onGroupRenamed(Group group) throws Exception {
        // Only the name is copied into the cached group; the rest of the returned group is not
        // kept.
        this.group.setName(group.getName());
        view.showGroupName(group.getName());
    }

    private void onQuitStart(Disposable disposable) throws Exception {
        view.showProgressBar();
    }
}
