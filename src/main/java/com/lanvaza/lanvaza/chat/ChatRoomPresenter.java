/*
 * Drives a chat room screen in one of three modes, private, project or group, chosen by
 * setRoomInfo from a chat type string; onViewReady then starts the room, member and project loads
 * that mode needs. Each load runs through RxJava, switches to the Android main thread and hands
 * its result to an ActivitySendView, so setView must run before any load. Most in-flight loads are
 * kept in one CompositeDisposable that detach clears. Message history is paged backwards:
 * loadActivities fetches the newest page, and loadMore fetches older pages before
 * lastActivityDate, guarded by the loading and hasMore flags.
 */
package com.lanvaza.lanvaza.chat;

import androidx.fragment.app.FragmentActivity;

import com.lanvaza.app.notification.NotificationHost;
import com.lanvaza.client.exceptions.OperationNotSupportedException;
import com.lanvaza.logic.ChatLogic;
import com.lanvaza.logic.MemberLogic;
import com.lanvaza.logic.ProjectLogic;
import com.lanvaza.model.Activity;
import com.lanvaza.model.Group;
import com.lanvaza.model.Member;
import com.lanvaza.model.Project;
import com.lanvaza.model.Room;
import com.lanvaza.permission.ProjectPermission;
import com.lanvaza.lanvaza.R;
import com.lanvaza.lanvaza.account.AbsUserPresenter;
import com.lanvaza.lanvaza.account.AccountAgent;
import com.lanvaza.lanvaza.account.ProfileActivity;
import com.lanvaza.lanvaza.snapper.event.NewChatMessageEvent;
import com.lanvaza.utils.StringUtils;

import app.common.Analytics;
import app.message.list.ActivitySendView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.net.UnknownHostException;
import java.util.Date;
import java.util.List;

public class ChatRoomPresenter extends AbsUserPresenter {

    /**
     * Page size for the first history load and for each older page. Being public, static and
     * mutable, a change here applies to every presenter instance.
     */
    public static int pageSize = 20;
    private final ChatLogic chatLogic;
    private final ProjectLogic projectLogic;
    private final MemberLogic memberLogic;
    private ActivitySendView view;
    /** The loads whose results go to the view; detach drops them. */
    private final CompositeDisposable subscriptions = new CompositeDisposable();
    /**
     * True while a loadMore request is in flight; loadMore starts no other request until a result
     * or error handler resets it.
     */
    private boolean loading;
    /**
     * Whether older messages may exist. It starts false, so loadMore does nothing until a history
     * load sets it.
     */
    private boolean hasMore;
    /**
     * Assigned only through setRoom; the room load callbacks show room data but never store it, so
     * mark-read, mute, jumping and paging do nothing while it is null.
     */
    Room room;
    private boolean canManage;
    private Group group;
    Project project;
    String targetId;
    /**
     * Defaults to private until setRoomInfo runs; after that, isPrivateChat and projectChat are
     * never both true.
     */
    boolean isPrivateChat = true;
    boolean projectChat;
    private List<Member> members;
    /**
     * True while a non-clipping history load runs; both loadActivities overloads skip while it is
     * set, and the terminate handlers clear it.
     */
    boolean loadingHistory = false;
    /**
     * Gate for refreshRoom: set once the private room, the group or an unarchived project has
     * loaded, so marking read waits for one of these.
     */
    boolean loaded = false;
    /**
     * Cleared by the first onStart; until then loadMoreIfVisible does not page.
     */
    private boolean firstLoad = true;
    /**
     * Paging cursor: the earliest created date among loaded messages, starting at the current
     * time. It moves only when a loaded list yields a non-null date.
     */
    private Date lastActivityDate = new Date();

    /**
     * Builds its own logic objects; the other constructor takes them from the caller.
     */
    public ChatRoomPresenter() {
        this(new ChatLogic(), new ProjectLogic(), new MemberLogic());
    }

    public ChatRoomPresenter(ChatLogic chatLogic, ProjectLogic projectLogic, MemberLogic memberLogic) {
        this.chatLogic = chatLogic;
        this.projectLogic = projectLogic;
        this.memberLogic = memberLogic;
    }

    /**
     * Needs setRoomInfo and setView first. Private chat loads only the room info; project chat
     * loads the room by id plus the project members; any other type loads the group room plus the
     * group members.
     */
    public void onViewReady() {
        view.setRefreshing(isPrivateChat);
        if (isPrivateChat) {
            loadPrivateChat();
        } else if (projectChat) {
            loadProjectChat();
            loadProjectMembers();
        } else {
            loadGroupChat();
            loadChatMembers();
        }
    }

    /**
     * Handles an older page from loadMore: moves the cursor back to the page's earliest date
     * (keeping the old one when earliestCreated gives null), appends, and sets hasMore for any
     * non-empty page. A page of 7 messages still allows another request, so paging stops only
     * after an empty page.
     */
    private void onMessagesLoaded(List messages) throws Exception {
        Date date = ChatLogic.earliestCreated(messages);
        this.lastActivityDate = date == null ? lastActivityDate : date;
        view.appendActivities(messages);
        hasMore = !messages.isEmpty();
        loading = false;
    }

    /**
     * The progress bar shows on subscribe, and doFinally dismisses it on success, error or
     * disposal; an error makes the view show it and exit.
     */
    public void loadPrivateChat() {
        subscriptions.add(chatLogic.getRoomInfo(targetId)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(disposable -> showPrivateLoading(disposable))
                .doFinally(view::dismissProgressBar)
                .subscribe(room -> onPrivateChatLoaded(room), view::showErrorAndExit));
    }

    /**
     * Storing the group and setting loaded lets refreshRoom mark the room read if setRoom already
     * supplied one.
     */
    private void onGroupLoaded(Group group) throws Exception {
        this.group = group;
        this.loaded = true;
        refreshRoom();
    }

    private void onChatMembersLoaded(List members) throws Exception {
        this.members = members;
    }

    /**
     * An archived project only hides loading: loaded stays false, so the room is not marked read
     * and the project is not shown.
     */
    private void onProjectLoaded(Project project) throws Exception {
        this.project = project;
        new ProjectPermission(project);
        if (project.isArchived()) {
            view.hideLoading();
        } else {
            this.loaded = true;
            refreshRoom();
            view.showProject(project);
        }
    }

    private void onProjectMembersLoaded(List members) throws Exception {
        this.members = members;
    }

    private void showGroupLoading(Disposable disposable) throws Exception {
        view.showProgressBar();
    }

    private void onGroupChatLoaded(Room room) throws Exception {
        view.showRoomInfo(room, targetId, isPrivateChat, projectChat);
    }

    private void showProjectLoading(Disposable disposable) throws Exception {
        view.showProgressBar();
    }

    private void onProjectChatLoaded(Room room) throws Exception {
        view.showRoomInfo(room, targetId, isPrivateChat, projectChat);
    }

    private void showPrivateLoading(Disposable disposable) throws Exception {
        view.showProgressBar();
    }

    /**
     * Of the three room loads, only this path sets loaded; the group and project room callbacks
     * just show the room info.
     */
    private void onPrivateChatLoaded(Room room) throws Exception {
        view.showRoomInfo(room, targetId, isPrivateChat, projectChat);
        this.loaded = true;
        refreshRoom();
    }

    public Group getGroup() {
        return group;
    }

    /**
     * A failure shows the error and exits; success goes to onGroupLoaded, which may mark the room
     * read.
     */
    public void loadGroup(String groupId) {
        subscriptions.add(memberLogic.getOrgGroups(groupId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(group -> onGroupLoaded(group), view::showErrorAndExit));
    }

    public void loadChatMembers() {
        subscriptions.add(memberLogic.getMembersOfGroup(targetId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(list -> onChatMembersLoaded(list), view::showErrorAndExit));
    }

    public String getTargetId() {
        return targetId;
    }

    /**
     * Private wins over project, and every other combination counts as group chat.
     */
    public NotificationHost.NotificationHostType getNotificationHostType() {
        return isPrivateChat ?
                NotificationHost.NotificationHostType.PRIVATE_CHAT :
                (projectChat ?
                        NotificationHost.NotificationHostType.PROJECT_CHAT :
                        NotificationHost.NotificationHostType.GROUP_CHAT);
    }

    public Project getProject() {
        return project;
    }

    /**
     * The loaded project goes to onProjectLoaded, which decides by its archived state whether to
     * show it.
     */
    public void loadProject(String projectId) {
        subscriptions.add(projectLogic.getProjectById(projectId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(project -> onProjectLoaded(project)));
    }

    public void loadProjectMembers() {
        subscriptions.add(projectLogic.getAllMembers(targetId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(list -> onProjectMembersLoaded(list), view::showErrorAndExit));
    }

    public List<Member> getMembers() {
        return members;
    }

    /**
     * Error path for jumpToActivity: an unsupported-operation error gets a notice toast, any other
     * error goes to handleError, which drops unknown-host errors.
     */
    private void onNotSupportedError(Throwable e) throws Exception {
        if (e instanceof OperationNotSupportedException) {
            view.showNoticeToast();
        } else {
            handleError(e);
        }
    }

    public void loadGroupChat() {
        subscriptions.add(chatLogic.getRoom(targetId)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(disposable -> showGroupLoading(disposable))
                .doFinally(view::dismissProgressBar)
                .subscribe(room -> onGroupChatLoaded(room), view::showErrorAndExit));
    }

    public void loadProjectChat() {
        subscriptions.add(chatLogic.getRoomById(targetId)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(disposable -> showProjectLoading(disposable))
                .doFinally(view::dismissProgressBar)
                .subscribe(room -> onProjectChatLoaded(room), view::showErrorAndExit));
    }

    /**
     * The mark-read call swallows its errors through onErrorComplete and is not added to
     * subscriptions, so detach does not cancel it.
     */
    public void refreshRoom() {
        if (room != null && loaded) {
            chatLogic.markRoomRead(room.get_id())
                    .onErrorComplete()
                    .subscribe();
        }
    }

    public int getAvatarResId() {
        return view.countItems(isPrivateChat);
    }

    /**
     * Only group and project chats show an added member; null is ignored.
     */
    public void onMemberAdded(Member member) {
        if (!isPrivateChat && member != null) {
            view.showMember(member);
        }
    }

    public int getBackgroundResId() {
        return view.findPosition(isPrivateChat);
    }

    /**
     * Runs only after the server accepted the mute change, so the local room and view change only
     * on success.
     */
    private void applyMute(boolean muted) throws Exception {
        if (room != null) {
            room.setMute(muted);
            view.setFavorite(muted);
        }
    }

    public void updateRoomTitle() {
        if (room != null) {
            view.showMessage(room.get_id());
        }
    }

    public void openRoomDetail() {
        view.openMentionMember(targetId);
    }

    /**
     * Events for another room, or arriving before a room is set, are ignored.
     */
    public void onNewMessage(NewChatMessageEvent newChatMessageEvent) {
        if (room != null && room.get_id().equals(newChatMessageEvent.getRoomId())) {
            view.showActivityPin(newChatMessageEvent.getActivity());
        }
    }

    /**
     * Project chats pass the room id on to the profile screen; other chats open it with the member
     * id only.
     */
    public void openProfile(FragmentActivity activity, String memberId, String roomId) {
        if (projectChat) {
            ProfileActivity.start(activity, memberId, roomId);
        } else {
            ProfileActivity.start(activity, memberId);
        }
    }

    /**
     * Private chats, and any chat without a room, always show as unmuted.
     */
    public void refreshMuteState() {
        view.setFavorite(!isPrivateChat && room != null && room.isMute());
    }

    public void showProjectInfo() {
        view.showTitle(targetId);
    }

    public void onTitleChanged(String title) {
        view.showProjectName(project, title);
    }

    /**
     * "user" gives private chat, "project" gives project chat, and any other value, null included,
     * leaves both flags false, which means group chat. Must run before onViewReady.
     */
    public void setRoomInfo(String id, boolean canManage, String chatType) {
        this.targetId = id;
        this.canManage = canManage;
        this.isPrivateChat = "user".equals(chatType);
        this.projectChat = "project".equals(chatType);
    }

    /**
     * Project chats show the empty item only when the user can manage, plus the mute state once a
     * room exists; group chats show the clear menu.
     */
    public void updateTitleBar() {
        if (isPrivateChat) {
            return;
        }
        if (projectChat) {
            view.setEmptyVisible(canManage);
            if (room != null) {
                view.setMuted(room.isMute());
            }
        } else {
            view.setClearMenuVisible(true);
        }
    }

    public void setRoom(Room room) {
        this.room = room;
    }

    public void jumpToActivity(Activity activity) {
        // Only activities whose date isRecent accepts, in a room that is set, are fetched;
        // otherwise the user gets a notice toast.
        if (room == null || !isDateAvailable(activity.getCreated())) {
            view.showNoticeToast();
        } else {
            subscriptions.add(chatLogic.getRoomActivity(room.get_id(), activity.get_id())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(view::showActivityUpdated, e -> onNotSupportedError(e)));
        }
    }

    public void loadMoreIfVisible() {
        if (!firstLoad) {
            loadMore();
        }
    }

    /**
     * The mute request is skipped without a room; the new state is applied in applyMute once the
     * call completes.
     */
    public void updateMute(boolean enabled) {
        if (room != null) {
            subscriptions.add(chatLogic.setRoomMute(room.get_id(), enabled)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(() -> applyMute(enabled)));
        }
    }

    public void setView(ActivitySendView view) {
        this.view = view;
    }

    /** The view is going away: loads still in flight no longer reach it. */
    public void detach() {
        subscriptions.clear();
    }

    /** Tracks which kind of target (member, team, group) was mentioned in the room. */
    public void onMentionTypeSelected(String mentionType) {
        Analytics.newEvent()
                .putResource(R.string.a_eprop_page, R.string.a_page_mention)
                .put(R.string.a_eprop_type, mentionType)
                .putResource(R.string.a_eprop_category, R.string.a_category_mention)
                .track(R.string.a_event_add_member);
    }

    /**
     * Shows the empty state only for a non-project chat when the box is unchecked.
     */
    public void showHiddenHint(boolean checked) {
        if (!projectChat && !checked) {
            view.showEmptyState();
        }
    }

    public void addMember(String memberId) {
        // The invite uses the current user's id, its result is not observed, and it is not tracked
        // by subscriptions.
        memberLogic.inviteMember(memberId, getUserId()).subscribe();
    }

    /**
     * Loads the newest history page, asking for at least pageSize messages: messageCount 50 asks
     * for 50, messageCount 5 asks for 20. With clipTo false the result replaces the shown list;
     * with clipTo true the view list, cursor and hasMore stay as they were. Skipped with no room
     * or while another history load runs.
     */
    public void loadActivities(final int messageCount, boolean clipTo, boolean load) {
        if (room != null && !loadingHistory) {
            // Clearing loading lets loadMore start once this page has set hasMore.
            loading = false;
            subscriptions.add(chatLogic.getRoomActivities(room.get_id(), Math.max(ChatRoomPresenter.pageSize, messageCount))
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnSubscribe(disposable -> onMessageLoadStart(clipTo, load, disposable))
                    .doOnTerminate(() -> onMessageLoadEnd())
                    .subscribe(messages -> onMessageLoaded(clipTo, messages),
                            throwable -> onMessageLoadError(clipTo, throwable)));
        }
    }

    private void onMessageLoadEnd() throws Exception {
        loadingHistory = false;
        view.dismissProgressBar();;
    }

    private void onMessageLoadStart(boolean clipTo, boolean load, Disposable disposable) throws Exception {
        // Only a non-clipping load blocks further history loads, and the progress bar appears only
        // when load is also true.
        loadingHistory = !clipTo;
        if (!clipTo && load) {
            view.showProgressBar();
        }
    }

    private void onMessageLoaded(boolean clipTo, List messages) throws Exception {
        view.dismissProgressBar();
        if (!clipTo) {
            Date date = ChatLogic.earliestCreated(messages);
            lastActivityDate = date == null ? lastActivityDate : date;
            view.showActivities(messages);
            // A full page means older messages may exist: with pageSize 20, 20 results set hasMore
            // and 19 clear it. A request raised above pageSize, such as 50 results, leaves hasMore
            // false.
            hasMore = messages.size() == pageSize;
        }
    }

    private void onMessageLoadError(boolean clipTo, Throwable throwable) throws Exception {
        // A failed non-clipping load clears hasMore, so loadMore stays idle.
        if (!clipTo) {
            view.showLoadError(throwable);
            hasMore = false;
        }
    }

    /**
     * Same as the other overload, but only when the activity is bound to the current room, and the
     * stream is reduced by lastElement: every emitted list moves the cursor, while only the last
     * list is shown and decides hasMore.
     */
    public void loadActivities(int messageCount, boolean clipTo, boolean load, Activity activity) {
        String bound = activity.get_boundToObjectId();
        if (room != null && !loadingHistory && StringUtils.isEqual(bound, room.get_id())) {
            loading = false;
            subscriptions.add(chatLogic.getRoomActivities(room.get_id(), Math.max(ChatRoomPresenter.pageSize, messageCount))
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnSubscribe(disposable -> onActivityLoadStart(clipTo, load, disposable))
                    .doOnTerminate(() -> onActivityLoadEnd())
                    .doOnNext(messages-> onActivityPageLoaded(clipTo, messages))
                    .lastElement()
                    .subscribe(messages -> onActivityLoaded(clipTo, messages), throwable -> onActivityLoadError(clipTo, throwable)));
        }
    }

    private void onActivityLoadStart(boolean clipTo, boolean load, Disposable disposable) throws Exception {
        loadingHistory = !clipTo;
        if (!clipTo && load) {
            view.showProgressBar();
        }
    }

    private void onActivityLoadEnd() throws Exception {
        loadingHistory = false;
        view.dismissProgressBar();
    }

    /**
     * Runs for each emitted list, before lastElement keeps only the final one.
     */
    private void onActivityPageLoaded(boolean clipTo, List messages) throws Exception {
        if (!clipTo) {
            Date date = ChatLogic.earliestCreated(messages);
            lastActivityDate = date == null ? lastActivityDate : date;
        }
    }

    private void onActivityLoaded(boolean clipTo, List messages) throws Exception {
        view.dismissProgressBar();
        if (!clipTo) {
            view.showActivities(messages);
            hasMore = messages.size() == pageSize;
        }
    }

    private void onActivityLoadError(boolean clipTo, Throwable throwable) throws Exception {
        if (!clipTo) {
            view.showLoadError(throwable);
            hasMore = false;
        }
    }

    /**
     * Calls leaveGroup for the current user on the target, ignoring errors; onDetach runs this for
     * group chats only.
     */
    public void syncMembers() {
        memberLogic.leaveGroup(targetId, getUserId()).onErrorComplete().subscribe();
    }

    /**
     * Group chats, which are neither private nor project chats, also run syncMembers when
     * detaching.
     */
    @Override
    public void onDetach() {
        super.onDetach();
        if (!projectChat && !isPrivateChat) {
            syncMembers();
        }
    }

    /**
     * The first start clears firstLoad, so loadMoreIfVisible pages from then on.
     */
    @Override
    public void onStart() {
        super.onStart();
        firstLoad = false;
    }

    /**
     * Unknown-host errors are dropped silently; every other error goes to the base handling.
     */
    @Override
    public void handleError(Throwable error) {
        if (error instanceof UnknownHostException) {
            return;
        }
        super.handleError(error);
    }

    public void onNameChanged(String name) {
        view.updateAlias(name, projectChat);
    }

    /**
     * The room is marked read only when the activity's creator id differs from the access token
     * held by AccountAgent; the view receives the activity in every case and loading is cleared.
     */
    public void onActivityReceived(Activity activity) {
        String clientId = AccountAgent.getInstance().getAccessToken();
        if (activity != null && clientId != null && !clientId.equals(activity.get_creatorId())) {
            refreshRoom();
        }
        view.showActivityUpdated(activity);
        loading = false;
    }

    public boolean isDateAvailable(Date date) {
        return chatLogic.isRecent(date);
    }

    /**
     * Private chats show the no-more state and the member alias; group and project chats show the
     * member as selected.
     */
    public void onMemberSelected(Member member) {
        if (isPrivateChat) {
            view.showNoMore();
            view.showMemberAlias(member, targetId);
        } else {
            view.showMemberSelected(member, targetId, projectChat);
        }
    }

    public void refreshProjectRoom() {
        if (projectChat) {
            showProjectInfo();
        }
    }

    /**
     * Requests pageSize messages older than lastActivityDate. Setting loading true and hasMore
     * false right after subscribing blocks repeat calls until the result or error handler sets
     * them again.
     */
    public void loadMore() {
        if (room != null && hasMore && !loading) {
            subscriptions.add(chatLogic.getRoomMessages(room.get_id(), pageSize, lastActivityDate)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(messages -> onMessagesLoaded(messages), throwable -> {
                        // A failure lets paging run again, so a later call can retry from the same
                        // cursor.
                        loading = false;
                        hasMore = true;
                        view.showFailure(throwable);
                    }));
            view.setEditable(true);
            loading = true;
            hasMore = false;
        }
    }
}
