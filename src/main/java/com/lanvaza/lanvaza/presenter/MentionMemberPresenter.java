package com.lanvaza.lanvaza.presenter;

import com.lanvaza.lanvaza.client.Client;
import com.lanvaza.model.Member;
import com.lanvaza.lanvaza.view.MentionMemberView;

import java.util.ArrayList;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * Loads a project's members for MentionMemberView.
 */
public class MentionMemberPresenter extends BasePresenter {
    private MentionMemberView callback;

    public MentionMemberPresenter(MentionMemberView callback) {
        this.callback = callback;
    }

    public void getMembersInProject(String projectId) {
        callback.showProgressBar();
        // There is no subscribeOn here, so the request runs wherever the returned observable
        // already runs. Results are delivered on the main thread.
        Client.getInstance().getApi().getMembersInProject(projectId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ArrayList<Member>>() {
                    @Override
                    public void call(ArrayList<Member> members) {
                        callback.dismissProgressBar();
                        callback.onLoadMemberSuccess(members);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        callback.dismissProgressBar();
                        // A failure goes through the same success callback with null, so the view
                        // must accept a null list.
                        callback.onLoadMemberSuccess(null);
                    }
                });
    }
}
