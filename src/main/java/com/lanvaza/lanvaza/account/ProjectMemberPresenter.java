/*
 * Loads a user's profile in one of three modes chosen in start. With a non-empty currentUserId
 * used as a project id, it loads the project and then that project's member record. Otherwise it
 * loads the signed-in user's own profile when userId equals the token, or another user's profile.
 * Successful loads end in hideProgress; failures of the member lookup and the other-user load
 * close the screen, and a missing member prompts before closing. The view is wrapped in a tracking
 * proxy, and ErrorFinisher reaches it through the static getView accessor.
 */
package com.lanvaza.lanvaza.account;

import com.lanvaza.model.Member;
import com.lanvaza.model.Project;
import com.lanvaza.model.User;
import com.lanvaza.lanvaza.common.BasePresenter;
import com.lanvaza.todo.R;
import com.lanvaza.utils.ValidationUtils;

import app.core.MemberHelper;
import app.core.ProjectGroup;
import app.core.RolePermissions;

import io.reactivex.Completable;

import schedulers.SchedulerProvider;

import tracking.TrackingProxies;

public class ProjectMemberPresenter extends BasePresenter {

    protected String userId; //要显示的成员ID
    /**
     * Used as the project id for the project and member lookups; an empty value selects the
     * non-project paths in start.
     */
    protected String currentUserId; //currentProjectId
    protected MemberHelper memberRepository;
    protected ProjectGroup projectRepository;
    protected RolePermissions organizationRepository;
    protected Member member;
    protected Project project;
    private ProjectMemberView view;

    public ProjectMemberPresenter(ProjectMemberView view, String userId, String currentUserId) {
        // All view calls go through the tracking proxy, and getView returns that proxy.
        this.view = (ProjectMemberView) TrackingProxies.createProxy(view, ProjectMemberView.class);
        this.userId = userId;
        this.currentUserId = currentUserId;
        this.memberRepository = new MemberHelper();
        this.projectRepository = new ProjectGroup();
        this.organizationRepository = new RolePermissions();
    }

    private void loadProjectAndMember() {
        // concatArray subscribes to the member lookup only after the project stream completes, so
        // project is set before onMemberLoaded. Member lookup errors close the screen through
        // onLoadProjectError, and isEmpty emits true only when the lookup completes with no
        // member, which triggers onMemberMissing.
        Completable.concatArray(projectRepository.getProjectById(currentUserId).doOnNext(this::setProject).ignoreElements(),
                memberRepository.findMember(currentUserId, userId)
                        .observeOn(SchedulerProvider.mainThread())
                        .doOnError(this::onLoadProjectError)
                        .doOnNext(this::onMemberLoaded)
                        .isEmpty().toObservable()
                        .doOnNext(this::onMemberMissing)
                        .ignoreElements()
        ).subscribe();
    }

    private void loadSelf() {
        session.refreshUser()
                .observeOn(SchedulerProvider.mainThread())
                .subscribe(this::onSelfLoaded, this::onUserLoadError);
    }

    private void loadOtherUser() {
        memberRepository.getCurrentUser(userId)
                .observeOn(SchedulerProvider.mainThread())
                .subscribe(this::onOtherUserLoaded, this::onOtherUserError);
    }

    /**
     * Package-level static accessor so ErrorFinisher in the same package can reach the private
     * view.
     */
    static ProjectMemberView getView(ProjectMemberPresenter presenter) {
        return presenter.view;
    }

    private void setProject(Project project) throws Exception {
        this.project = project;
    }

    private void onLoadProjectError(Throwable throwable) throws Exception {
        view.finish();
    }

    private void onMemberLoaded(Member member) throws Exception {
        this.member = member;
        // getToken is inherited; when it equals the member id, self info is shown instead of the
        // member's name.
        if (getToken().equals(member.get_id())) {
            view.showSelfInfo();
        } else {
            view.showMemberName(member.getName());
        }
        view.showMemberDetail(member);
        view.hideProgress();
    }

    private void onMemberMissing(Boolean isMissing) throws Exception {
        if (isMissing) {
            view.onPrompt(R.string.tips_not_member_of_this_project);
            view.finish();
        }
    }

    private void onSelfLoaded(User user) throws Exception {
        view.showSelfInfo();
        view.showUserInfo(user);
        view.hideProgress();
    }

    private void onUserLoadError(Throwable throwable) throws Exception {
        // Delegates to ErrorFinisher, whose onErrorHandled hook closes the screen.
        new ErrorFinisher(this).accept(throwable);
    }

    private void onOtherUserLoaded(User user) throws Exception {
        view.showMemberName(user.getName());
        view.showUserInfo(user);
        view.hideProgress();
    }

    private void onOtherUserError(Throwable throwable) throws Exception {
        view.finish();
    }

    @Override
    public void start() {
        super.start();
        view.initView();
        // A blank userId closes the screen at once; initView has already run.
        if (ValidationUtils.isBlank(userId)) {
            view.finish();
            return;
        }
        // A non-empty project id takes precedence, even when userId is the signed-in user.
        if (!ValidationUtils.isEmpty(currentUserId)) {
            loadProjectAndMember();
        } else if (userId.equals(getToken())) {
            loadSelf();
        } else {
            loadOtherUser();
        }
    }

    public void refreshMenu() {
        // Recomputed on every call from the current token.
        view.setSelfMode(userId.equals(getToken()));
    }
}
