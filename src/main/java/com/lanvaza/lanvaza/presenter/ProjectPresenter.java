/*
 * Loads one project by id from the server and hands it to a ProjectView, showing a wait dialog
 * while the request runs.
 */
package com.lanvaza.lanvaza.presenter;

import com.lanvaza.lanvaza.R;
import com.lanvaza.model.Project;
import com.lanvaza.lanvaza.view.ProjectView;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class ProjectPresenter extends BasePresenter{

    /**
     * Public field, so code outside the presenter can read or replace the view that receives
     * results.
     */
    public ProjectView callBack;

    public ProjectPresenter(ProjectView callBack) {
        this.callBack = callBack;
    }

    /**
     * The request runs on the IO scheduler and reports on the main thread. The dialog is dismissed
     * before getProjectSuc or onError is called.
     */
    public void getProjectById(String projectId) {
        callBack.showProgressDialog(R.string.wait);
        api.getProjectById(projectId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Project>() {
                    @Override
                    public void call(Project project) {
                        callBack.dismissProgressDialog();
                        callBack.getProjectSuc(project);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        callBack.dismissProgressDialog();
                        // Here onError receives a literal text rather than a string resource id.
                        callBack.onError("Get Project Failed");
                    }
                });
    }

    public void getMembersById(String projectId) {

    }
}
