/*
 * Drives the project settings screen: each public method sends a request or reads the local store,
 * and reports the result to the ProjectSettingView on the main thread. Organizations are read from
 * the local store on an io thread to fill a picker. Editing sends one update, or, when the
 * organization changed, sends the update and a transfer together and copies the transfer's
 * organization onto the updated project. Quit, delete and archive remove the project from the
 * local store before the view is told of success, and a push status change writes the server's
 * returned flag back into the stored project. Every method that shows a progress dialog or bar
 * hides it again on both success and error.
 */
package com.lanvaza.lanvaza.presenter;

import com.lanvaza.lanvaza.R;
import com.lanvaza.lanvaza.client.Client;
import com.lanvaza.lanvaza.client.request.ArchiveRequest;
import com.lanvaza.lanvaza.client.request.ProjectEditRequest;
import com.lanvaza.lanvaza.client.request.ProjectPushStatusRequest;
import com.lanvaza.lanvaza.client.request.ProjectTransferRequest;
import com.lanvaza.lanvaza.client.response.ProjectPushStatusResponse;
import com.lanvaza.model.Organization;
import com.lanvaza.model.Project;
import com.lanvaza.lanvaza.realm.manager.OrganizationDataManager;
import com.lanvaza.lanvaza.realm.manager.ProjectDataManager;
import com.lanvaza.lanvaza.view.ProjectSettingView;

import java.util.ArrayList;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func2;
import rx.schedulers.Schedulers;

public class ProjectSettingPresenter extends BasePresenter {

    /**
     * Receives every result; success and error calls reach it on the main thread through
     * observeOn, while showProgressDialog and showProgressBar run on the caller's thread.
     */
    private ProjectSettingView callback;
    private ProjectDataManager projectDataManager;
    private OrganizationDataManager orgDataManager;

    public ProjectSettingPresenter(ProjectSettingView callback){
        this.callback = callback;
        projectDataManager = new ProjectDataManager();
        orgDataManager = new OrganizationDataManager();
    }

    public void getOrganizations(){
        // Wraps the synchronous store query in an Observable so it runs on an io thread; it emits
        // the whole list once and then completes.
        Observable.create(new Observable.OnSubscribe<ArrayList<Organization>>() {
            @Override
            public void call(Subscriber<? super ArrayList<Organization>> subscriber) {
                subscriber.onNext(orgDataManager.queryAll());
                subscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ArrayList<Organization>>() {
                    @Override
                    public void call(ArrayList<Organization> orgs) {
                        callback.getOrgSuc(orgs);
                    }
                });
    }

    /**
     * selectedOrgId is read only when isOrgChanged is true. On success the view gets the Project
     * the server returned; on failure the dialog is dismissed and nothing else is reported.
     */
    public void editProject(final String projectId, ProjectEditRequest request, final String selectedOrgId, boolean isOrgChanged){
        callback.showProgressDialog(R.string.wait);

        if (isOrgChanged) {

            // zip pairs the first result of the update with the first result of the transfer, so
            // the view hears of success only after both requests succeed; if either one fails, the
            // combined stream fails and only the error handler below runs.
            Observable.zip(Client.getInstance().getApiWithSerizlizeNulls().updateProject(projectId, request),
                Client.getInstance().getApi().transferProject(projectId, new ProjectTransferRequest(projectId, selectedOrgId)),
                new Func2<Project, Project, Project>() {
                    @Override
                    public Project call(Project project, Project project2) {
                        // Puts the organization id and object from the transfer's response onto
                        // the update's response, so the one Project handed to the view carries
                        // both the edited fields and the new organization; if either response is
                        // null, the update's result passes through unchanged and may itself be
                        // null.
                        if(project != null && project2 != null){
                            project.set_organizationId(project2.get_organizationId());
                            project.setOrganization(project2.getOrganization());
                        }
                        return project;
                    }
            }).observeOn(AndroidSchedulers.mainThread())
              .subscribe(new Action1<Project>() {
                   @Override
                   public void call(Project project) {
                        callback.dismissProgressDialog();
                        callback.updateProjectSuc(project);
                    }
                }, new Action1<Throwable>() {
                   @Override
                   public void call(Throwable throwable) {
                       callback.dismissProgressDialog();
                    }
                });
        } else {

            // Without an organization change only the update is sent, subscribed on an io thread.
            Client.getInstance().getApiWithSerizlizeNulls().updateProject(projectId, request)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<Project>() {
                        @Override
                        public void call(Project project) {
                            callback.dismissProgressDialog();
                            callback.updateProjectSuc(project);
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            callback.dismissProgressDialog();
                        }
                    });
        }
    }

    public void quitProject(final String projectId){
        callback.showProgressDialog(R.string.wait);
        // doOnNext comes before observeOn, so the local copy is deleted before the success is
        // posted to the main thread and the store is already updated when quitProjectSuc runs. If
        // the request fails, doOnNext never runs and the local copy is kept.
        api.quitProject(projectId).doOnNext(new Action1<Object>() {
            @Override
            public void call(Object o) {
                projectDataManager.deleteProjectById(projectId);
            }
        }).observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Action1<Object>() {
            @Override
            public void call(Object o) {
                callback.dismissProgressDialog();
                callback.quitProjectSuc();
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                callback.dismissProgressDialog();
            }
        });
    }

    public void deleteProject(final String projectId){
        callback.showProgressDialog(R.string.wait);
        // Same order as quitProject: the stored project is removed before deleteProjectSuc, and
        // kept if the request fails.
        api.deleteProject(projectId).doOnNext(new Action1<Object>() {
            @Override
            public void call(Object o) {
                projectDataManager.deleteProjectById(projectId);
            }
        }).observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Action1<Object>() {
            @Override
            public void call(Object o) {
                callback.dismissProgressDialog();
                callback.deleteProjectSuc();
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                callback.dismissProgressDialog();
            }
        });
    }

    public void archiveProject(final String projectId){
        callback.showProgressDialog(R.string.wait);
        // Sends ArchiveRequest(true) and, as quit and delete do, drops the project from the local
        // store on success; the Project the server returns is not read.
        api.archiveProject(projectId, new ArchiveRequest(true)).doOnNext(new Action1<Project>() {
            @Override
            public void call(Project project) {
                projectDataManager.deleteProjectById(projectId);
            }
        }).observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Action1<Project>() {
            @Override
            public void call(Project project) {
                callback.dismissProgressDialog();
                callback.archiveProjectSuc();
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                callback.dismissProgressDialog();
            }
        });
    }

    /**
     * Uses the progress bar rather than the dialog. The flag written to the store comes from the
     * response, not from the pushStatus argument, so the stored value matches what the server
     * reported.
     */
    public void pushStatus(final String projectId, final boolean pushStatus) {
        ProjectPushStatusRequest request = new ProjectPushStatusRequest();
        request.setPushStatus(pushStatus);
        callback.showProgressBar();
        api.upDatePushStatus(projectId, request).doOnNext(new Action1<ProjectPushStatusResponse>() {
            @Override
            public void call(ProjectPushStatusResponse projectPushStatusResponse) {
                upDateProjectInfoToDb(projectId, projectPushStatusResponse.isPushStatus());
            }
        }).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ProjectPushStatusResponse>() {
                    @Override
                    public void call(ProjectPushStatusResponse projectPushStatusResponse) {
                        callback.dismissProgressBar();
                        callback.upDateProjectPushStatusSuc(projectPushStatusResponse);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        callback.dismissProgressBar();
                    }
                });
    }


    /**
     * Precondition: a project with this id must already be in the local store, because the result
     * of getProjectById is used without a null check. The whole project is read, its flag changed
     * and the object written back through insertOrUpdateProject.
     */
    private void upDateProjectInfoToDb(String projectId, boolean isPushStatus) {
        Project project = projectDataManager.getProjectById(projectId);
        project.setPushStatus(isPushStatus);
        projectDataManager.insertOrUpdateProject(project);
    }
}
