/*
 * Presenter for inviting people to a project. start loads the project and its active members at
 * the same time and caches those members in projectMembers. searchMember sorts the query into
 * email, phone or name, queries the project's organization, and flags each result as inside or
 * outside the project by checking that cache. inviteMember adds one member's id through
 * updateProjectGroups and appends the member to the cache. Searches read
 * project.get_organizationId(), so they depend on start having stored the project. Progress and
 * results go to the MemberManageView, with results delivered on the main thread.
 */
package com.lanvaza.lanvaza.invite;

import com.lanvaza.account.R;
import com.lanvaza.domain.grayscale.GrayscaleFeatures;
import com.lanvaza.client.exceptions.HttpForbiddenException;
import com.lanvaza.client.exceptions.ParameterInvalidException;
import com.lanvaza.logic.OrganizationLogic;
import com.lanvaza.model.Member;
import com.lanvaza.model.Organization;
import com.lanvaza.model.Project;
import com.lanvaza.model.User;
import com.lanvaza.model.response.MemberListResponse;
import com.lanvaza.lanvaza.common.BasePresenter;
import com.lanvaza.utils.IterableKt;
import com.lanvaza.utils.LogUtils;
import com.lanvaza.utils.StringUtils;
import com.lanvaza.utils.ToastUtils;

import app.core.MemberHelper;
import app.core.ProjectGroup;
import app.remote2.MeRepository;
import app.member.MemberManageView;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import schedulers.SchedulerProvider;

public class InviteMemberPresenter extends BasePresenter {

    private static final String TAG = "InviteMemberPresenter";
    protected final ProjectGroup memberRepo;
    Project project;
    OrganizationLogic organizationLogic;
    String projectId;
    private SearchType searchType;
    private MemberManageView view;
    private MemberHelper searchRepo;
    private List<Member> projectMembers;

    public InviteMemberPresenter(String projectId, MemberManageView view) {
        this.view = view;
        this.projectId = projectId;
        organizationLogic = new OrganizationLogic();
        memberRepo = new ProjectGroup();
        searchRepo = new MemberHelper();
        projectMembers = new ArrayList<>();
    }

    /** The signed-in user, whom the WeChat and DingTalk invitations name as the inviter. */
    public Observable<User> getCurrentUser() {
        return new MeRepository().getCurrentUser();
    }

    public SearchType getSearchType() {
        return searchType;
    }

    public void loadOrganization(String orgId) {
        // In a personal workspace the personal organization is loaded and orgId is ignored.
        // Otherwise the organization with orgId is loaded, or the first one.
        final String personalId = OrganizationLogic.getLastWorkspaceId();
        final Observable<Organization> orgSingle = OrganizationLogic.isPersonalWorkspaceId(personalId)
                ? organizationLogic.getPersonalOrganization() : organizationLogic.getOrganizationOrFirst(orgId);

        // Every emitted organization reaches view.showOrganization twice, once from doOnNext and
        // once from the subscriber. Errors are only logged.
        orgSingle.doOnSubscribe(this::showOrgProgress).doOnTerminate(this::hideOrgProgress).
                observeOn(SchedulerProvider.mainThread())
                .doOnNext(this::showOrganization)
                .subscribe(this::showOrganizationInfo, InviteMemberPresenter::logOrganizationError);
    }

    private void showOrgProgress(Disposable d) throws Exception {
        view.showProgressBar();
    }

    private void hideOrgProgress() throws Exception {
        view.dismissProgressBar();
    }

    private void showOrganization(Organization organization) throws Exception {
        view.showOrganization(organization);
    }

    private void showOrganizationInfo(Organization organization) throws Exception {
        view.showOrganization(organization);
    }

    private static void logOrganizationError(Throwable t) throws Exception {
        LogUtils.error(TAG, "getOrganization", t);
    }

    /**
     * Sends a single-element id list. On success the member is shown, cached so later searches
     * flag it as in the project, and confirmed with a toast.
     */
    void inviteMember(final String projectId, final Member member) {
        memberRepo.updateProjectGroups(projectId, Collections.singletonList(member.get_id()))
                .observeOn(SchedulerProvider.mainThread())
                .doOnSubscribe(this::showMemberProgress)
                .doOnTerminate(this::hideMemberProgress)
                .subscribe(() -> onInviteSuccess(member), InviteMemberPresenter::showInviteError);
    }

    private void showMemberProgress(Disposable d) throws Exception {
        view.showProgressBar();
    }

    private void hideMemberProgress() throws Exception {
        view.dismissProgressBar();
    }

    private void onInviteSuccess(Member member) throws Exception {
        view.showMember(member);
        projectMembers.add(member);
        ToastUtils.showToastRes(R.string.invite_success);
    }

    private static void showInviteError(Throwable t) throws Exception {
        // An invalid parameter means the person is already a member. A forbidden response shows a
        // toast chosen by the grayscale flag, then a second toast with the server message. Any
        // other error shows the generic failure toast.
        if (t instanceof ParameterInvalidException) {
            ToastUtils.showToastRes(R.string.invite_is_member);
        } else if (t instanceof HttpForbiddenException) {
            ToastUtils.showToastRes(GrayscaleFeatures.INSTANCE.isAlwaysAllowed() ? R.string.record_check_members_permission
                    : R.string.exceeding_maximum_view);
            ToastUtils.showToast(t.getMessage());
        } else {
            ToastUtils.showToastRes(R.string.invite_failed);
        }
    }

    @Override
    public void start() {
        super.start();

        // showProject runs once for each emission from either source. The project passed is
        // whatever setProject has stored by then, which is null if the member list arrives first.
        Observable.merge(
                memberRepo.getProjectById(projectId).doOnNext(this::setProject),
                memberRepo.getActiveMembersFiltered(projectId, false)
                        .doOnNext(this::addProjectMembers)
        ).observeOn(SchedulerProvider.mainThread())
                .subscribe(this::showProject);
    }

    private void setProject(Project project) throws Exception {
        this.project = project;
    }

    private void addProjectMembers(List<Member> members) throws Exception {
        projectMembers.addAll(members);
    }

    private void showProject(Object obj) throws Exception {
        view.showEmpty();
        view.showProject(this.project);
    }

    void searchMember(String queryString) {
        // Blank input returns early and leaves searchType unchanged.
        if (StringUtils.isBlank(queryString)) return;

        // Checks run in order: email, then phone, then name. Input that passes the email check
        // never reaches the phone check.
        if (StringUtils.isEmail(queryString)) {
            searchType = SearchType.EMAIL;
            searchByEmail(queryString);
        } else if (StringUtils.isAnyPhoneNumber(queryString)) {
            searchType = SearchType.PHONE;
            searchByPhone(queryString);
        } else {
            searchType = SearchType.MEMBER;
            searchByMember(queryString);
        }
    }

    private void searchByEmail(String email) {
        // Requires project to be loaded, because the organization id comes from it.
        searchRepo.listMembersPageByType(project.get_organizationId(), email, null)
                .map(InviteMemberPresenter::mapEmailMembers)
                .doOnNext(this::addEmailResults)
                .observeOn(SchedulerProvider.mainThread())
                .doOnSubscribe(this::showEmailProgress)
                .doOnTerminate(this::hideEmailProgress)
                .subscribe(members -> showEmailResults(email, members), InviteMemberPresenter::showPhoneError);
    }

    /**
     * Marks every returned member as an organization member before the results are flagged.
     */
    private static List mapEmailMembers(MemberListResponse response) throws Exception {
        return IterableKt.map(response.members, InviteMemberPresenter::markEmailMember);
    }

    private void addEmailResults(List<Member> members) throws Exception {
        for (Member member : members) {
            setNotInProject(member);
        }
    }

    private void showEmailProgress(Disposable d) throws Exception {
        view.showProgressBar();
    }

    private void hideEmailProgress() throws Exception {
        view.dismissProgressBar();
    }

    /**
     * With no match the view gets the email back as a message. Otherwise it gets a copy of the
     * list.
     */
    private void showEmailResults(String email, List<Member> members) throws Exception {
        if (members.isEmpty()) {
            view.showMessage(email);
        } else {
            view.showMembers(new ArrayList<>(members));
        }
    }

    private void setNotInProject(Member m) {
        // Uses Member.equals against the cache filled by start and inviteMember.
        final boolean contains = projectMembers.contains(m);
        m.setNotInProject(!contains);
    }

    private static Member markEmailMember(Member member) {
        member.setOrgMember(Boolean.TRUE);
        return member;
    }

    private static Member markPhoneMember(Member member) {
        member.setOrgMember(Boolean.TRUE);
        return member;
    }

    private void searchByPhone(String phone) {
        searchRepo.listMembersPageByType(project.get_organizationId(), phone, null)
                .map(InviteMemberPresenter::mapPhoneMembers)
                .doOnNext(this::addPhoneResults)
                .observeOn(SchedulerProvider.mainThread())
                .doOnSubscribe(this::showPhoneProgress)
                .doOnTerminate(this::hidePhoneProgress)
                .subscribe(members -> showPhoneResults(phone, members), InviteMemberPresenter::showPhoneError);
    }

    private static List mapPhoneMembers(MemberListResponse response) throws Exception {
        return IterableKt.map(response.members, InviteMemberPresenter::markPhoneMember);
    }

    private void addPhoneResults(List<Member> members) throws Exception {
        for (Member member : members) {
            setNotInProject(member);
        }
    }

    private void showPhoneProgress(Disposable d) throws Exception {
        view.showProgressBar();
    }

    private void hidePhoneProgress() throws Exception {
        view.dismissProgressBar();
    }

    /**
     * With no match, the view is offered an invite for that phone number into the project, by
     * name.
     */
    private void showPhoneResults(String phone, List<Member> members) throws Exception {
        if (members.isEmpty()) {
            view.showInviteResult(phone, project.getName());
        } else {
            view.showMembers(new ArrayList<>(members));
        }
    }

    private static void showPhoneError(Throwable throwable) throws Exception {
        ToastUtils.showToast(throwable.getMessage());
    }

    private void searchByMember(String query) {
        searchRepo.listMembersPageByType(project.get_organizationId(), query, null)
                .map(InviteMemberPresenter::extractMembers)
                .doOnNext(this::addMemberResults)
                .observeOn(SchedulerProvider.mainThread())
                .doOnSubscribe(this::showMemberSearchProgress)
                .doOnTerminate(this::hideSearchProgress)
                .subscribe(this::showMemberResults, InviteMemberPresenter::showPhoneError);
    }

    /**
     * Name search returns the members unchanged and does not mark them as organization members,
     * unlike the email and phone paths.
     */
    private static List extractMembers(MemberListResponse response) throws Exception {
        return response.members;
    }

    private void addMemberResults(List<Member> members) throws Exception {
        for (Member member : members) {
            setNotInProject(member);
        }
    }

    private void showMemberSearchProgress(Disposable d) throws Exception {
        view.showProgressBar();
    }

    private void hideSearchProgress() throws Exception {
        view.dismissProgressBar();
    }

    /**
     * An empty name search shows a toast instead of updating the view, and a non-empty result is
     * passed on without a copy.
     */
    private void showMemberResults(List<Member> members) throws Exception {
        if (members.isEmpty()) {
            ToastUtils.showToastRes(R.string.no_members);
        } else {
            view.showMembers(members);
        }
    }

    /**
     * Holds the kind of the last non-blank search. getSearchType returns null before any search
     * has run.
     */
    public enum SearchType {
        EMAIL, PHONE, MEMBER
    }
}
