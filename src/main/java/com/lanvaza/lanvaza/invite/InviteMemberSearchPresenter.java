/*
 * Adds organization member-limit checks and email and phone invites on top of
 * InviteMemberPresenter, reporting back through OrganizationMemberView. A check fetches the
 * organization's member count, stores it on the project's organization, turns it into a
 * MemberState and hands that to the view, which asks the user to confirm. The confirmed invite is
 * then sent through memberRepo, and its completion or error is passed to the view.
 */
package com.lanvaza.lanvaza.invite;

import com.lanvaza.logic.OrganizationLogic;
import com.lanvaza.model.Member;
import com.lanvaza.model.Organization;
import com.lanvaza.model.response.OrgMemberCountResponse;

import app.member.OrganizationMemberView;

import io.reactivex.disposables.Disposable;
import io.reactivex.Observable;

import schedulers.SchedulerProvider;

import rxutil.EmptyConsumers;

class InviteMemberSearchPresenter extends InviteMemberPresenter {
    /**
     * Same object as the one given to the base class, kept with the OrganizationMemberView type so
     * the member-state and progress-bar calls can be made.
     */
    private OrganizationMemberView view;

    InviteMemberSearchPresenter(String projectId, OrganizationMemberView view) {
        super(projectId, view);
        this.view = view;
    }

    /**
     * Requests the count, then the state, and delivers both on the main thread. The progress bar
     * is shown on subscribe and hidden on terminate, which covers both success and error. orgId
     * only selects the count request; the count itself is written onto the project's own
     * organization.
     */
    private Observable<OrganizationLogic.MemberState> loadMemberState(String orgId) {
        return organizationLogic.getOrgMemberCount(orgId).map(this::applyMemberCount).map(this::resolveMemberState).observeOn(SchedulerProvider.mainThread()).doOnSubscribe(this::showLoading).doOnTerminate(this::hideLoading);
    }

    /**
     * Overwrites the member count on the loaded project's organization object. If the project or
     * its organization is null, this throws and the error reaches the subscriber's showError.
     */
    private Organization applyMemberCount(OrgMemberCountResponse countResponse) throws Exception {
        Organization org = project.getOrganization();
        org.setMembersCount(countResponse.totalCount);
        return org;
    }

    private OrganizationLogic.MemberState resolveMemberState(Organization organization) throws Exception {
        return organizationLogic.getMemberState(organization);
    }

    private void showLoading(Disposable disposable) throws Exception {
        view.showProgressBar();
    }

    private void hideLoading() throws Exception {
        view.dismissProgressBar();
    }

    private void onEmailStateLoaded(String email, OrganizationLogic.MemberState memberState) throws Exception {
        view.showMemberState(email, memberState);
    }

    private void onPhoneStateLoaded(String phone, String countryCode, OrganizationLogic.MemberState memberState) throws Exception {
        view.showMemberStateChanged(phone, countryCode, memberState);
    }

    private void onEmailInviteSuccess() throws Exception {
        view.dismissProgress();
    }

    private void onEmailInviteError(Throwable throwable) throws Exception {
        view.showError(throwable);
    }

    private void onPhoneInviteSuccess() throws Exception {
        view.dismissProgress();
    }

    private void onPhoneInviteError(Throwable throwable) throws Exception {
        view.showError(throwable);
    }

    void checkEmailMember(String orgId, String email) {
        // Errors from the count request or the state mapping go to view.showError.
        loadMemberState(orgId).subscribe(memberState -> onEmailStateLoaded(email, memberState), view::showError);
    }

    void addMemberToProject(String orgId, Member member) {
        // showProgress runs before inviteMember, which invites into this presenter's projectId.
        view.showProgress();
        inviteMember(projectId, member);
    }

    public void checkPhoneMember(String orgId, final String phone, final String countryCode) {
        loadMemberState(orgId).subscribe(memberState -> onPhoneStateLoaded(phone, countryCode, memberState), view::showError);
    }

    /**
     * Completion and errors are handled in the doOn operators; the empty consumer only starts the
     * request.
     */
    public void inviteByEmail(String email) {
        memberRepo.inviteEmail(projectId, email)
                .doOnComplete(this::onEmailInviteSuccess)
                .doOnError(this::onEmailInviteError)
                .subscribe(EmptyConsumers.empty());
    }

    public void inviteByPhone(String phone) {
        memberRepo.invitePhone(projectId, phone)
                .doOnComplete(this::onPhoneInviteSuccess)
                .doOnError(this::onPhoneInviteError)
                .subscribe(EmptyConsumers.empty());
    }
}
