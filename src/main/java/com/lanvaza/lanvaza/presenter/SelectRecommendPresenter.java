/*
 * Fetches recommended members for a project id on an io thread and delivers them, or a fixed
 * failure message, to the view on the main thread, with a progress bar shown in between.
 */
package com.lanvaza.lanvaza.presenter;

import com.lanvaza.model.Member;
import com.lanvaza.lanvaza.view.SelectRecommendView;

import java.util.ArrayList;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class SelectRecommendPresenter extends BasePresenter {
    private SelectRecommendView callback;

    public SelectRecommendPresenter(SelectRecommendView callback) {
        this.callback = callback;
    }

    /**
     * Both handlers dismiss the progress bar before calling the view, so it is cleared whatever
     * the outcome.
     */
    public void getRecommendMembers(String projectId) {
        callback.showProgressBar();
        api.getRecommendMembers(projectId)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ArrayList<Member>>() {
                    @Override
                    public void call(ArrayList<Member> members) {
                        callback.dismissProgressBar();
                        callback.onRecommendMemberLoad(members);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        callback.dismissProgressBar();
                        callback.onError("get recommended members failed");
                    }
                });
    }
}
