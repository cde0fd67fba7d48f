/*
 * Loads a project's details, features, members, activities and collections through ProjectGroup
 * and WorkLogic, and pushes the results to a ProjectView on the main thread. setView must be
 * called before any load, since every success and error handler calls into view. The features from
 * loadProject and the tag members from loadMembers are kept as state, so the feature queries and
 * isTagMembersEmpty reflect the latest successful load. Member lists are sorted with disabled
 * members last, then by role rank and pinyin.
 */
package com.lanvaza.lanvaza.project;

import com.lanvaza.domain.grayscale.GrayscaleFeatures;
import com.lanvaza.lanvaza.R;
import com.lanvaza.logic.OfficialApplication;
import com.lanvaza.logic.WorkLogic;
import com.lanvaza.model.Feature;
import com.lanvaza.model.Member;
import com.lanvaza.model.Project;
import com.lanvaza.model.ProjectTagMember;
import com.lanvaza.model.Work;
import com.lanvaza.model.response.PagedResponse;
import com.lanvaza.permission.ProjectPermission;
import com.lanvaza.lanvaza.common.BasePresenter;
import com.lanvaza.utils.IterableKt;
import com.lanvaza.utils.LogUtils;
import com.lanvaza.utils.ToastUtils;

import app.core.OfficialApplicationUtils;
import app.core.ProjectGroup;
import app.core.RolePermissions;

import io.reactivex.Observable;
import io.reactivex.Single;

import schedulers.SchedulerProvider;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import kotlin.Triple;

import org.javatuples.Pair;

public class ProjectPresenter extends BasePresenter {
    private static final String TAG = "j2";
    protected ProjectGroup api = new ProjectGroup();
    protected WorkLogic workLogic = new WorkLogic();
    private ProjectView view;
    private ProjectPermission permission;

    /**
     * Replaced in onMembersLoaded and holds only organization-member tag entries.
     */
    private List<ProjectTagMember> tagMembers = new ArrayList<>();
    /**
     * Starts empty and is reassigned wholesale by setFeatures when loadProject's feature fetch
     * succeeds.
     */
    private List<Feature> features = new ArrayList<>();

    public void setView(ProjectView view) {
        this.view = view;
    }

    /**
     * Ranks roles for sorting. Equal ids compare as 0, a viewer ranks below any other role, a
     * member ranks below the rest, and two distinct roles that are neither compare as 0. Because
     * the sort is ascending, viewers come first: (viewer, member) gives -1, so the viewer sorts
     * ahead.
     */
    private int compareRoleLevel(String role1, String role2) {
        if (role1.equals(role2)) {
            return 0;
        }
        if (RolePermissions.isViewerRoleId(role1)) {
            return -1;
        }
        if (RolePermissions.isViewerRoleId(role2)) {
            return 1;
        }
        if (RolePermissions.isMemberRoleId(role1)) {
            return -1;
        }
        if (RolePermissions.isMemberRoleId(role2)) {
            return 1;
        }
        return 0;
    }

    public Feature getTaskFeature() {
        // Searches only the features stored by the last successful loadProject, matching on the
        // tasks URL.
        return IterableKt.findFirst(features, feature -> isTaskFeature(feature));
    }

    public boolean hasBugFeature() {
        return OfficialApplicationUtils.hasAppFeature(features, OfficialApplication.BUG);
    }

    public boolean isTagMembersEmpty() {
        return tagMembers == null || tagMembers.isEmpty();
    }

    private static Boolean isTaskFeature(Feature feature) {
        return "lanvaza://tasks".equals(feature.url);
    }

    public boolean hasSprintFeature() {
        return OfficialApplicationUtils.hasAppFeature(features, OfficialApplication.SPRINT);
    }

    public boolean hasStoryFeature() {
        return OfficialApplicationUtils.hasAppFeature(features, OfficialApplication.STORY);
    }

    public boolean hasTableFeature() {
        return OfficialApplicationUtils.hasAppFeature(features, OfficialApplication.TABLE);
    }

    /**
     * Resumes membership through the API and only shows a toast; the view is not refreshed. The
     * GrayscaleFeatures flag selects the toast string in both handlers.
     */
    public void joinProject(String projectId) {
        api.resumeProject(projectId)
                .observeOn(SchedulerProvider.mainThread())
                .subscribe(() -> ProjectPresenter.showSuccessToast(), e -> ProjectPresenter.showErrorToast(e));
    }

    private static void showSuccessToast() throws Exception {
        ToastUtils.showToastRes(GrayscaleFeatures.INSTANCE.isAlwaysAllowed() ? R.string.text_project_presenter_f20 : R.string.text_project_presenter_b97);
    }

    private static void showErrorToast(Throwable e) throws Exception {
        ToastUtils.showToastRes(GrayscaleFeatures.INSTANCE.isAlwaysAllowed() ? R.string.text_project_presenter_f1e : R.string.text_project_presenter_b95);
    }

    public void loadActivities(String projectId, final int skip) {
        // Requests one page of 30 activities starting at skip, in the device language. skip is
        // passed back to both handlers so the view knows which offset the page or the failure
        // belongs to.
        api.getProjectActivitiesPaged(projectId, skip, 30, Locale.getDefault().getLanguage())
                .observeOn(SchedulerProvider.mainThread())
                .subscribe(activities -> onActivitiesLoaded(skip, activities),
                        e -> onActivitiesError(skip, e));
    }

    private void onActivitiesError(int skip, Throwable e) throws Exception {
        LogUtils.error(TAG, "load home activities failed", e);
        view.onActivitiesLoadFailed(skip);
    }

    private void onActivitiesLoaded(int skip, List activities) throws Exception {
        view.appendActivities(activities, skip);
    }

    void loadMembers(String projectId) {
        Single<PagedResponse<ProjectTagMember>> tagMemberRegion = api.getProjectTagMembers(projectId, "");
        // Flattens the paged result and keeps only tag members whose subject type is
        // organizationMember.
        Single<List<ProjectTagMember>> singleTagMember = tagMemberRegion
                .map(ProjectPresenter::getResult)
                .flatMapObservable(Observable::fromIterable)
                .filter(ProjectPresenter::isOrganizationMember)
                .toList();
        // singleOrError requires the member stream to emit exactly one list. sortMembers runs in
        // doOnNext, so the list is already sorted when zip pairs it, and a failure on either side
        // goes to onMembersError.
        Single.zip(
                api.getActiveMembersFiltered(projectId, false).doOnNext(members -> sortMembers(members)).singleOrError(),
                singleTagMember,
                Pair::new
        ).observeOn(SchedulerProvider.mainThread()).subscribe(pair -> onMembersLoaded(pair), e -> onMembersError(e));
    }

    private static List<ProjectTagMember> getResult(PagedResponse<ProjectTagMember> response) throws Exception {
        return response.result;
    }

    private static boolean isOrganizationMember(ProjectTagMember item) throws Exception {
        return item.getSubjectType() == ProjectTagMember.SubjectType.organizationMember;
    }

    /**
     * value0 is the member list and value1 the tag members, matching the argument order of the
     * zip.
     */
    private void onMembersLoaded(Pair<List<Member>, List<ProjectTagMember>> pair) throws Exception {
        tagMembers.clear();
        tagMembers.addAll(pair.getValue1());
        view.showMembers(pair.getValue0(), pair.getValue1());
    }

    private void onMembersError(Throwable e) throws Exception {
        view.onPrompt(R.string.toast_executor_assign_activity_f6c);
    }

    public void loadProject(String projectId) {
        Observable<Project> project = api.getProjectWithMembers(projectId, true);
        // setFeatures sits before onErrorReturn, so it runs only on success. A failed fetch yields
        // an empty list to the view but leaves the previously stored features in place.
        Observable<List<Feature>> features = api.getProjectFeatures(projectId, "app_for_project").doOnNext(list -> setFeatures(list))
                .onErrorReturn(e -> emptyFeatureList(e));
        Observable<List<Feature>> applications = api.getOrgFeaturesFiltered(projectId, "app_for_project").onErrorReturn(e -> emptyAppList(e));
        // Both feature sources recover to empty lists, so only a project failure reaches
        // onProjectError; zip emits once each source has produced an item.
        Observable.zip(project, features, applications, Triple::new).observeOn(SchedulerProvider.mainThread()).subscribe(this::onProjectLoaded, this::onProjectError);
    }

    private void setFeatures(List<Feature> features) throws Exception {
        this.features = features;
    }

    private static List emptyFeatureList(Throwable e) throws Exception {
        return new ArrayList();
    }

    private static List emptyAppList(Throwable e) throws Exception {
        return new ArrayList();
    }

    private void onProjectLoaded(Triple<Project, List<Feature>, List<Feature>> data) throws Exception {
        Project project = data.getFirst();
        List<Feature> features = data.getSecond();
        List<Feature> applications = data.getThird();
        // This branch does not return, so showProject still runs after showNoPermission.
        if (RolePermissions.isViewerRoleId(project.getRoleLevel()) && ProjectGroup.isPlanExpired(project)) {
            view.showNoPermission();
        }
        // Rebuilt from the freshly loaded project on every load.
        permission = new ProjectPermission(project);
        if (permission.canJoinInProject() && !ProjectGroup.isProjectRoleRestricted(project)) {
            view.showJoinButton();
        }
        view.showProject(project, features, applications);
        view.setSuspended(project.isSuspended());
    }

    private void onProjectError(Throwable e) throws Exception {
        view.onPrompt(GrayscaleFeatures.INSTANCE.isAlwaysAllowed() ? R.string.text_project_presenter_f73 : R.string.text_project_presenter_b9e);
    }

    public void loadCollection(String collectionId) {
        workLogic.getCollectionDetail(collectionId)
                .observeOn(SchedulerProvider.mainThread())
                .subscribe(this::onCollectionLoaded, this::onCollectionError);
    }

    private void onCollectionLoaded(com.lanvaza.model.Collection collection) throws Exception {
        view.showCollection(collection);
    }

    private void onCollectionError(Throwable e) throws Exception {
        view.dismissCollectionLoading();
        LogUtils.error(TAG, "load collection failed", e);
    }

    /**
     * Disabled members go after enabled ones and are ordered among themselves by pinyin alone;
     * enabled members are ordered by compareRoleLevel, then by pinyin. A null pinyin counts as
     * empty, whitespace is trimmed, and the comparison uses a Chinese-locale Collator.
     */
    private int compareMembers(Member member1, Member member2) {
        String member1pinyin = member1.getPinyin() == null ? "" : member1.getPinyin().trim();
        String member2Pinyin = member2.getPinyin() == null ? "" : member2.getPinyin().trim();
        if (member1.isDisabled() && member2.isDisabled()) {
            return Collator.getInstance(Locale.CHINA).compare(member1pinyin, member2Pinyin);
        }
        if (member1.isDisabled()) {
            return 1;
        }
        if (member2.isDisabled()) {
            return -1;
        }
        if (compareRoleLevel(member1.getRoleLevel(), member2.getRoleLevel()) == 0) {
            return Collator.getInstance(Locale.CHINA).compare(member1pinyin, member2Pinyin);
        }
        return compareRoleLevel(member1.getRoleLevel(), member2.getRoleLevel());
    }

    private void sortMembers(List<Member> memberList) {
        Collections.sort(memberList, (member1, member2) -> compareMembers(member1, member2));
    }

    public void finishLoading() {
        view.hideLoading();
    }

    public void sendWorkIds(List<Work> works, int position) {
        // Ignores a null list, an out-of-range position or a null entry at that position.
        // Otherwise it passes the ids of all works, not just the selected one, along with the
        // position.
        if (works == null || position >= works.size() || position < 0 || works.get(position) == null) {
            return;
        }
        List<String> workIds = IterableKt.map(works, Work::get_id);
        view.onWorkIdsLoaded(workIds, position);
    }
}
