/*
 * Creates and updates posts for an AddPostView, showing a wait dialog during each request and
 * reporting outcomes with app-wide toasts through MainApp. Each request starts on the io
 * scheduler, and its result is handled on the main thread. The dialog is dismissed on every
 * outcome before anything else happens.
 */
package com.lanvaza.lanvaza.presenter;

import com.lanvaza.lanvaza.R;
import com.lanvaza.lanvaza.client.data.PostData;
import com.lanvaza.model.Post;
import com.lanvaza.lanvaza.lanvaza.MainApp;
import com.lanvaza.lanvaza.view.AddPostView;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class AddPostPresenter extends BasePresenter {


    private AddPostView callback;

    public AddPostPresenter(AddPostView callback) {
        this.callback = callback;
    }

    /**
     * Placing subscribeOn after observeOn does not change where the work starts: the request still
     * begins on the io scheduler, and the callbacks still run on the main thread. A null Post is
     * treated like an error, so it shows the failure toast and does not call onAddPostFinish.
     */
    public void addPost(PostData data) {
        callback.showProgressDialog(R.string.wait);
        api.addPost(data)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Action1<Post>() {
                    @Override
                    public void call(Post post) {
                        callback.dismissProgressDialog();
                        if(post != null) {
                            MainApp.showToastMsg(R.string.post_suc);
                            callback.onAddPostFinish(post);
                        } else {
                            MainApp.showToastMsg(R.string.post_failed);
                        }

                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        callback.dismissProgressDialog();
                        MainApp.showToastMsg(R.string.post_failed);
                    }
                });
    }

    /**
     * Unlike addPost, this does not inspect the returned Post or pass it on. Any emission counts
     * as success and only calls onUpdatePostSuc, with no success toast.
     */
    public void updatePost(String postId, PostData data) {
        callback.showProgressDialog(R.string.wait);
        api.updatePost(postId, data)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Post>() {
                    @Override
                    public void call(Post post) {
                        callback.dismissProgressDialog();
                        callback.onUpdatePostSuc();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        callback.dismissProgressDialog();
                        MainApp.showToastMsg("update failed");
                    }
                });
    }

}
