/*
 * Reads and writes tags for organizations, projects, tasks, collections and posts through the
 * shared CoreApi. Each method forwards its arguments and moves the subscription onto the IO
 * scheduler. Results come back as Observable or Single depending on the call. Local caching is
 * refused: cacheTag always throws.
 */
package com.lanvaza.repoimpl.network;

import com.lanvaza.app.ErrorCodeAgent;
import com.lanvaza.client.api.CoreApi;
import com.lanvaza.client.factory.CoreApiFactory;
import com.lanvaza.model.Tag;
import com.lanvaza.model.TagCategory;
import com.lanvaza.model.request.TagPayload;
import com.lanvaza.repo.TagRepo;

import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.schedulers.Schedulers;

import java.util.Collections;
import java.util.List;
import java.util.Set;

public class TagRepoNetworkImpl implements TagRepo {
    /**
     * Fetched from the factory on every call rather than held in a field, so the class keeps no
     * state of its own.
     */
    private CoreApi tagApi() {
        return CoreApiFactory.getInstance().getCoreApi();
    }

    @Override
    public Observable<List<Tag>> listTags(String organizationId) {
        // fetchTags yields a Single, and toObservable adapts it to the Observable that listTags
        // must return; the result emits the one list and then completes.
        return tagApi()
                .fetchTags(organizationId)
                .toObservable()
                .subscribeOn(Schedulers.io());
    }

    @Override
    public Observable<List<Tag>> listTagsByProject(String projectId) {
        return tagApi().fetchProjectTags(projectId)
                .subscribeOn(Schedulers.io());
    }

    @Override
    public Single<List<Tag>> listTagsForOrganization(String organizationId) {
        return tagApi().fetchOrganizationTags(organizationId)
                .subscribeOn(Schedulers.io());
    }

    @Override
    public Observable<List<Tag>> listTagsForTask(String taskId) {
        return tagApi().fetchTaskTags(taskId)
                .subscribeOn(Schedulers.io());
    }

    @Override
    public Observable<Tag> createTag(String organizationId, String name, String color) {
        return tagApi()
                .createTag(new TagPayload(organizationId, name, color))
                .subscribeOn(Schedulers.io());
    }

    @Override
    public Observable<Tag> updateTag(String id, String name, String color) {
        // An update carries no organization id. The tag is addressed by id, and only name and
        // color come from the caller.
        return tagApi()
                .updateTag(id, new TagPayload(null, name, color))
                .subscribeOn(Schedulers.io());
    }

    @Override
    public void cacheTag(Tag tag) {
        // Every call throws UnsupportedOperationException, so cache writes must not be routed to
        // this network implementation.
        throw new UnsupportedOperationException("Network Repository not support cache upon Tag");
    }

    @Override
    public Single<List<Tag>> listTagsByIds(String tagIds) {
        // tagIds is one string passed to the API as is; this method neither splits nor validates
        // it.
        return tagApi().fetchTagsByIds(tagIds)
                .subscribeOn(Schedulers.io());
    }

    @Override
    public Single<Set<TagCategory>> listTagCategories(String projectId, String organizationId) {
        // Unlike the other calls here, this result passes through
        // ErrorCodeAgent.resumeSingleOnNotFound, with an empty set as its fallback value.
        return tagApi().fetchTagCategories(projectId, organizationId)
                .onErrorResumeNext(ErrorCodeAgent.resumeSingleOnNotFound(Single.just(Collections.<TagCategory>emptySet())))
                .subscribeOn(Schedulers.io());
    }

    @Override
    public Observable<Tag> getTag(String id) {
        return tagApi().fetchTag(id)
                .subscribeOn(Schedulers.io());
    }

    @Override
    public Observable<List<Tag>> listTagsByCollection(String collectionId) {
        return tagApi().fetchCollectionTags(collectionId)
                .subscribeOn(Schedulers.io());
    }

    @Override
    public Observable<List<Tag>> listTagsByPost(String postId) {
        return tagApi().fetchPostTags(postId)
                .subscribeOn(Schedulers.io());
    }

}
