/*
 * Drives a single post's detail screen: it loads the post, then its project, project members,
 * tags, likes and follower count, and runs post actions such as archive, favorite, pin, like,
 * copy, delete, tag and title edits and follower saves. Each action subscribes to a
 * PostRepository, ProjectGroup or ObjectLinkRepository stream, moves the result to the main
 * thread, and hands success or failure to a private handler that updates PostView with a progress
 * state and a prompt. The fields post, project, members, tags and like hold the shared state. post
 * is set by loadPost, and both the loaders inside loadAll and the follower-saving path read it, so
 * loadPost must emit first. Follower changes go through addNewMembers, which may first add
 * outsiders to the project group before saveFollowersFull syncs the list.
 */
package com.lanvaza.lanvaza.post;

import com.lanvaza.lanvaza.R;
import com.lanvaza.model.User;

import io.reactivex.Observable;

import app.remote.ObjectTypeMapper;

import com.lanvaza.client.exceptions.VisibleErrorException;
import com.lanvaza.model.BoundToObjectType;
import com.lanvaza.model.Member;
import com.lanvaza.model.Post;
import com.lanvaza.model.Project;
import com.lanvaza.model.Tag;
import com.lanvaza.model.response.ArchiveData;
import com.lanvaza.model.response.FavoriteData;
import com.lanvaza.model.response.LikeData;
import com.lanvaza.model.response.UpdateTagResponse;
import com.lanvaza.model.response.UserCollectionData;
import com.lanvaza.lanvaza.common.BasePresenter;
import com.lanvaza.utils.IterableKt;
import com.lanvaza.utils.LogUtils;
import com.lanvaza.utils.ValidationUtils;

import app.core.ObjectLinkRepository;
import app.core.ProjectGroup;
import app.core.PostRepository;
import app.remote2.MemberRepository;

import io.reactivex.Completable;
import io.reactivex.Single;
import io.reactivex.disposables.Disposable;

import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import app.post.PostView;
import schedulers.SchedulerProvider;

public class PostPresenter extends BasePresenter {
    private static final String TAG = "a";
    /**
     * Built in the constructor with only its id set, and searched for in follower and member lists
     * with contains, so every match goes through Member.equals.
     */
    protected Member currentMember;
    /**
     * Active project members; null until loadMembers emits. While null, addNewMembers skips the
     * project-group step and updateMemberCandidates marks every candidate as not in the project.
     */
    protected List<Member> members;
    /**
     * Assigned by loadPost; the loaders and saveFollowersFull dereference it without a null check.
     */
    protected Post post;
    /**
     * Null until loadProject emits. A null project makes addNewMembers save followers directly and
     * lets updateMemberCandidates show the picker.
     */
    protected Project project;
    protected MemberRepository shareService;
    /**
     * Last summary applied by loadLikes and returned by getLikeData; null before that.
     */
    private LikeData like;
    private ObjectLinkRepository memberService;
    private PostRepository postService;
    private ProjectGroup projectService;
    /**
     * Starts as an empty list, so getTags has a list to return before loadTags replaces it.
     */
    private List<Tag> tags;
    private PostView view;

    /**
     * Each presenter builds its own repositories. The current member carries only the id from
     * getUserId, so its other Member fields stay unset.
     */
    public PostPresenter(PostView view) {
        this.view = view;
        this.postService = new PostRepository();
        this.projectService = new ProjectGroup();
        this.memberService = new ObjectLinkRepository();
        this.currentMember = new Member();
        this.currentMember.set_id(getUserId());
        this.shareService = new MemberRepository();
        this.tags = new ArrayList();
    }

    private void setMembers(List<Member> members) throws Exception {
        this.members = members;
    }

    private void setTags(List<Tag> tags) throws Exception {
        this.tags = tags;
    }

    private void onCreatePostSuccess(Post post) throws Exception {
        this.view.showPostUpdated(post);
        this.view.onPrompt(R.string.text_work_detail_presenter_1040);
    }

    private void onCreatePostError(Throwable throwable) throws Exception {
        this.view.onPrompt(R.string.text_work_detail_presenter_103a);
        throwable.printStackTrace();
    }

    private void onFavoriteSuccess(FavoriteData data) throws Exception {
        this.view.dismissProgressBar();
        this.view.onPrompt(R.string.text_work_download_presenter3_a71);
        this.view.showEmpty();
    }

    private void onFavoriteError(Throwable throwable) throws Exception {
        this.view.dismissProgressBar();
        this.view.onPrompt(R.string.text_work_download_presenter3_a6e);
    }

    /**
     * isPin only picks the prompt; setLoading receives the pin state reported by the returned
     * post.
     */
    private void onPinSuccess(boolean isPin, Post post) throws Exception {
        this.view.dismissProgressBar();
        this.view.onPrompt(isPin ? R.string.text_post_presenter_11a2 : R.string.text_post_presenter_15c2);
        this.view.setLoading(post.isPin());
    }

    private void onPinError(boolean isPin, Throwable throwable) throws Exception {
        this.view.dismissProgressBar();
        this.view.onPrompt(isPin ? R.string.text_post_presenter_11a1 : R.string.text_post_presenter_15c1);
    }

    private void onLikeLoadError(Throwable throwable) throws Exception {
        this.view.dismissProgressBar();
        this.view.onPrompt(R.string.toast_entry_detail_activity_f47);
    }

    private void onLikeLoaded(LikeData likeData) throws Exception {
        this.view.dismissProgressBar();
        this.view.showLikes(likeData);
    }

    private void onTitleUpdating(Disposable disposable) throws Exception {
        this.view.showProgressBar();
    }

    private void onTitleUpdated(Post post) throws Exception {
        this.view.showMessage(post.getTitle());
    }

    private void onUnfavoriteSuccess(FavoriteData data) throws Exception {
        this.view.dismissProgressBar();
        this.view.onPrompt(R.string.text_work_download_presenter3_7b3);
        this.view.showEmpty();
    }

    private void onUnfavoriteError(Throwable throwable) throws Exception {
        this.view.dismissProgressBar();
        this.view.onPrompt(R.string.text_work_download_presenter3_7b2);
    }

    private void onLikeSuccess(LikeData likeData) throws Exception {
        this.view.dismissProgressBar();
        this.view.showLikeResult(likeData);
    }

    private void onLikeError(Throwable throwable) throws Exception {
        // This is the only handler that logs through LogUtils before prompting.
        LogUtils.error(TAG, throwable, throwable);
        this.view.dismissProgressBar();
        this.view.onPrompt(R.string.toast_entry_detail_activity_15bd);
    }

    private void onMoveStarted(Disposable disposable) throws Exception {
        this.view.showProgressBar();
    }

    /**
     * Runs after the new members joined the project group. They are merged into the cached member
     * list so later membership checks see them, and then the full follower list is saved.
     */
    private void onMembersAddSuccess(List newMemners, List followers) throws Exception {
        this.members = ProjectGroup.mergeMembers(newMemners, this.members);
        saveFollowers(this.post.get_id(), new UserCollectionData(followers));
    }

    private void onMembersAddError(Throwable throwable) throws Exception {
        this.view.onPrompt(R.string.text_work_detail_presenter_efb);
    }

    private void onSaveStarted(Disposable disposable) throws Exception {
        this.view.showProgressBar();
    }

    /**
     * A null result counts as a failure. Only involved members, followers and a non-empty
     * visibility are copied into the cached post, so its other local fields stay as they were when
     * the detail is shown again.
     */
    private void onSaveSuccess(Post post) throws Exception {
        if (post != null) {
            this.post.setInvolveMembers(post.getInvolveMembers());
            this.post.setFollowers(post.getFollowers());
            if (!ValidationUtils.isEmpty(post.getVisible())) {
                this.post.setVisible(post.getVisible());
            }
            this.view.onPrompt(R.string.text_entry_presenter_15d9);
            this.view.showPostDetail(this.post);
            return;
        }
        this.view.onPrompt(R.string.text_work_detail_presenter_15d8);
    }

    /**
     * A VisibleErrorException only dismisses the prompt; any other error shows the generic
     * save-failure message.
     */
    private void onSaveError(Throwable throwable) throws Exception {
        if (throwable instanceof VisibleErrorException) {
            this.view.onPromptDismissed();
        } else {
            this.view.onPrompt(R.string.text_work_detail_presenter_15d8);
        }
    }

    private void onTagUpdateStarted(Disposable disposable) throws Exception {
        this.view.showProgressBar();
    }

    private void onTagsUpdated(UpdateTagResponse updateTagResponse) throws Exception {
        this.view.showDeletedIds(updateTagResponse.getTagIds());
    }

    /**
     * Fetches the objects linked to this post under the plural post type name and only reports
     * their count to the view; the list itself is not kept.
     */
    private Completable loadFollowers() {
        return this.memberService.getObjectLinked(this.post.get_id(), ObjectTypeMapper.typeNamePlural(BoundToObjectType.post)).observeOn(SchedulerProvider.mainThread()).doOnNext(list -> showFollowerCount(list)).ignoreElements();
    }

    /**
     * Example: with members {A,B} and followers {A,C}, C is new, so C is added to the project
     * group first and saving waits for that call to succeed. With followers {A,B} nothing is added
     * and saving starts at once. Without a loaded project or member list, the membership check is
     * skipped.
     */
    private void addNewMembers(List<Member> followers) {
        if (this.project == null || this.members == null) {
            saveFollowers(this.post.get_id(), new UserCollectionData(followers));
            return;
        }
        List<Member> newMembers = new ArrayList();
        for (Member m : followers) {
            if (!this.members.contains(m)) {
                newMembers.add(m);
            }
        }
        if (newMembers.isEmpty()) {
            saveFollowers(this.post.get_id(), new UserCollectionData(followers));
        } else {
            // followers outside the project are added to it before saving
            this.projectService.updateProjectGroups(this.project.get_id(), IterableKt.map(newMembers, Member::get_id)).observeOn(SchedulerProvider.mainThread()).doOnSubscribe(disposable -> onMoveStarted(disposable)).doOnTerminate(this.view::dismissProgressBar).subscribe(() -> onMembersAddSuccess(newMembers, followers), throwable -> onMembersAddError(throwable));
        }
    }

    /**
     * Besides the prompt, the view is flagged with showFavorite(true) and asked to showLoading;
     * onUnarchiveSuccess only clears the flag.
     */
    private void onArchiveSuccess(ArchiveData data) throws Exception {
        this.view.dismissProgressBar();
        this.view.onPrompt(R.string.text_work_list_presenter_1048);
        this.view.showFavorite(true);
        this.view.showLoading();
    }

    private void onArchiveError(Throwable throwable) throws Exception {
        this.view.dismissProgressBar();
        this.view.onPrompt(R.string.text_work_download_presenter3_1047);
    }

    private void onUnarchiveSuccess(ArchiveData data) throws Exception {
        this.view.dismissProgressBar();
        this.view.onPrompt(R.string.toast_entry_detail_activity_130e);
        this.view.showFavorite(false);
    }

    private void onUnarchiveError(Throwable throwable) throws Exception {
        this.view.dismissProgressBar();
        this.view.onPrompt(R.string.toast_entry_detail_activity_130d);
    }

    private void onDeleteSuccess(Post post) throws Exception {
        this.view.dismissProgressBar();
        this.view.onPrompt(R.string.delete_post_suc);
        this.view.hideProgress3();
    }

    private void onDeleteError(Throwable throwable) throws Exception {
        this.view.dismissProgressBar();
        this.view.onPrompt(R.string.delete_post_failed);
    }

    private void onCopySuccess(Post post) throws Exception {
        this.view.onPrompt(R.string.text_work_detail_presenter_af6);
    }

    private void onCopyError(Throwable throwable) throws Exception {
        this.view.onPrompt(R.string.text_work_detail_presenter_af5);
        throwable.printStackTrace();
    }

    private void onLikesLoadError(Throwable throwable) throws Exception {
        this.view.onPrompt(R.string.text_event_presenter_f6b);
    }

    /**
     * Copies like state, count and groups into the cached post so later views of this.post match
     * the server answer, and keeps the whole summary for getLikeData.
     */
    private void applyLikes(LikeData data) throws Exception {
        this.like = data;
        this.post.setLike(data.isLike());
        this.post.setLikesCount(data.getLikesCount());
        this.post.setLikesGroup(data.getLikesGroup());
    }

    private void showFollowerCount(List followers) throws Exception {
        this.view.showCount(followers.size());
    }

    private void setPost(Post entity) throws Exception {
        this.post = entity;
    }

    private void setProject(Project project) throws Exception {
        this.project = project;
        this.view.showProject(project);
    }

    public void archivePost(String id) {
        // The progress bar is shown before subscribing and each result handler dismisses it, since
        // this chain has no doOnTerminate.
        this.view.showProgressBar();
        this.postService.fetchArchive(id).observeOn(SchedulerProvider.mainThread()).subscribe(data -> onArchiveSuccess(data), throwable -> onArchiveError(throwable));
    }

    public void unarchivePost(String id) {
        this.view.showProgressBar();
        this.postService.fetchArchiveList(id).observeOn(SchedulerProvider.mainThread()).subscribe(data -> onUnarchiveSuccess(data), throwable -> onUnarchiveError(throwable));
    }

    public void deletePost(String postId) {
        this.view.showProgressBar();
        this.postService.getPostById(postId).observeOn(SchedulerProvider.mainThread()).subscribe(post -> onDeleteSuccess(post), throwable -> onDeleteError(throwable));
    }

    public void copyPost(String postId, String targetProjectId) {
        // No progress bar here; success and failure only prompt.
        this.postService.getPostByIds(targetProjectId, postId).observeOn(SchedulerProvider.mainThread()).subscribe(post -> onCopySuccess(post), throwable -> onCopyError(throwable));
    }

    public Completable loadAll() {
        // Runs the five loaders concurrently, and all of them read this.post, so call this after
        // loadPost. The merge completes only after every loader completes, and the first error
        // ends it and disposes the rest, so one failed fetch cuts off the others.
        return Completable.mergeArray(loadProject(), loadMembers(), loadTags(), loadLikes(), loadFollowers()).observeOn(SchedulerProvider.mainThread());
    }

    public void createPost(String projectId, String content) {
        this.postService.getTaggedPosts(content, projectId).observeOn(SchedulerProvider.mainThread()).subscribe(post -> onCreatePostSuccess(post), throwable -> onCreatePostError(throwable));
    }

    List<Member> getCandidateFollowers(Post post) {
        // Returns a fresh list, so callers can edit it without touching the post. The current
        // member is dropped unless ProjectGroup.isProjectRoleRestricted reports the project as
        // restricted.
        List<Member> candidates = new ArrayList();
        if (post.getFollowers() != null) {
            candidates.addAll(post.getFollowers());
        }
        if (!ProjectGroup.isProjectRoleRestricted(this.project)) {
            candidates.remove(this.currentMember);
        }
        return candidates;
    }

    public void updateMemberCandidates(List<Member> result, Post post) {
        // Removes members who already follow this.post or equal the current member, and sets
        // notInProject on each member visited. A null member list marks everyone as not in the
        // project. Requires this.post and its follower list to be non-null; a null result does
        // nothing.
        if (result != null) {
            Iterator<Member> iter = result.iterator();
            while (iter.hasNext()) {
                Member member = iter.next();
                if (this.post.getFollowers().contains(member) || this.currentMember.equals(member)) {
                    iter.remove();
                }
                boolean notInProject;
                if (this.members == null || !this.members.contains(member)) {
                    notInProject = true;
                } else {
                    notInProject = false;
                }
                member.setNotInProject(notInProject);
            }
            // The picker is shown only when no project is loaded or the current member is among
            // the loaded members; otherwise nothing is displayed.
            if (this.project == null || (this.members != null && this.members.contains(this.currentMember))) {
                this.view.showMembers(this.post.getVisible(), result, isFollower());
            }
        }
    }

    /** The signed-in user, fetched again. */
    public Observable<User> loadCurrentUser() {
        return session.refreshUser();
    }

    public LikeData getLikeData() {
        return this.like;
    }

    void showPostContent() {
        if (this.post != null) {
            // The html field is used only when postMode equals "html"; any other mode, including
            // null, falls back to the plain content.
            String content = "html".equals(this.post.getPostMode()) ? this.post.getHtml() : this.post.getContent();
            // Posts whose source PostRepository.isThoughtsType accepts are not shown.
            if (!PostRepository.isThoughtsType(this.post.getSource())) {
                this.view.showToast(content);
            }
        }
    }

    public Completable loadLikes() {
        // doOnError only prompts. The error still reaches the subscriber, so inside loadAll it
        // fails the merged Completable.
        return this.postService.fetchLikesWithSelfFirst(this.post.get_id()).observeOn(SchedulerProvider.mainThread()).doOnError(throwable -> onLikesLoadError(throwable)).doOnNext(data -> applyLikes(data)).ignoreElements();
    }

    public void favoritePost(String postId) {
        this.view.showProgressBar();
        this.postService.getFavoriteData(postId).observeOn(SchedulerProvider.mainThread()).subscribe(data -> onFavoriteSuccess(data), throwable -> onFavoriteError(throwable));
    }

    /**
     * The like flag selects between the two prompt pairs in onPinSuccess and onPinError and is
     * passed on to getPostWithFlag.
     */
    public void pinPost(String postId, boolean like) {
        this.view.showProgressBar();
        this.postService.getPostWithFlag(postId, like).observeOn(SchedulerProvider.mainThread()).subscribe(post -> onPinSuccess(like, post), throwable -> onPinError(like, throwable));
    }

    public List<Member> getMembers() {
        return this.members;
    }

    public void loadLikeData(String postId) {
        this.postService.fetchLikeSummary(postId).observeOn(SchedulerProvider.mainThread()).subscribe(data -> onLikeLoaded(data), throwable -> onLikeLoadError(throwable));
    }

    public Single<Post> loadPost(String postId) {
        // this.post is assigned before view.showPost runs, because doOnNext callbacks run in
        // order. Only the first emission is kept; a source that completes empty makes toSingle
        // fail with NoSuchElementException. Errors are shown by the view and still passed on.
        return this.postService.getPostOrDefault(postId).observeOn(SchedulerProvider.mainThread()).doOnError(this.view::showError).doOnNext(post -> setPost(post)).doOnNext(this.view::showPost).firstElement().toSingle();
    }

    public void updateTitle(String title, String postId) {
        // The progress bar shows on subscribe, and doOnTerminate dismisses it after a result or an
        // error.
        this.postService.getPost(title, postId).observeOn(SchedulerProvider.mainThread()).doOnSubscribe(disposable -> onTitleUpdating(disposable)).doOnTerminate(this.view::dismissProgressBar).subscribe(post -> onTitleUpdated(post));
    }

    public List<Tag> getTags() {
        return this.tags;
    }

    public void unfavoritePost(String postId) {
        this.view.showProgressBar();
        this.postService.getFavoriteCount(postId).observeOn(SchedulerProvider.mainThread()).subscribe(data -> onUnfavoriteSuccess(data), throwable -> onUnfavoriteError(throwable));
    }

    @Override
    public void handleError(Throwable throwable) {
        // A failed host lookup is swallowed silently; every other error goes to the base handling.
        if (!(throwable instanceof UnknownHostException)) {
            super.handleError(throwable);
        }
    }

    public Project getProject() {
        return this.project;
    }

    public void likePost(String postId) {
        this.postService.getLikes(postId).observeOn(SchedulerProvider.mainThread()).subscribe(data -> onLikeSuccess(data), throwable -> onLikeError(throwable));
    }

    public Completable loadProject() {
        // Each emission updates the cached project and the view; ignoreElements reduces the stream
        // to completion for loadAll.
        return this.projectService.getProjectById(this.post.get_projectId()).observeOn(SchedulerProvider.mainThread()).doOnNext(project -> setProject(project)).ignoreElements();
    }

    public Completable loadMembers() {
        // The cached list feeds the membership checks in addNewMembers and updateMemberCandidates.
        return this.projectService.getActiveMembersFiltered(this.post.get_projectId(), false).observeOn(SchedulerProvider.mainThread()).doOnNext(list -> setMembers(list)).ignoreElements();
    }

    public boolean isFollower() {
        // False when the follower list is null or lacks the current member.
        return (this.post.getFollowers() == null || !this.post.getFollowers().contains(this.currentMember)) ? false : true;
    }

    public void saveFollowers(String postId, UserCollectionData followers) {
        saveFollowersFull(postId, false, null, followers);
    }

    public void refreshTags(String id) {
        this.postService.getTags(id).observeOn(SchedulerProvider.mainThread()).subscribe(this.view::showTags);
    }

    public void saveFollowersFull(String postId, boolean share, String message, UserCollectionData userCollectionData) {
        // The post's current followers go along as originFollowers, so the sync receives both the
        // previous and the new list. This reads this.post, so the post must already be loaded.
        userCollectionData.setOriginFollowers(this.post.getFollowers());
        this.postService.syncCollection(postId, share, message, userCollectionData).observeOn(SchedulerProvider.mainThread()).doOnSubscribe(disposable -> onSaveStarted(disposable)).doOnTerminate(this.view::dismissProgressBar).subscribe(post -> onSaveSuccess(post), throwable -> onSaveError(throwable));
    }

    public void addFollowers(List<Member> followers, boolean inProject) {
        // Nothing happens while no post is loaded. When inProject is true, the current member is
        // appended to the caller's own list, which is modified in place. The combined list is the
        // existing followers plus the new ones and needs a non-null follower list on the post.
        if (this.post != null) {
            if (inProject) {
                followers.add(this.currentMember);
            }
            List<Member> combined = new ArrayList();
            combined.addAll(this.post.getFollowers());
            combined.addAll(followers);
            addNewMembers(combined);
        }
    }

    public Completable loadTags() {
        // The list is cached for getTags before the view receives it.
        return this.postService.getTags(this.post.get_id()).observeOn(SchedulerProvider.mainThread()).doOnNext(list -> setTags(list)).doOnNext(this.view::showTags).ignoreElements();
    }

    public void updateTags(String postId, String[] tags) {
        // The progress bar appears on subscribe. onTagsUpdated passes the response's tag ids to
        // view.showDeletedIds.
        this.postService.updateTags(postId, tags).observeOn(SchedulerProvider.mainThread()).doOnSubscribe(disposable -> onTagUpdateStarted(disposable)).doOnTerminate(this.view::dismissProgressBar).subscribe(response -> onTagsUpdated(response));
    }
}
