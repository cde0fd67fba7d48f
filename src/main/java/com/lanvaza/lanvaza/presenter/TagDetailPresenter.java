/*
 * Deletes tags on the server while keeping the local Realm copy in step, and reads a project's
 * tags from the local database for the view. The project id fixed at construction scopes the local
 * query.
 */
package com.lanvaza.lanvaza.presenter;

import com.lanvaza.lanvaza.R;
import com.lanvaza.model.Tag;
import com.lanvaza.lanvaza.lanvaza.MainApp;
import com.lanvaza.lanvaza.realm.RealmProvider;
import com.lanvaza.lanvaza.realm.manager.TagDataManager;
import com.lanvaza.lanvaza.realm.object.RealmTag;
import com.lanvaza.lanvaza.view.TagDetailView;

import io.realm.Realm;

import java.util.ArrayList;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class TagDetailPresenter extends BasePresenter {
    private TagDetailView callBack;
    private TagDataManager tagDataManager;
    private String projectId;

    public TagDetailPresenter(TagDetailView callBack, String projectId) {
        this.callBack = callBack;
        this.projectId = projectId;
        tagDataManager = new TagDataManager();
    }

    /**
     * doOnNext removes the local tag only after the server has returned the deleted tag, and it
     * runs before results move to the main thread. On failure the local tag is kept and a toast is
     * shown.
     */
    public void deleteTag(final String tagId) {
        api.deleteTag(tagId)
                .doOnNext(new Action1<Tag>() {
                    @Override
                    public void call(Tag tag) {
                        tagDataManager.deleteTagById(tagId);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Object>() {
                    @Override
                    public void call(Object o) {
                        callBack.deleteTagSuc();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        MainApp.showToastMsg(R.string.delete_failed);
                    }
                });
    }

    public void queryTagsFromDB() {
        // The Realm opened here stays open until the query delivers tags or fails. It is closed in
        // both handlers, after the view has been handed the tags on success.
        final Realm realm = RealmProvider.getRealm();
        tagDataManager.queryAsync(realm.where(RealmTag.class).equalTo("_projectId", projectId))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ArrayList<Tag>>() {

                    @Override
                    public void call(ArrayList<Tag> tags) {
                        callBack.queryTagsFromDBSuc(tags);
                        realm.close();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        realm.close();
                    }
                });
    }
}
