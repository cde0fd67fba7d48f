/*
 * Loads the stages of a task list from the api and passes them to the view, with a progress bar
 * around the request and a generic toast on failure.
 */
package com.lanvaza.lanvaza.presenter;

import com.lanvaza.model.Stage;
import com.lanvaza.lanvaza.lanvaza.MainApp;
import com.lanvaza.lanvaza.view.StageChooseView;

import java.util.ArrayList;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class StageChoosePresenter extends BasePresenter {

    private StageChooseView callback;

    public StageChoosePresenter(StageChooseView callbak) {
        this.callback = callbak;
    }

    public void getStageList(String taskListId) {
        callback.showProgressBar();
        // subscribeOn takes effect wherever it sits in the chain, so the request still runs on an
        // io thread and results arrive on the main thread even though observeOn is listed first.
        api.getStages(taskListId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Action1<ArrayList<Stage>>() {
                    @Override
                    public void call(ArrayList<Stage> stages) {
                        callback.dismissProgressBar();
                        callback.onStageLoadFinish(stages);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        callback.dismissProgressBar();
                        MainApp.showToastMsg("error");
                    }
                });
    }
}
