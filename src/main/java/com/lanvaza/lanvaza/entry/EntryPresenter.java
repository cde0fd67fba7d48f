/*
 * Drives an entry screen by calling EntryRepository or ProjectGroup for each action, moving
 * results to the main thread through SchedulerProvider, and passing successes to EntryActionView
 * while private handlers show errors and log through LogUtils. Loaded state is shared across
 * calls: fetchEntry caches entry, loadProject caches project, loadMembers caches members, and init
 * gives currentMember the user id. filterMembers, isFollower, inviteMembers, updateFollowers and
 * updateEntryInfo all read entry, so an entry must have been emitted first. Inviting runs from
 * inviteMembers to addFollowers, optionally through a project-group update, and ends in
 * updateFollowers.
 */
package com.lanvaza.lanvaza.entry;

import com.lanvaza.client.exceptions.VisibleErrorException;
import com.lanvaza.lanvaza.R;
import com.lanvaza.model.Entry;
import com.lanvaza.model.Member;
import com.lanvaza.model.Project;
import com.lanvaza.model.response.UserCollectionData;
import com.lanvaza.lanvaza.common.BasePresenter;
import com.lanvaza.utils.IterableKt;
import com.lanvaza.utils.LogUtils;
import com.lanvaza.utils.ValidationUtils;

import app.core.EntryRepository;
import app.core.MemberHelper;
import app.core.ProjectGroup;

import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import entry.EntryActionView;

import rxutils.ErrorFallbacks;

import schedulers.SchedulerProvider;

public class EntryPresenter extends BasePresenter{
    /**
     * Starts as an empty Member, and init sets its id from getUserId; followers and members are
     * compared against it with contains and equals.
     */
    protected Member currentMember;
    private EntryActionView view;
    protected Entry entry;
    protected Project project;
    /**
     * Project members from loadMembers. Until that emits it is null, and addFollowers and
     * filterMembers treat null as unknown membership; onMembersAdded replaces it with the merged
     * list.
     */
    protected List<Member> members;

    /**
     * Builds its own repositories; init must still run before anything compares against
     * currentMember.
     */
    public EntryPresenter(EntryActionView entryActionView){
        this.view = entryActionView;
        this.entryRepository = new EntryRepository();
        this.projectRepository = new ProjectGroup();
        this.currentMember = new Member();
        this.eventRepository = new MemberHelper();
    }

    protected MemberHelper eventRepository;
    EntryRepository entryRepository;
    ProjectGroup projectRepository;

    // Followers that are not yet project members are added to the project first.
    private void addFollowers(final List<Member> followers) {
        // With no loaded project or member list, the membership check is skipped and the whole
        // list goes straight to the entry.
        if(this.project == null || this.members == null) {
            updateFollowers(this.entry.get_id(), new UserCollectionData(followers));
            return ;
        }
        // Gathers followers absent from members by equality; for example, followers A, B, C
        // against members A, B yields [C].
        final List<Member> notInProjectMembers = new ArrayList<>();
        for(Member member : followers) {
            if(!this.members.contains(member)) {
                notInProjectMembers.add(member);
            }
        }
        // When every follower is already a member, no project update is needed.
        if(notInProjectMembers.isEmpty()) {
            updateFollowers(this.entry.get_id(), new UserCollectionData(followers));
        } else {
            // Sends only the ids of the missing members, and the follower update runs only from
            // the success callback, so a failure prompts and leaves the entry's followers
            // untouched.
            this.projectRepository.updateProjectGroups(this.project.get_id(), IterableKt.map(notInProjectMembers, Member::get_id))
                    .observeOn(SchedulerProvider.mainThread())
                    .doOnSubscribe(disposable -> {
                        this.showTagsProgress(disposable);
                    })
                    .doOnTerminate(view::dismissProgressBar)
                    .subscribe(() -> {
                        onMembersAdded(notInProjectMembers, followers);
                    }, (e) -> {
                        onMembersAddError(e);
                    });
        }
    }

    private void onMembersAddError(Throwable e) throws Exception {
        this.view.onPrompt(R.string.text_work_detail_presenter_efb);
    }

    private void showTagsProgress(Disposable disposable) throws Exception {
        this.view.showProgressBar();
    }

    /**
     * Merges the new members into the cached list so later filterMembers calls treat them as
     * in-project, then sends allMembers, the full follower list rather than just the new ones.
     */
    private void onMembersAdded(List newMembers, List allMembers) throws Exception {
        this.members = ProjectGroup.mergeMembers(newMembers, this.members);
        updateFollowers(this.entry.get_id(), new UserCollectionData(allMembers));
    }

    private void hideProgressAfterArchive() throws Exception {
        this.view.dismissProgressBar();
    }

    /**
     * Tells the view first, then logs under a feature and action tag; the other error handlers
     * that log follow the same order.
     */
    private void onArchiveError(Throwable e) throws Exception {
        this.view.onArchiveError();
        LogUtils.error("entry", "archive", e);
    }

    private void onUpdateEntryError(Throwable e) throws Exception {
        LogUtils.error("entry", "update", e);
        this.view.onUpdateError();
    }

    /**
     * A VisibleErrorException takes the prompt-dismissed path, and any other error only hides the
     * favorite progress.
     */
    private void onUpdateError(Throwable e) throws Exception {
        if(e instanceof VisibleErrorException) {
            this.view.onPromptDismissed();
        } else {
            this.view.hideFavoriteProgress();
        }
    }

    private void onFollowersUpdateError(Throwable e) throws Exception {
        if(e instanceof VisibleErrorException) {
            this.view.onPromptDismissed();
        } else {
            this.view.hideFavoriteProgress();
        }
    }

    private void showUpdateProgress(Disposable disposable) throws Exception {
        this.view.showProgressBar();
    }

    private void showInviteProgress(Disposable disposable) throws Exception {
        this.view.showProgressBar();
    }

    /**
     * Copies only followers and involved members from the returned entry into the cached one,
     * keeping its other fields; a null result shows a different prompt instead.
     */
    private void onFollowersUpdated(Entry entry) throws Exception {
        if(entry != null) {
            this.entry.setFollowers(entry.getFollowers());
            this.entry.setInvolveMembers(entry.getInvolveMembers());
            this.view.showEntryFavorite(entry);
            this.view.onPrompt(R.string.text_entry_presenter_15d9);
        } else {
            this.view.onPrompt(R.string.text_work_detail_presenter_15d8);
        }
    }

    /**
     * Also takes visibility, but only when the returned value is not blank, so a blank value never
     * overwrites the cached one; a null result shows nothing.
     */
    private void onEntryUpdated(Entry entry) throws Exception {
        if(entry != null) {
            this.entry.setFollowers(entry.getFollowers());
            this.entry.setInvolveMembers(entry.getInvolveMembers());
            if(!ValidationUtils.isBlank(entry.getVisible())) {
                this.entry.setVisible(entry.getVisible());
            }
            this.view.showEntryFavorite(entry);
            this.view.onPrompt(R.string.text_entry_presenter_15d9);
        }
    }

    private void onTagsLoadError(Throwable e) throws Exception {
        this.view.onTagsLoadError();
    }

    private void onLikeError(Throwable e) throws Exception {
        this.view.onLikeError();
        LogUtils.error("entry", "like", e);
    }

    private void onEntryDetailError(Throwable e) throws Exception {
        this.view.onEntryDetailError();
    }

    private void onProjectLoadError(Throwable e) throws Exception {
        this.view.onLikeDone();
    }

    /**
     * Caches the project that addFollowers and filterMembers check for null.
     */
    private void onProjectLoaded(Project project) throws Exception {
        this.project = project;
        this.view.showProject(project);
    }

    private void onMembersLoadError(Throwable e) throws Exception {
        this.view.showMembersError();
    }

    /**
     * Caches the member list used for membership checks and for merging in onMembersAdded.
     */
    private void onMembersLoaded(List members) throws Exception {
        this.members = members;
        this.view.showMemberList(members);
    }

    private void onEntryMembersError(Throwable e) throws Exception {
        this.view.onArchiveDone();
    }

    private void onFavoriteError(Throwable e) throws Exception {
        this.view.onFavoriteError();
        LogUtils.error("entry", "setFavorite", e);
    }

    private void onCancelFavoriteError(Throwable e) throws Exception {
        this.view.onCancelFavoriteError();
        LogUtils.error("entry", "cancelFavorite", e);
    }

    private void hideProgressAfterCancel() throws Exception {
        this.view.dismissProgressBar();
    }

    private void onCancelArchiveError(Throwable e) throws Exception {
        this.view.onRestoreError();
        LogUtils.error("entry", "cancelArchive", e);
    }

    private void onDeleteError(Throwable e) throws Exception {
        this.view.onDeleteError();
        LogUtils.error("entry", "delete", e);
    }

    private void hideProgressAfterDelete() throws Exception {
        this.view.dismissProgressBar();
    }

    private void onTagsUpdateError(Throwable e) throws Exception {
        this.view.onUpdateTagsError();
        LogUtils.error("entry", "updateTags", e);
    }

    private void hideProgressAfterTags() throws Exception {
        this.view.dismissProgressBar();
    }

    private void onFetchError(Throwable e) throws Exception {
        this.view.onCategoriesError();
    }

    private void onUpdateDateError(Throwable e) throws Exception {
        this.view.onUpdateDateError();
        LogUtils.error("entry", "updateDate", e);
    }

    /**
     * Caches the entry that filterMembers, isFollower, inviteMembers and both follower updates
     * read.
     */
    private void onEntryLoaded(Entry entry) throws Exception {
        this.entry = entry;
        this.view.showEntryArchive(entry);
    }

    private void onEntryLoadError(Throwable e) throws Exception {
        this.view.showError(e);
    }

    // Removes existing followers and the current member, and marks members outside the project.
    public void filterMembers(List<Member> list){
        if(list == null) return;
        // Removing through the iterator is what allows deletion during the loop, because removing
        // from the list inside a for-each would throw ConcurrentModificationException.
        for(Iterator<Member> itr = list.iterator(); itr.hasNext();){
            Member member = itr.next();
            if(this.entry.getFollowers().contains(member) || this.currentMember.equals(member)){
                itr.remove();
            }
            // Also runs for members just removed, which changes those objects but not the list;
            // when members is null every member is flagged as outside the project.
            member.setNotInProject(this.members == null || !this.members.contains(member));

        }

        // Shown when no project is loaded, or when the current member is in the loaded member
        // list; if a project is loaded but members is still null, nothing is shown. The last
        // argument tells whether the current user already follows.
        if((this.project == null) || (this.members != null && this.members.contains(this.currentMember))){
            this.view.showMembers(this.entry.getVisible(),list, this.entry.getFollowers().contains(this.currentMember));
        }
    }

    /**
     * Stores the entry's current followers as the origin before sending, so the repository gets
     * both the old and the new set; progress appears on subscribe and is dismissed on success or
     * error.
     */
    public void updateEntryInfo(String id, boolean sync, String entryid, UserCollectionData userCollection){
        userCollection.setOriginFollowers(this.entry.getFollowers());
        this.entryRepository.addEntryToCollectionWithSync(id, sync, entryid, userCollection)
                .observeOn(SchedulerProvider.mainThread())
                .doOnSubscribe(this::showUpdateProgress)
                .doOnTerminate(this.view::dismissProgressBar)
                .subscribe(this::onEntryUpdated, this::onUpdateError);
    }

    public void loadTags(String entryId){
        this.entryRepository.getEntryTags(entryId)
                .observeOn(SchedulerProvider.mainThread())
                .subscribe(this.view::showTags, this::onTagsLoadError);
    }


    public void likeEntry(String isLike){
        this.entryRepository.likeEntryItem(isLike).observeOn(SchedulerProvider.mainThread())
                .subscribe(this.view::showLikeAdded, this::onLikeError);
    }

    public void cancelLike(String entryId){
        this.entryRepository.unlikeEntry(entryId).observeOn(SchedulerProvider.mainThread())
                .subscribe(this.view::showLikeResult, this::onCancelLikeError);
    }

    private void onCancelLikeError(Throwable e) throws Exception {
        this.view.onCancelLikeError();
        LogUtils.error("entry", "cancelLike", e);
    }

    public void setFavorite(String isFavorite){
        this.entryRepository.getUserCollection(isFavorite).observeOn(SchedulerProvider.mainThread())
                .subscribe(this.view::showFavoriteData, this::onFavoriteError);
    }

    public void cancelArchiveEntry(String entryId){
        // Progress is shown before the request starts, and doOnTerminate hides it on either
        // outcome; archiveEntry, updateTags and deleteEntry follow the same pattern.
        this.view.showProgressBar();
        this.entryRepository.getEntryByCollection(entryId).observeOn(SchedulerProvider.mainThread())
                .doOnTerminate(this::hideProgressAfterCancel).subscribe(this.view::showEntryLike, this::onCancelArchiveError);
    }

    public void updateEntryTitle(String entryId, String title, String content, String projectId, String categoryId){
        this.entryRepository.createEntry(entryId, title, content, projectId, categoryId)
                .observeOn(SchedulerProvider.mainThread())
                .subscribe(this.view::onEntryUpdated, this::onUpdateEntryError);
    }

    public void archiveEntry(String entryId){
        this.view.showProgressBar();
        this.entryRepository.fetchEntry(entryId).observeOn(SchedulerProvider.mainThread())
                .doOnTerminate(this::hideProgressAfterArchive)
                .subscribe(this.view::showEntryDetail, this::onArchiveError);
    }

    public void updateEntryDate(String entryId, Date date){
        this.entryRepository.getEntriesByDate(entryId, date).observeOn(SchedulerProvider.mainThread())
                .subscribe(this.view::onUpdateDateSuccess, this::onUpdateDateError);
    }

    public void cancelFavorite(String entryId){
        this.entryRepository.fetchFavorite(entryId).observeOn(SchedulerProvider.mainThread())
                .subscribe(this.view::showFavoriteResult, this::onCancelFavoriteError);
    }

    public void updateTags(String entryId, String[] tagItems){
        this.view.showProgressBar();
        this.entryRepository.updateTags(entryId, tagItems).observeOn(SchedulerProvider.mainThread())
                .doOnTerminate(this::hideProgressAfterTags).subscribe(this.view::onTagsUpdated, this::onTagsUpdateError);
    }

    public void deleteEntry(String entryId){
        this.view.showProgressBar();
        this.entryRepository.fetchEntryDetail(entryId).observeOn(SchedulerProvider.mainThread())
                .doOnTerminate(this::hideProgressAfterDelete)
                .subscribe(this.view::showEntryDeleted, this::onDeleteError);
    }

    /**
     * This is where addFollowers and onMembersAdded end; it stores the origin followers the same
     * way updateEntryInfo does.
     */
    public void updateFollowers(String entryId, UserCollectionData userCollection){
        userCollection.setOriginFollowers(this.entry.getFollowers());
        this.entryRepository.addEntryToCollection(entryId, userCollection).observeOn(SchedulerProvider.mainThread())
                .doOnSubscribe((Disposable disposable) -> { this.showInviteProgress(disposable); })
                .doOnTerminate(this.view::dismissProgressBar)
                .subscribe((Entry entry) -> { this.onFollowersUpdated(entry); }, (Throwable e) -> { this.onFollowersUpdateError(e); });
    }

    /**
     * ErrorFallbacks.transformer is applied before the error hook, so onFetchError only sees
     * errors that pass through it; ignoreElements yields a Completable the caller must subscribe
     * to.
     */
    public Completable loadCategory(String projectId, String categoryId) {
        return this.entryRepository.findEntryCategory(projectId, categoryId).compose(ErrorFallbacks.transformer()).observeOn(SchedulerProvider.mainThread()).doOnError((Throwable e) -> { this.onFetchError(e); }).doOnNext(entry -> { this.view.showCategory(entry); }).ignoreElements();

    }

    public void loadEntryDetail(String entry){
        this.entryRepository.likeEntry(entry).observeOn(SchedulerProvider.mainThread())
                .subscribe(this.view::showLikeData, this::onEntryDetailError);
    }

    /**
     * Nothing is cached or shown until a caller subscribes, and errors both reach the view and
     * stay in the stream.
     */
    public Observable<Entry> fetchEntry(String isFavoriteStr){
        return this.entryRepository.getEntry(isFavoriteStr).observeOn(SchedulerProvider.mainThread())
                .doOnError(this::onEntryLoadError).doOnNext(this::onEntryLoaded);
    }

    public List<Member> getMembers() {
        return this.members;
    }

    /**
     * The view is updated on error, and the error is still passed on to the caller's subscriber.
     */
    public Completable loadProject(String projectId){
        return this.projectRepository.getProjectById(projectId).observeOn(SchedulerProvider.mainThread())
                .doOnError(this::onProjectLoadError)
                .doOnNext(this::onProjectLoaded)
                .ignoreElements();
    }

    public Completable loadMembers(String projectId){
        return this.projectRepository.getActiveMembersFiltered(projectId, false).observeOn(SchedulerProvider.mainThread())
                .doOnError(this::onMembersLoadError)
                .doOnNext(this::onMembersLoaded)
                .ignoreElements();
    }

    public Completable loadEntryMembers(String projectId){
        return this.projectRepository.getProjectTagList(projectId).observeOn(SchedulerProvider.mainThread())
                .doOnError(this::onEntryMembersError)
                .doOnNext(this.view::showTags)
                .ignoreElements();
    }

    /**
     * Makes the same request as loadTags but shows tags in doOnSuccess with an empty success
     * consumer; doOnSuccess means getEntryTags returns a Single or a Maybe.
     */
    public void resetEntry(String entryId){
        this.entryRepository.getEntryTags(entryId)
                .observeOn(SchedulerProvider.mainThread())
                .doOnSuccess(this.view::showTags).subscribe(tags -> { }, this::onTagsLoadError);
    }

    @Override
    public void init(){
        super.init();
        // Must run before filterMembers, isFollower or inviteMembers, since all of them compare
        // against currentMember.
        this.currentMember.set_id(this.getUserId());
    }

    boolean isFollower(){
        // A null follower list counts as not following.
        return this.entry.getFollowers() != null && this.entry.getFollowers().contains(this.currentMember);
    }

    /**
     * The only follower path that returns early when no entry is loaded.
     */
    public void inviteMembers(List<Member> followers, boolean isAutoJoin){
        if(this.entry == null) return;
        // Adds currentMember to the caller's own list, which is changed in place.
        if(isAutoJoin) followers.add(this.currentMember);
        // Existing followers come first and the list may hold repeats; for example, existing [A]
        // plus invited [A, B] gives [A, A, B], which addFollowers sends as is.
        final List<Member> allMembers = new ArrayList<>();
        allMembers.addAll(this.entry.getFollowers());
        allMembers.addAll(followers);
        this.addFollowers(allMembers);
    }
}
