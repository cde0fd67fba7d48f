/*
 * Drives a project detail screen: it loads the project with its feature lists, the members with
 * their tags, home activities and collections through ProjectLogic and WorkLogic reactive streams,
 * and passes each result or failure to a ProjectDetailView on the Android main thread. setView
 * must be called before any load or action that reaches the view, because every callback calls
 * view directly. Successful loads also leave state here: the whitelisted features back
 * getTaskFeature and the has*App queries, and the organization-member tags back isMembersEmpty. In
 * a project load, the two feature streams fall back to empty lists, so only a failure of the
 * project stream fails the load.
 */
package com.lanvaza.lanvaza.project;

import com.alibaba.mtl.appmonitor.AppMonitor;
import com.lanvaza.domain.grayscale.GrayscaleAgent;
import com.lanvaza.logic.ApplicationLogic;
import com.lanvaza.logic.OfficialApplication;
import com.lanvaza.logic.ProjectLogic;
import com.lanvaza.logic.RoleLogic;
import com.lanvaza.logic.WorkLogic;
import com.lanvaza.model.Feature;
import com.lanvaza.model.Member;
import com.lanvaza.model.Project;
import com.lanvaza.model.ProjectTagMember;
import com.lanvaza.model.Work;
import com.lanvaza.permission.ProjectPermission;
import com.lanvaza.lanvaza.R;
import com.lanvaza.lanvaza.common.BasePresenter;
import com.lanvaza.utils.Logger;
import com.lanvaza.utils.CollectionUtils;
import com.lanvaza.utils.ToastUtils;

import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import kotlin.Triple;

import org.javatuples.Pair;

public class ProjectDetailPresenter extends BasePresenter {

    private final static String logTag = ProjectDetailPresenter.class.getSimpleName();

    protected ProjectLogic projectLogic = new ProjectLogic();
    protected WorkLogic workLogic = new WorkLogic();

    /**
     * Null until setView; each load callback and showMoreApps call it without a null check.
     */
    private ProjectDetailView view;
    /**
     * Rebuilt from the project on each successful onProjectLoaded and null before the first one.
     */
    private ProjectPermission permission;
    /**
     * Filled only by applyMembers, which replaces the contents but keeps this list instance; it
     * holds only organization-member tag entries.
     */
    private List<ProjectTagMember> tagMembers = new ArrayList<>();
    /**
     * Starts empty and is replaced by reference in setFeatures. onErrorReturn sits after doOnNext,
     * so a failed feature load leaves the previous list in place.
     */
    private List<Feature> features = new ArrayList<>();

    /**
     * Value0 is the sorted member list and value1 is the filtered tag members. The tags are stored
     * before the view is updated, so isMembersEmpty is already current when showMembers runs.
     */
    private void applyMembers(Pair<List<Member>, List<ProjectTagMember>> membersWithTags) throws Exception {
        tagMembers.clear();
        tagMembers.addAll(membersWithTags.getValue1());
        view.showMembers(membersWithTags.getValue0(), membersWithTags.getValue1());
    }

    /**
     * Reached when either stream zipped in loadMembers fails, so one prompt covers both.
     */
    private void onMembersFailed(Throwable e) throws Exception {
        view.onPrompt(R.string.load_members_failed);
    }

    private void setFeatures(List<Feature> features) throws Exception {
        this.features = features;
    }

    /**
     * Order matters for the view: plan-expired notice for admin-level users, then the join prompt,
     * then the detail and the suspended state. The success metric is committed only after all of
     * them.
     */
    private void onProjectLoaded(Triple<Project, List<Feature>, List<Feature>> projectWithFeatures) throws Exception {
        Project project = projectWithFeatures.getFirst();
        List<Feature> features = projectWithFeatures.getSecond();
        List<Feature> unofficialFeatures = projectWithFeatures.getThird();

        if (RoleLogic.isAdminLevel(project.getRoleLevel()) && ProjectLogic.isPaidPlanExpired(project)) {
            view.showPlanExpired();
        }

        permission = new ProjectPermission(project);
        // The join prompt needs both the permission check and a role that
        // isProjectLogic.isRestrictedRole rejects.
        if (permission.canJoinInProject() && !ProjectLogic.isRestrictedRole(project)) {
            view.showJoinProject();
        }

        view.showProjectDetail(project, features, unofficialFeatures);
        view.updateSuspendedState(project.isSuspended());

        AppMonitor.Alarm.commitSuccess("Page_space", "openSpace");
    }

    private void onProjectFailed(Throwable e) throws Exception {
        // The grayscale flag selects the message variant, and the failure metric uses the same
        // module and point names as commitSuccess.
        view.onPrompt(GrayscaleAgent.INSTANCE.isEnabled() ? R.string.load_project_failed2 : R.string.load_project_failed);
        AppMonitor.Alarm.commitFail("Page_space", "openSpace", "", e.getMessage());
    }

    private void onCollectionLoaded(com.lanvaza.model.Collection collection) throws Exception {
        view.showCollection(collection);
    }

    private void onCollectionFailed(Throwable e) throws Exception {
        view.onLoadCollectionFailed();
        Logger.error(logTag, "load collection failed", e);
    }

    /**
     * Disabled members sort after enabled ones, and disabled members are ordered by pinyin alone.
     * Enabled members are ordered by role rank first, then by pinyin under the China-locale
     * collator. A null pinyin compares as an empty string. Example: an enabled executor compared
     * with an enabled admin gets 1 back from compareRoleLevels, so the admin comes first.
     */
    private int compareMembers(Member member1, Member member2) {
        String pinyin1 = member1.getPinyin() == null ? "" : member1.getPinyin().trim();
        String pinyin2 = member2.getPinyin() == null ? "" : member2.getPinyin().trim();
        if (member1.isDisabled() && member2.isDisabled()) {
            return Collator.getInstance(Locale.CHINA).compare(pinyin1, pinyin2);
        } else if (member1.isDisabled())
            return 1;
        else if (member2.isDisabled())
            return -1;
        else if (compareRoleLevels(member1.getRoleLevel(), member2.getRoleLevel()) == 0)
            return Collator.getInstance(Locale.CHINA).compare(pinyin1, pinyin2);
        else
            return compareRoleLevels(member1.getRoleLevel(), member2.getRoleLevel());
    }

    private void sortMembers(List<Member> members) {
        // Sorts the list in place. loadMembers relies on this inside doOnNext, so the emitted list
        // arrives already ordered.
        Collections.sort(members, (m1, m2) -> compareMembers(m1, m2));
    }

    /**
     * Ranks admin level before executor level before anything else. Identical strings give 0, and
     * so do two different levels that are neither admin nor executor, which leaves pinyin to
     * decide. Example: ("executor-level", "member-level") passes both admin checks and returns -1
     * at the first executor check.
     */
    private int compareRoleLevels(String roleLevel1, String roleLevel2) {
        if (roleLevel1.equals(roleLevel2)) {
            return 0;
        }
        if (RoleLogic.isAdminLevel(roleLevel1)) {
            return -1;
        }
        if (RoleLogic.isAdminLevel(roleLevel2)) {
            return 1;
        }
        if (RoleLogic.isExecutorLevel(roleLevel1)) {
            return -1;
        }
        if (RoleLogic.isExecutorLevel(roleLevel2)) {
            return 1;
        }
        return 0;
    }

    private void onHomeActivitiesFailed(int page, Throwable e) throws Exception {
        Logger.error(logTag, "load home activities failed", e);
        view.onLoadHomeActivitiesFailed(page);
    }

    private void onHomeActivitiesLoaded(int page, List activities) throws Exception {
        view.showHomeActivities(activities, page);
    }

    /**
     * Requests 30 activities per page in the device's default language. The page number is carried
     * into both callbacks so the view knows which page succeeded or failed.
     */
    public void loadHomeActivities(String projectId, int page) {
        projectLogic.getProjectActivities(projectId, page, 30, Locale.getDefault().getLanguage())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(activities -> onHomeActivitiesLoaded(page, activities), e -> onHomeActivitiesFailed(page, e));
    }

    void loadMembers(String projectId) {
        // The empty second argument is passed as is. Only entries whose subject type is
        // organizationMember are kept.
        Single<List<ProjectTagMember>> tagMembersSingle = projectLogic
                .getProjectTagMembers(projectId, "")
                .map(response -> response.result)
                .flatMapObservable(Observable::fromIterable)
                .filter(tagMember -> tagMember.getSubjectType() == ProjectTagMember.SubjectType.organizationMember)
                .toList();
        // singleOrError turns the members Observable into a Single. It fails unless that
        // Observable emits exactly one list.
        Single<List<Member>> membersSingle = projectLogic.getAllMembersByFilter(projectId, false)
                .doOnNext(members -> sortMembers(members))
                .singleOrError();
        // zip waits for both Singles before applyMembers runs; if either fails, onMembersFailed
        // runs instead.
        Single.zip(membersSingle, tagMembersSingle, Pair::new)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(membersWithTags -> applyMembers(membersWithTags), e -> onMembersFailed(e));
    }

    public void loadProjectDetail(String projectId) {
        // Combines the project, whitelisted features and unofficial features into one Triple. Only
        // the whitelisted list is also stored in the features field, through doOnNext.
        Observable.zip(
                projectLogic.getProjectWithDetails(projectId, true),

                projectLogic
                        .getWhitelistedFeatures(projectId, "app_for_project")
                        .doOnNext(features -> setFeatures(features))
                        .onErrorReturn(error -> new ArrayList<>()),

                projectLogic
                        .getUnofficialFeatures(projectId, "app_for_project")
                        .onErrorReturn(error -> new ArrayList<>()),

                Triple::new)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(projectWithFeatures -> onProjectLoaded(projectWithFeatures), e -> onProjectFailed(e));
    }

    public void loadCollections(String projectId) {
        workLogic.getCollection(projectId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(collection -> onCollectionLoaded(collection), e -> onCollectionFailed(e));
    }

    /**
     * Does nothing unless position lies in 0..size-1 and the entry there is non-null. For example,
     * a 3-item list with position 3 is ignored. On success the ids of the whole list go to the
     * view with the original position.
     */
    public void sendWorkIds(List<Work> workList, int position) {
        if (workList != null && position < workList.size() && position >= 0) {
            if (workList.get(position) != null) {
                List<String> workIds = CollectionUtils.map(workList, Work::get_id);
                view.showWorks(workIds, position);
            }
        }
    }

    public void setView(ProjectDetailView view) {
        this.view = view;
    }

    public void showMoreApps() {
        view.showMoreApps();
    }

    public Feature getTaskFeature() {
        // Picks the feature whose url exactly equals the tasks scheme URL, searching the list kept
        // from the last feature load.
        return CollectionUtils.find(features, (feature -> "lanvaza://tasks".equals(feature.url)));
    }

    public boolean hasBugApp() {
        return ApplicationLogic.hasFeatureApplication(features, OfficialApplication.BUG);
    }

    public boolean isMembersEmpty() {
        // True until a member load has succeeded with at least one organization-member tag.
        return tagMembers == null || tagMembers.isEmpty();
    }

    public boolean hasSprintApp() {
        return ApplicationLogic.hasFeatureApplication(features, OfficialApplication.SPRINT);
    }

    public boolean hasStoryApp() {
        return ApplicationLogic.hasFeatureApplication(features, OfficialApplication.STORY);
    }

    public boolean hasTableApp() {
        return ApplicationLogic.hasFeatureApplication(features, OfficialApplication.TABLE);
    }

    public void quitProject(String projectId) {
        // The user id comes from BasePresenter. The result is shown only as a toast, with the text
        // chosen by the grayscale flag, and the view is not touched.
        projectLogic.quitProject(projectId, getUserId())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(() -> ToastUtils.show(GrayscaleAgent.INSTANCE.isEnabled() ? R.string.quit_project_successfully : R.string.quit_project_successfully_old),
                        throwable -> ToastUtils.show(GrayscaleAgent.INSTANCE.isEnabled() ? R.string.quit_project_failed : R.string.quit_project_failed_old));
    }
}
