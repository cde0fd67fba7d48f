/*
 * Builds the organization-grouped project list for a ProjectGoupListView and runs single-project
 * actions: star, unstar, quit, delete, badge update, short-code lookup and join.
 * getProjectInfoList first delivers a list built from locally stored organizations and projects,
 * unless refreshing. It then fetches organizations and projects from the network, groups them with
 * ProjectListHelper, delivers that list and replaces the local store with the fetched data. A mode
 * constant tells the view which source each list came from. Each action method makes one request,
 * dismisses the progress indicator it showed on both success and failure, and either calls back
 * the view or shows a MainApp toast.
 */
package com.lanvaza.lanvaza.presenter;

import com.lanvaza.lanvaza.R;
import com.lanvaza.lanvaza.client.Client;
import com.lanvaza.lanvaza.client.data.ProjectStar;
import com.lanvaza.lanvaza.client.request.JoinProjectRequest;
import com.lanvaza.lanvaza.client.response.QRCodeResponse;
import com.lanvaza.lanvaza.dto.ProjectListShowInfo;
import com.lanvaza.model.Organization;
import com.lanvaza.model.Project;
import com.lanvaza.lanvaza.realm.manager.OrganizationDataManager;
import com.lanvaza.lanvaza.realm.manager.ProjectDataManager;
import com.lanvaza.lanvaza.lanvaza.MainApp;
import com.lanvaza.lanvaza.lanvaza.common.ProjectListHelper;
import com.lanvaza.lanvaza.view.ProjectGoupListView;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class ProjectGroupListPresenter extends BasePresenter {

    /**
     * Tags each delivered list with its source; a non-refresh load can deliver both, and the code
     * does not fix which arrives first, since the two loads run independently.
     */
    public static final int MODE_PROJECTS_DB = 1;
    public static final int MODE_PROJECTS_NET = 2;

    private ProjectGoupListView callBack;
    private OrganizationDataManager orgDataManager;
    private ProjectDataManager projectDataManager;

    public ProjectGroupListPresenter(ProjectGoupListView _callBack) {
        super();
        callBack = _callBack;
        orgDataManager = new OrganizationDataManager();
        projectDataManager = new ProjectDataManager();
    }

    /**
     * isRefresh true skips the progress bar and the local read, so only the network result is
     * delivered.
     */
    public void getProjectInfoList(boolean isRefresh) {
        if (!isRefresh) {
            callBack.showProgressBar();
            getProjectInfoFromDb();
        }
        // Projects are requested only after organizations succeed; an organization failure shows
        // its own toast, and projects are not requested at all.
        api.getOrganizations().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ArrayList<Organization>>() {
                    @Override
                    public void call(final ArrayList<Organization> organizations) {
                        api.getProjects().observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new Action1<ArrayList<Project>>() {
                                    @Override
                                    public void call(ArrayList<Project> projects) {
                                        callBack.dismissProgressBar();
                                        // A null project list is passed on as null with
                                        // MODE_PROJECTS_NET, and the local store is left
                                        // unchanged.
                                        if (projects == null) {
                                            callBack.getProjectInfoListSuc(null, MODE_PROJECTS_NET);
                                            return;
                                        } else {
                                            List<ProjectListHelper.ProjectGroup> projectGroupList = ProjectListHelper.generateProjectGroupList(projects, organizations);
                                            List<ProjectListShowInfo> projectListShowInfoList = ProjectListHelper.makeProjectListShowInfoList(projectGroupList);
                                            callBack.getProjectInfoListSuc(projectListShowInfoList, MODE_PROJECTS_NET);
                                            // The local store is rewritten only after the view
                                            // already has the network list.
                                            insertProjectInfoToDb(organizations, projects);
                                        }

                                    }
                                }, new Action1<Throwable>() {
                                    @Override
                                    public void call(Throwable throwable) {
                                        callBack.dismissProgressBar();
                                        MainApp.showToastMsg(R.string.load_project_failed);
                                        callBack.onLoadError();
                                    }
                                });
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        callBack.dismissProgressBar();
                        MainApp.showToastMsg(R.string.load_organization_failed);
                        callBack.onLoadError();
                    }
                });
    }

    /**
     * Reads all stored organizations and projects on the io scheduler. A null organization list
     * becomes empty so projects are still grouped, null projects give a null list, and any error
     * also reaches the view as null with MODE_PROJECTS_DB.
     */
    private void getProjectInfoFromDb() {
        Observable.create(new Observable.OnSubscribe<List<ProjectListShowInfo>>() {
            @Override
            public void call(Subscriber<? super List<ProjectListShowInfo>> subscriber) {
                ArrayList<Organization> organizations = orgDataManager.queryAll();
                ArrayList<Project> projects = projectDataManager.queryAll();
                if (projects == null) {
                    subscriber.onNext(null);
                } else {
                    if (organizations == null) {
                        organizations = new ArrayList<>();
                    }
                    List<ProjectListHelper.ProjectGroup> projectGroupList = ProjectListHelper.generateProjectGroupList(projects, organizations);
                    List<ProjectListShowInfo> projectListShowInfoList = ProjectListHelper.makeProjectListShowInfoList(projectGroupList);
                    subscriber.onNext(projectListShowInfoList);
                }
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<List<ProjectListShowInfo>>() {
                    @Override
                    public void call(List<ProjectListShowInfo> projectListShowInfoList) {
                        callBack.getProjectInfoListSuc(projectListShowInfoList, MODE_PROJECTS_DB);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        callBack.getProjectInfoListSuc(null, MODE_PROJECTS_DB);
                    }
                });
    }

    /**
     * Replaces the stored organizations and projects with the given lists on a new thread; nothing
     * is reported back to the view.
     */
    private void insertProjectInfoToDb(final List<Organization> orgs, final List<Project> pros) {
        Observable.create(new Observable.OnSubscribe<Object>() {
            @Override
            public void call(Subscriber<? super Object> subscriber) {
                // Each table is cleared before inserting, so entries missing from the response are
                // dropped, and a null list leaves that table empty.
                orgDataManager.deleteAll();
                if (orgs != null) {
                    for (Organization organization : orgs) {
                        orgDataManager.insertOrUpdate(organization);
                    }
                }
                projectDataManager.deleteAll();
                if (pros != null) {
                    for (Project pro : pros) {
                        projectDataManager.insertOrUpdateProject(pro);
                    }
                }
                subscriber.onNext(null);
                subscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).subscribe();
    }

    /**
     * true sends a ProjectStar body to setStar, and false calls quitStar. Both report the returned
     * Project through setProjectStarSuc and differ only in their failure toast.
     */
    public void setStar(final String projectId, final boolean setIsStar) {
        callBack.showProgressBar();
        if (setIsStar) {
            api.setStar(projectId, new ProjectStar(setIsStar)).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<Project>() {
                        @Override
                        public void call(Project project) {
                            callBack.dismissProgressBar();
                            callBack.setProjectStarSuc(project);
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            callBack.dismissProgressBar();
                            MainApp.showToastMsg(R.string.set_project_star_failed);
                        }
                    });
        } else {
            api.quitStar(projectId).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<Project>() {
                        @Override
                        public void call(Project project) {
                            callBack.dismissProgressBar();
                            callBack.setProjectStarSuc(project);
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            callBack.dismissProgressBar();
                            MainApp.showToastMsg(R.string.quit_project_star_failed);
                        }
                    });
        }
    }

    /**
     * The response body is ignored; the view gets the projectId it asked about so it can remove
     * that entry.
     */
    public void quitProject(final String projectId) {
        callBack.showProgressBar();
        api.quitProject(projectId).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Object>() {
                    @Override
                    public void call(Object ojbect) {
                        callBack.dismissProgressBar();
                        callBack.quitProjectSuc(projectId);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        callBack.dismissProgressBar();
                        MainApp.showToastMsg(R.string.quit_project_failed);
                    }
                });
    }

    /**
     * Same pattern as quitProject: the result object is discarded, and the original projectId is
     * returned to the view.
     */
    public void deleteProject(final String projectId) {
        callBack.showProgressBar();
        api.deleteProject(projectId).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Object>() {
                    @Override
                    public void call(Object object) {
                        callBack.dismissProgressBar();
                        callBack.deleteProjectSuc(projectId);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        callBack.dismissProgressBar();
                        MainApp.showToastMsg(R.string.delete_project_failed);
                    }
                });
    }

    /**
     * Stores the given project locally in the background, then calls the badge endpoint. Both
     * outcomes only dismiss the progress bar, which this method does not show itself.
     */
    public void upDateProjectBadge(Project projectDetail) {
        insertProjectInfoToDb(projectDetail);
        api.upDateProjectBadge(projectDetail.get_id())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Object>() {
                    @Override
                    public void call(Object o) {
                        callBack.dismissProgressBar();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        callBack.dismissProgressBar();
                    }
                });
    }

    /**
     * Single-project overload; unlike the list version, it does not clear stored data and hands
     * the write to the manager's async insert.
     */
    private void insertProjectInfoToDb(final Project pros) {
        projectDataManager.insertOrUpdateAsync(pros);
    }

    /**
     * Resolves a short code through the separate QR code API and uses the progress dialog rather
     * than the bar. A failure shows the join-failed toast.
     */
    public void getOriginLink(String shortCode) {
        callBack.showProgressDialog(R.string.wait);
        Client.getInstance().getQrCodeApi().getOriginLink(shortCode).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<QRCodeResponse>() {
                    @Override
                    public void call(QRCodeResponse qrCodeResponse) {
                        callBack.dismissProgressDialog();
                        callBack.getOriginLinkSuc(qrCodeResponse);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        callBack.dismissProgressDialog();
                        MainApp.showToastMsg(R.string.join_project_failed);
                    }
                });
    }

    /**
     * Sends the project id, short code and request body together. Success shows a toast before
     * joinProjectSuc, and failure only toasts.
     */
    public void joinProject(final String projectId, String shortCode, JoinProjectRequest body) {
        callBack.showProgressDialog(R.string.wait);
        api.joinProject(projectId, shortCode, body).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Object>() {
                    @Override
                    public void call(Object o) {
                        callBack.dismissProgressDialog();
                        MainApp.showToastMsg(R.string.join_project_success);
                        callBack.joinProjectSuc(projectId);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        callBack.dismissProgressDialog();
                        MainApp.showToastMsg(R.string.join_project_failed);
                    }
                });
    }
}
