package com.lanvaza.lanvaza.invite;

import com.lanvaza.lanvaza.common.BasePresenter;

import api2.ServiceLocator;
import io.reactivex.Completable;
import schedulers.SchedulerProvider;

/**
 * Adds an organization member to a project by the member's email (the row's add button in
 * InviteOrgListActivity), and tells the screen which row was added.
 */
public class AddMemberPresenter extends BasePresenter {

    protected final AddMemberView view;

    public AddMemberPresenter(AddMemberView view) {
        this.view = view;
    }

    public void addMember(String projectId, String email, int position, String memberId) {
        add(projectId, email, memberId)
                .observeOn(SchedulerProvider.mainThread())
                .subscribe(() -> view.onMemberAdded(position, memberId), this::handleError);
    }

    protected Completable add(String projectId, String email, String memberId) {
        return ServiceLocator.getTaskService().joinProject(projectId, email);
    }
}
