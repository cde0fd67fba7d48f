/*
 * Drives a work-detail screen by holding the current Work, its project or organization, the
 * project's members and a WorkPermissionChecker, and pushing results to a WorkDetailView. Most
 * operations call a WorkLogic method, switch to the main thread through SchedulerProvider, show a
 * progress bar on subscribe and dismiss it on terminate, then patch the cached work with the
 * response. setWorkId must run before refreshData or buildRefreshObservable, which load the work
 * by id and create the checker. They then run the like request, then the project and members or
 * the organization, then the file count, before the work is shown. Many public methods dereference
 * the work field, so they need a loaded work.
 */
package app.activity.comment;

import androidx.annotation.NonNull;

import com.lanvaza.domain.ObjectType;
import com.lanvaza.client.exceptions.VisibleErrorException;
import com.lanvaza.lanvaza.R;
import com.lanvaza.logic.OrganizationLogic;
import com.lanvaza.logic.WorkLogic;
import com.lanvaza.model.Member;
import com.lanvaza.model.Organization;
import com.lanvaza.model.Project;
import com.lanvaza.model.Tag;
import com.lanvaza.model.Work;
import com.lanvaza.model.response.FavoriteData;
import com.lanvaza.model.response.LikeData;
import com.lanvaza.model.response.UpdateTagResponse;
import com.lanvaza.model.response.UpdateWorkResponse;
import com.lanvaza.model.response.UserCollectionData;
import com.lanvaza.permission.work.WorkAction;
import com.lanvaza.lanvaza.common.BasePresenter;
import com.lanvaza.utils.IterableKt;
import com.lanvaza.utils.ValidationUtils;

import app.core.MemberHelper;
import app.core.ObjectLinkRepository;
import app.core.ProjectGroup;
import app.permission3.WorkPermissionChecker;
import app.remote.ObjectTypeMapper;

import io.reactivex.Completable;
import io.reactivex.CompletableSource;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Single;
import io.reactivex.disposables.Disposable;

import schedulers.SchedulerProvider;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.javatuples.Pair;

public class WorkDetailPresenter extends BasePresenter {
    /**
     * Replaced through setView; every result and error callback below writes to it.
     */
    private WorkDetailView view;
    private WorkLogic workLogic;
    private ProjectGroup projectLogic;
    private MemberHelper memberLogic;
    private ObjectLinkRepository fileLogic;
    private OrganizationLogic organizationLogic;
    /**
     * Filled only on the branch of a refresh where the work has no project id.
     */
    private Organization organization;
    private Project project;

    /**
     * Replaced by storeWork and storeWorkAndShow; other methods mutate this instance in place, so
     * the view and the checker see those edits.
     */
    private Work work;
    /**
     * Carries only the current user's id and is used through equals and contains checks against
     * follower and member lists; it is rebuilt on each valid setWorkId.
     */
    private Member currentMember;
    /**
     * Null until loadMembers emits; openMemberSelector treats null as "not in project", and
     * addNewFollowers skips the project sync when it is null.
     */
    private List<Member> projectMembers;
    /**
     * Set by markRefreshNeeded and consumed once by refreshData to reload tags.
     */
    private boolean needsRefresh;
    /**
     * Created lazily in storeWork, so it is null until the first loadWork emits; only
     * showMoveOptions and showMoveOrCopy check for null.
     */
    private WorkPermissionChecker permissionHelper;

    /**
     * Id given to setWorkId and used by refreshData and buildRefreshObservable, whereas getWorkId
     * reads the id of the loaded work.
     */
    protected String workId;
    /**
     * refreshStarted is set when a refresh is built and cleared only by markRefreshDone;
     * skipNextRefresh, set by markUpdating, lets refreshData run again anyway; syncFollowers gates
     * moving the current user to the top of the followers list.
     */
    private boolean refreshStarted = false, skipNextRefresh, syncFollowers;

    /**
     * Builds its own logic helpers instead of receiving them.
     */
    public WorkDetailPresenter(WorkDetailView view) {
        this.view = view;
        workLogic = new WorkLogic();
        projectLogic = new ProjectGroup();
        memberLogic = new MemberHelper();
        fileLogic = new ObjectLinkRepository();
        organizationLogic = new OrganizationLogic();
        currentMember = new Member();
        currentMember.set_id(getCurrentUserId());
    }

    public void setWorkId(String workId) {
        // An empty id shows the empty title and leaves the previous workId and flags untouched.
        if (ValidationUtils.isEmpty(workId)) {
            view.showEmptyTitle();
            return;
        }
        this.workId = workId;
        // Re-enables follower reordering, which addFollowers and updateVisibility switch off.
        this.syncFollowers = true;
        currentMember = new Member();
        currentMember.set_id(getCurrentUserId());
    }

    public void setView(WorkDetailView view) {
        this.view = view;
    }

    public void setShareStatus(int shareStatus) {
        // Changes only the cached work; no request is sent.
        work.setShareStatus(shareStatus);
    }

    public String getWorkId() {
        // Null before the first load, and may differ from the workId field until a load completes.
        return work != null ? work.get_id() : null;
    }

    public Work getWork() {
        return work;
    }

    @NonNull
    public Pair<Work, WorkPermissionChecker> getWorkWithPermission() {
        // Either element may be null before the first load.
        return new Pair<>(work, permissionHelper);
    }

    public WorkPermissionChecker getPermissionHelper() {
        return permissionHelper;
    }

    public boolean isCurrentUserFollower() {
        // Depends on Member equality against the id-only currentMember; false when the work has no
        // followers list.
        return work.getFollowers() != null && work.getFollowers().contains(currentMember);
    }

    public List<Member> getProjectMembers() {
        return projectMembers;
    }

    public Organization getOrganization() {
        return organization;
    }

    public Project getProject() {
        return project;
    }

    public void watchWork() {
        // Calls unarchiveWork and shows the archived state for each emission; the emitted work is
        // not stored.
        workLogic.unarchiveWork(work.get_id())
                .observeOn(SchedulerProvider.mainThread())
                .doOnNext(this::onWorkFetched)
                .doOnSubscribe(this::showLoadingProgress)
                .doOnTerminate(view::dismissProgressBar)
                .subscribe();
    }

    private void onWorkFetched(Work work) throws Exception {
        view.showArchived();
    }

    private void showLoadingProgress(Disposable disposable) throws Exception {
        view.showProgressBar();
    }

    public void uploadFile(List<String> fileList) {
        // Only the first path is used; an empty list, a null list or a path with no file on disk
        // does nothing.
        if (fileList != null && fileList.size() > 0) {
            File file = new File(fileList.get(0));
            if (file.exists()) {
                view.showProgressBar();
                // After the upload, the work is reloaded through loadWork, so the cached work and
                // checker are replaced before the view gets the new copy.
                workLogic.uploadWorkFile(file, work)
                        .flatMap(this::reloadWorkAfterUpdate)
                        .observeOn(SchedulerProvider.mainThread())
                        .doOnNext(this::onFileUploaded)
                        .doOnTerminate(this::hideUploadProgress)
                        .subscribe();
            }
        }
    }

    private ObservableSource<Work> reloadWorkAfterUpdate(UpdateWorkResponse updateWorkResponse) throws Exception {
        // The update response is ignored; only the id of the current work is used to reload.
        return loadWork(work.get_id());
    }

    private void onFileUploaded(Work work) throws Exception {
        view.showUploadedWork(work);
    }

    private void hideUploadProgress() throws Exception {
        view.dismissProgressBar();
    }

    public void updateTags(String[] newTagIds) {
        // A null array is sent as an empty one.
        final String[] tags = newTagIds == null ? new String[0] : newTagIds;
        final String workId = this.work.get_id();

        // Sends the ids, copies the ids the server returns onto the cached work, then fetches the
        // full tag list and shows it.
        workLogic.updateTags(workId, tags)
                .doOnNext(this::applyTagIds)
                .flatMap(this::reloadTags)
                .observeOn(SchedulerProvider.mainThread())
                .doOnSubscribe(this::showTagProgress)
                .doOnTerminate(view::dismissProgressBar)
                .subscribe(view::showTags);
    }

    private void applyTagIds(UpdateTagResponse response) throws Exception {
        // Runs before observeOn, so the cached work is edited on the thread that emitted the
        // response.
        work.setTagIds(response.getTagIds());
    }

    private ObservableSource<List<Tag>> reloadTags(UpdateTagResponse response) throws Exception {
        return workLogic.getTags(work.get_id());
    }

    private void showTagProgress(Disposable disposable) throws Exception {
        view.showProgressBar();
    }

    public void updateWorkNote(String note) {
        // Passes the note to getWorkWithParent; success shows one prompt and failure another, and
        // the returned work is not stored.
        workLogic.getWorkWithParent(work.get_id(), note)
                .observeOn(SchedulerProvider.mainThread())
                .subscribe(this::showWorkError, this::showAddError);
    }

    private void showWorkError(Work work) throws Exception {
        view.onPrompt(R.string.text_work_detail_presenter_af6);
    }

    public void loadTags(String workId) {
        // No progress bar here; refreshData calls this when needsRefresh was set.
        workLogic.getTags(workId)
                .observeOn(SchedulerProvider.mainThread())
                .doOnNext(view::showTagList)
                .subscribe();
    }

    public void reloadWork() {
        // Subscribes without handling the result, relying on fetchWork's side effects.
        fetchWork().subscribe();
    }

    public Observable<Work> fetchWork() {
        // Unlike loadWork, this stores the work on the main thread and does not touch the
        // permission checker; errors are shown and still reach the subscriber.
        return workLogic.getWork(work.get_id())
                .observeOn(SchedulerProvider.mainThread())
                .doOnError(this::showWorkFetchError)
                .doOnNext(this::storeWorkAndShow);
    }

    private void showWorkFetchError(Throwable throwable) throws Exception {
        view.onPrompt(R.string.text_skitch_fragment_f66);
    }

    private void storeWorkAndShow(Work work) throws Exception {
        this.work = work;
        view.showWorkDetail(work);
    }

    public void renameWork(String newName) {
        view.showProgressBar();
        // Sends the new name through getWorkDetail; only the name of the returned work is copied,
        // so other local edits on the cached work survive.
        workLogic.getWorkDetail(work.get_id(), newName)
                .observeOn(SchedulerProvider.mainThread())
                .doOnSubscribe(this::showMoveProgress)
                .doOnTerminate(view::dismissProgressBar)
                .subscribe(this::onNameUpdated);
    }

    private void showMoveProgress(Disposable disposable) throws Exception {
        view.showProgressBar();
    }

    private void onNameUpdated(Work work) throws Exception {
        this.work.setName(work.getName());
        view.showWorkName(work.getName());
    }

    private void showArchiveProgress(Disposable disposable) throws Exception {
        view.showProgressBar();
    }

    public void archiveWork() {
        // The cached work is marked archived before switching to the main thread, and only if the
        // call emits.
        workLogic.archiveWork(work.get_id())
                .doOnNext(this::markArchived)
                .observeOn(SchedulerProvider.mainThread())
                .doOnSubscribe(this::showArchiveProgress)
                .doOnTerminate(view::dismissProgressBar)
                .subscribe(this::onArchived, this::onArchiveError);
    }

    private void markArchived(Work work) throws Exception {
        // The emitted work is ignored; the flag goes on the cached instance.
        this.work.setIsArchived(true);
    }

    private void onArchived(Work work) throws Exception {
        view.showArchiveDone();
    }

    private void onArchiveError(Throwable error) throws Exception {
        view.showWorkLoadError();
    }

    private void showRestoreProgress(Disposable disposable) throws Exception {
        view.showProgressBar();
    }

    public void restoreWork() {
        view.showProgressBar();
        // Mirrors archiveWork, clearing the archived flag on the cached work when the call emits.
        workLogic.restoreWork(work.get_id())
                .doOnNext(this::markUnarchived)
                .observeOn(SchedulerProvider.mainThread())
                .doOnSubscribe(this::showRestoreProgress)
                .doOnTerminate(view::dismissProgressBar)
                .subscribe(this::onRestored, this::onRestoreError);
    }

    private void markUnarchived(Work work) throws Exception {
        this.work.setIsArchived(false);
    }

    private void onRestored(Work work) throws Exception {
        view.showRestored();
    }

    private void onRestoreError(Throwable error) throws Exception {
        view.showRestoreError();
    }

    public void showPermissionDialog() {
        // Followers may be null; the checker may be null before the first load.
        view.showPermissionDialog(work, work.getFollowers(), permissionHelper);
    }

    public void showMoveOptions() {
        if (permissionHelper != null) {
            // Copy is offered only when the work belongs to a project the user can see; move needs
            // the MOVE permission; the menu appears only if at least one is true.
            boolean isProjectVisible = !WorkLogic.isProjectlessWork(work) && ProjectGroup.isProjectVisibleToUser(project);
            boolean canMove = permissionHelper.canPerform(WorkAction.MOVE);
            boolean canCopy = isProjectVisible;
            if (canMove || canCopy) {
                view.showMoveMenu(canMove, canCopy);
            }
        }
    }

    public void showMoveOrCopy() {
        // Falls back to the copy dialog whenever the checker is missing or lacks MOVE.
        if (permissionHelper != null && permissionHelper.canPerform(WorkAction.MOVE)) {
            view.showMoveDialog();
        } else {
            view.showCopyDialog();
        }
    }

    public void addFollowers(List<Member> newMembers, boolean setSelf) {
        // Stops later member loads from reordering the followers while this update is pending.
        syncFollowers = false;
        if (setSelf)
            newMembers.add(currentMember);
        // Existing followers first, then the new ones; duplicates are not removed, so existing [A]
        // plus new [A, B] gives [A, A, B].
        List<Member> list = new ArrayList<>();
        list.addAll(work.getFollowers());
        list.addAll(newMembers);
        addNewFollowers(list);
    }

    // Drops candidates who already follow the work and flags those outside the project
    public void openMemberSelector(List<Member> members) {
        if (members == null) {
            return;
        }
        // Removes from the caller's list in place, so the caller sees the filtered list.
        Iterator<Member> iterator = members.iterator();
        while (iterator.hasNext()) {
            Member member = iterator.next();
            if (work.getFollowers().contains(member) || currentMember.equals(member)) {
                iterator.remove();
            }
            List<Member> projectMembers = this.projectMembers;
            // The flag is set on every member visited, including ones just removed from the list.
            member.setNotInProject(projectMembers == null || !projectMembers.contains(member));
        }
        // For a work in a project, the selector is not shown at all unless the current user is in
        // the loaded member list.
        if (project != null) {
            List<Member> projectMembers = this.projectMembers;
            if (projectMembers == null || !projectMembers.contains(currentMember)) {
                return;
            }
        }
        view.showMemberSelector(work.getVisible(), members, isCurrentUserFollower());
    }

    public void markRefreshNeeded() {
        needsRefresh = true;
    }

    public void markUpdating() {
        skipNextRefresh = true;
    }

    @Override
    public void refreshData() {
        // The tag reload happens once per markRefreshNeeded call.
        if (needsRefresh) {
            needsRefresh = false;
            loadTags(workId);
        }
        // A full refresh runs only when none was built since markRefreshDone, or when markUpdating
        // asked for one; for example, two refreshData calls in a row fetch once unless one of
        // those is called between them.
        if (!refreshStarted || skipNextRefresh) {
            buildRefreshObservable()
                    .subscribe();
        }
    }

    public void markRefreshDone() {
        refreshStarted = false;
    }

    public void toggleFavorite() {
        // Stores the favorite flag returned by getFavoriteStatus on the cached work before
        // switching threads.
        workLogic.getFavoriteStatus(work.get_id())
                .doOnNext(this::applyFavoriteState)
                .observeOn(SchedulerProvider.mainThread())
                .doOnSubscribe(this::showFavoriteProgress)
                .doOnTerminate(view::dismissProgressBar)
                .subscribe(this::onFavoriteSaved, this::onFavoriteLoadError);
    }

    private void onFavoriteSaved(FavoriteData data) throws Exception {
        view.showFavoriteDone();
    }

    private void onFavoriteLoadError(Throwable throwable) throws Exception {
        view.showFavoriteLoadError();
    }

    private void showFavoriteProgress(Disposable disposable) throws Exception {
        view.showProgressBar();
    }

    private void applyFavoriteState(FavoriteData data) throws Exception {
        work.setIsFavorite(data.isFavorite());
    }

    public void unfavoriteWork() {
        // Same pattern as toggleFavorite, but uses getFavoriteData and the unfavorite view
        // callbacks.
        workLogic.getFavoriteData(work.get_id())
                .doOnNext(this::applyFavoriteFlag)
                .observeOn(SchedulerProvider.mainThread())
                .doOnSubscribe(this::showUnfavoriteProgress)
                .doOnTerminate(view::dismissProgressBar)
                .subscribe(this::onUnfavoriteDone, this::onUnfavoriteError);
    }

    private void applyFavoriteFlag(FavoriteData data) throws Exception {
        work.setIsFavorite(data.isFavorite());
    }

    private void onUnfavoriteDone(FavoriteData data) throws Exception {
        view.showUnfavoriteDone();
    }

    private void onUnfavoriteError(Throwable throwable) throws Exception {
        view.showUnfavoriteError();
    }

    private void showUnfavoriteProgress(Disposable disposable) throws Exception {
        view.showProgressBar();
    }

    public void toggleLike() {
        // Requests the opposite of the cached like flag; the response then overwrites flag, count
        // and group, with no progress bar.
        workLogic.setLikeState(work.get_id(), !work.isLike())
                .observeOn(SchedulerProvider.mainThread())
                .doOnNext(this::applyLikeUpdate)
                .subscribe();
    }

    private void applyLikeUpdate(LikeData data) throws Exception {
        work.setLike(data.isLike());
        work.setLikesCount(data.getLikesCount());
        work.setLikesGroup(data.getLikesGroup());
        view.showLikeState(data);
    }

    public void updateVisibility(UserCollectionData involveMembers, String visibility) {
        // Stops later member loads from reordering the followers.
        syncFollowers = false;
        // True only with the UPDATE_FOLLOWER permission and a visibility different from the
        // current one; for example, the same visibility string gives false even with the
        // permission.
        boolean updateFollowers = permissionHelper.canPerform(WorkAction.UPDATE_FOLLOWER) && !visibility.equals(work.getVisible());
        // The current followers are attached to the request as its origin list.
        involveMembers.setOriginFollowers(work.getFollowers());
        workLogic.updateFollowersAndFetch(work.get_id(), updateFollowers, visibility, involveMembers)
                .observeOn(SchedulerProvider.mainThread())
                .doOnSubscribe(this::showVisibilityProgress)
                .doOnTerminate(view::dismissProgressBar)
                .subscribe(this::onVisibilityUpdated, this::onVisibilityError);
    }

    private void showVisibilityProgress(Disposable disposable) throws Exception {
        view.showProgressBar();
    }

    private void onVisibilityUpdated(Work work) throws Exception {
        // Only followers and involved members are copied; visibility is copied only when the
        // response carries a non-blank value.
        this.work.setFollowers(work.getFollowers());
        this.work.setInvolveMembers(work.getInvolveMembers());
        // The follower list is built from the returned work, not the cached one.
        view.showFollowers(getFollowersToNotify(work), permissionHelper.canPerform(WorkAction.UPDATE_FOLLOWER));

        if (!ValidationUtils.isBlank(work.getVisible())) {
            this.work.setVisible(work.getVisible());
        }
        view.showWorkUpdate(work);
    }

    private void onVisibilityError(Throwable throwable) throws Exception {
        // A VisibleErrorException only dismisses the prompt; any other error shows a generic
        // message.
        if (throwable instanceof VisibleErrorException) {
            view.onPromptDismissed();
        } else {
            view.onPrompt(R.string.text_work_detail_presenter_15d8);
        }
    }

    public void deleteWorkItem(String itemId) {
        // Runs the delete first, then a full refresh; the refresh starts only if the delete
        // completes, so a failed delete shows its prompt and skips the refresh.
        Completable.concatArray(
                workLogic.deleteWorkItem(work.get_id(), itemId)
                        .ignoreElements()
                        .observeOn(SchedulerProvider.mainThread())
                        .doOnError(this::showFollowerError)
                        .doOnComplete(this::notifyError)
                        .doOnSubscribe(this::showUpdateProgress)
                        .doOnTerminate(view::dismissProgressBar),
                buildRefreshObservable()
                        .toCompletable()
        ).subscribe();
    }

    private void showUpdateProgress(Disposable disposable) throws Exception {
        view.showProgressBar();
    }

    private void showFollowerError(Throwable throwable) throws Exception {
        view.onPrompt(R.string.text_work_detail_presenter_103a);
    }

    private void notifyError() throws Exception {
        view.onPrompt(R.string.text_work_detail_presenter_1040);
    }

    public void updateNameAndTags(String newName, String[] newTagIds) {
        // Local-only edit; a null array becomes an empty one.
        work.setName(newName);
        final String[] tags = newTagIds == null ? new String[0] : newTagIds;
        work.setTagIds(tags);
    }

    private Completable loadFiles(final String workId) {
        // Only the number of linked files reaches the view.
        return fileLogic.getObjectLinked(workId, ObjectTypeMapper.toApiPath(ObjectType.FILE))
                .observeOn(SchedulerProvider.mainThread())
                .doOnNext(this::onFilesLoaded)
                .ignoreElements();
    }

    private void onFilesLoaded(List<?> files) throws Exception {
        view.showFileCount(files.size());
    }

    private Observable<Work> loadWork(final String workId) {
        // storeWork runs before observeOn, so the work and the checker are replaced on the
        // emitting thread; errors are reported to the view and still propagate.
        return workLogic.getWork(workId)
                .doOnNext(this::storeWork)
                .observeOn(SchedulerProvider.mainThread())
                .doOnError(this::onWorkLoadError);
    }

    private void onWorkLoadError(Throwable throwable) throws Exception {
        view.onWorkLoadFailed(throwable);
    }

    private Completable loadOrganization() {
        // The organization id is read at subscribe time; onErrorComplete makes any failure,
        // including the null error that fromCallable raises for a null id, end only this branch.
        return Single.fromCallable(this::getOrganizationId)
                .flatMapObservable(this::loadOrganizationById)
                .doOnNext(this::storeOrganization)
                .observeOn(SchedulerProvider.mainThread())
                .doOnComplete(this::notifyOrganization)
                .ignoreElements()
                .onErrorComplete();
    }

    private String getOrganizationId() throws Exception {
        return work.get_organizationId();
    }

    private ObservableSource<Organization> loadOrganizationById(String id) throws Exception {
        return organizationLogic.getOrganizationOrFirst(id);
    }

    private void storeOrganization(Organization organization) throws Exception {
        this.organization = organization;
    }

    private void notifyOrganization() throws Exception {
        // Runs on completion, so the checker and view get the last organization stored, or the
        // earlier value if none was emitted.
        permissionHelper.setOrganization(organization);
        view.showOrganization(organization);
    }

    private Completable loadProject() {
        // Same shape as loadOrganization, keyed by the work's project id.
        return Single.fromCallable(this::getProjectId)
                .flatMapObservable(this::loadProjectById)
                .doOnNext(this::storeProject)
                .observeOn(SchedulerProvider.mainThread())
                .doOnComplete(this::notifyProject)
                .ignoreElements()
                .onErrorComplete();
    }

    private String getProjectId() throws Exception {
        return work.get_projectId();
    }

    private ObservableSource<Project> loadProjectById(String id) {
        return projectLogic.getProjectById(id);
    }

    private void storeProject(Project project) throws Exception {
        this.project = project;
    }

    private void notifyProject() throws Exception {
        permissionHelper.setProject(this.project);
        view.showProject(project);
    }

    private Completable loadMembers() {
        // Unlike loadProject, the result is stored after the switch to the main thread; errors end
        // only this branch.
        return Single.fromCallable(this::getProjectIdForMembers)
                .flatMapObservable(this::loadProjectMembers)
                .observeOn(SchedulerProvider.mainThread())
                .doOnNext(this::storeMembers)
                .ignoreElements()
                .onErrorComplete();
    }

    private String getProjectIdForMembers() throws Exception {
        return work.get_projectId();
    }

    private ObservableSource<List<Member>> loadProjectMembers(String id) throws Exception {
        // The id argument is ignored; the project id is read from the work again.
        return projectLogic.getProjectMembers(work.get_projectId());
    }

    private void storeMembers(List<Member> list) throws Exception {
        projectMembers = list;
        // Reorders followers only while syncFollowers is true.
        if (syncFollowers) {
            memberLogic.moveCurrentUserToTop(work.getFollowers());
        }
    }

    private List<Member> getFollowersToNotify(Work work) {
        // Returns a copy; the current user is dropped when the work has a project that is not
        // role-restricted, so followers [me, A] give [A] there and stay [me, A] for a projectless
        // work.
        boolean isProjectless = WorkLogic.isProjectlessWork(work);
        List<Member> list = new ArrayList<>();
        if (work.getFollowers() != null)
            list.addAll(work.getFollowers());
        if (!isProjectless && !ProjectGroup.isProjectRoleRestricted(project)) {
            list.remove(new Member(accountLogic.getUserId()));
        }
        return list;
    }

    private void storeWork(Work work) throws Exception {
        this.work = work;
        // The checker is created once and reused; later loads only swap its work.
        if (permissionHelper == null)
            permissionHelper = new WorkPermissionChecker(getCurrentUserId());
        permissionHelper.setWork(this.work);
    }

    public void setProgressVisible(boolean visible) {
        view.setLoading(visible);
    }

    private void addNewFollowers(List<Member> newFollowers) {
        // Without a project or a loaded member list, the followers are updated directly.
        if (project == null || projectMembers == null) {
            updateFollowers(new UserCollectionData(newFollowers));
            return;
        }
        List<Member> newMembers = new ArrayList<>();
        // Collects followers who are not yet project members; for example, members [A] and
        // followers [A, B] add B's id to the project groups first, then update the followers with
        // [A, B].
        for (Member member : newFollowers) {
            if (!projectMembers.contains(member)) {
                newMembers.add(member);
            }
        }
        if (!newMembers.isEmpty()) {
            projectLogic.updateProjectGroups(project.get_id(), IterableKt.map(newMembers, Member::get_id))
                    .observeOn(SchedulerProvider.mainThread())
                    .doOnSubscribe(this::showMemberUpdateProgress)
                    .doOnTerminate(view::dismissProgressBar)
                    .subscribe(() -> onMembersSynced(newMembers, newFollowers), this::onMemberSyncError);
        } else {
            updateFollowers(new UserCollectionData(newFollowers));
        }
    }

    private void showMemberUpdateProgress(Disposable disposable) throws Exception {
        view.showProgressBar();
    }

    private void onMembersSynced(List<Member> newMembers, List<Member> allFollowers) throws Exception {
        // Merges the added members into the cached list so later checks see them.
        projectMembers = ProjectGroup.mergeMembers(newMembers, projectMembers);
        updateFollowers(new UserCollectionData(allFollowers));
    }

    private void onMemberSyncError(Throwable throwable) throws Exception {
        view.onPrompt(R.string.text_work_detail_presenter_efb);
    }

    private void updateFollowers(UserCollectionData followers) {
        // The current followers are attached to the request as its origin list.
        followers.setOriginFollowers(work.getFollowers());
        workLogic.addFollowerAndFetch(work.get_id(), followers)
                .observeOn(SchedulerProvider.mainThread())
                .doOnSubscribe(this::showSyncProgress)
                .doOnTerminate(view::dismissProgressBar)
                .subscribe(this::onFollowersRefreshed, this::showLoadError);
    }

    private void showSyncProgress(Disposable disposable) throws Exception {
        view.showProgressBar();
    }

    private void onFollowersRefreshed(Work updated) throws Exception {
        work.setFollowers(updated.getFollowers());
        work.setInvolveMembers(updated.getInvolveMembers());
        view.showWorkUpdate(work);
        view.showFollowers(getFollowersToNotify(work), permissionHelper.canPerform(WorkAction.UPDATE_FOLLOWER));
    }

    private void showAddError(Throwable throwable) throws Exception {
        view.onPrompt(R.string.text_work_detail_presenter_af5);
    }

    private void showLoadError(Throwable throwable) throws Exception {
        view.onPrompt(R.string.text_work_detail_presenter_15d8);
    }

    private Work getWorkAfterLike(LikeData response) throws Exception {
        // The response is used only for its side effects in applyLikeData; the cached work is
        // emitted.
        return work;
    }

    private void showDeleteError(Throwable throwable) throws Exception {
        view.showLoadWorkError();
    }

    private void applyLikeData(LikeData response) throws Exception {
        work.setLike(response.isLike());
        work.setLikesCount(response.getLikesCount());
        work.setLikesGroup(response.getLikesGroup());
        view.showLikeState(response);
    }

    private Observable<Work> fetchWorkObservable(Work workToLoad) {
        // Part of each refresh: calls likeWork, copies the returned like fields onto the cached
        // work, and emits that work.
        return workLogic.likeWork(workToLoad.get_id())
                .observeOn(SchedulerProvider.mainThread())
                .doOnError(this::showDeleteError)
                .doOnNext(this::applyLikeData)
                .map(this::getWorkAfterLike);
    }

    private CompletableSource buildSyncCompletable(Work workToLoad) throws Exception {
        // A project id loads the project and its members in parallel; otherwise the organization
        // loads while followers are reordered.
        Completable members = workToLoad.get_projectId() != null ?
                Completable.mergeArray(loadProject(), loadMembers())
                : Completable.mergeArray(loadOrganization(), buildMemberSync());
        // Runs in sequence: the like step, then the chosen group, then the file count; a failure
        // in the like step or file step stops the chain, while the project, member and
        // organization loaders swallow their own errors.
        return Completable.concatArray(
                fetchWorkObservable(workToLoad)
                        .ignoreElements(),
                members,
                loadFiles(workToLoad.get_id())
        );
    }

    private Completable buildMemberSync() {
        return Completable.fromAction(this::syncFollowersIfNeeded);
    }

    private void syncFollowersIfNeeded() throws Exception {
        if (syncFollowers) {
            memberLogic.moveCurrentUserToTop(work.getFollowers());
        }
    }

    private Work getWorkForSync() throws Exception {
        // Read when the sync completes, so it returns the work that loadWork stored.
        return work;
    }

    private void onWorkSynced(Work loadedWork) throws Exception {
        // Clears the view before showing the refreshed work and its followers.
        view.refreshWorkView();
        view.showWork(loadedWork);
        view.showFollowers(getFollowersToNotify(loadedWork), permissionHelper.canPerform(WorkAction.UPDATE_FOLLOWER));
    }

    public Single<Work> buildRefreshObservable() {
        // The flags change when the chain is built, not when it is subscribed, so building without
        // subscribing still blocks refreshData until markRefreshDone.
        refreshStarted = true;
        skipNextRefresh = false;
        // Each loaded work triggers a sync; toSingle then emits the cached work once everything
        // completes.
        return loadWork(workId)
                .flatMapCompletable(this::buildSyncCompletable)
                .toSingle(this::getWorkForSync)
                .observeOn(SchedulerProvider.mainThread())
                .doOnSuccess(this::onWorkSynced);
    }
}
