/*
 * Forwards tag queries and edits to CoreApi, fetching the client fresh from the factory and
 * subscribing each request on AppSchedulers.io(). Reads return either an Observable of tag lists
 * or a one-shot Single. Writes send a TagPayload built from the caller's values. getTagCategories
 * is the one request whose failure is turned into a result. This network implementation offers no
 * caching.
 */
package app.remote;

import com.lanvaza.client.factory.CoreApiFactory;
import com.lanvaza.model.Tag;
import com.lanvaza.model.TagCategory;
import com.lanvaza.model.request.TagPayload;

import com.lanvaza.client.api.CoreApi;

import api2.TagService;

import rxutils.ErrorFallbacks;
import app.schedulers.AppSchedulers;

import io.reactivex.Observable;
import io.reactivex.Single;

import java.util.Collections;
import java.util.List;
import java.util.Set;

public class TagRepo implements TagService {

    private CoreApi coreApi() {
        return CoreApiFactory.getInstance().getCoreApi();
    }

    @Override
    public Observable<List<Tag>> listTagsByProject(String projectId) {
        return coreApi()
                .listTagsByProject(projectId)
                .subscribeOn(AppSchedulers.io());
    }

    @Override
    public Observable<List<Tag>> listOrgTags(String orgId) {
        return coreApi()
                .listOrgTags(orgId)
                .subscribeOn(AppSchedulers.io());
    }

    @Override
    public Observable<List<Tag>> listObjectTags(String orgId) {
        // Passes the given id, named orgId here, straight to listObjectTags.
        return coreApi()
                .listObjectTags(orgId)
                .subscribeOn(AppSchedulers.io());
    }

    @Override
    public Single<List<Tag>> fetchTags(String orgId) {
        // Emits the organization's tag list once as a Single, while listOrgTags returns an
        // Observable.
        return coreApi()
                .fetchTags(orgId)
                .subscribeOn(AppSchedulers.io());
    }

    @Override
    public Observable<Tag> createTag(String organizationId, String name, String category) {
        // The payload carries the organization id, because a new tag has no id of its own yet.
        return coreApi()
                .createTag(new TagPayload(organizationId, name, category))
                .subscribeOn(AppSchedulers.io());
    }

    @Override
    public Observable<Tag> updateTag(String tagId, String name, String category) {
        // Organization is null because the tag is addressed by tagId; only name and category are
        // sent as new values.
        return coreApi()
                .updateTag(tagId, new TagPayload(null, name, category))
                .subscribeOn(AppSchedulers.io());
    }

    @Override
    public void cacheTag(Tag tag) {
        // Always throws UnsupportedOperationException; tags must be cached through another
        // TagService.
        throw new UnsupportedOperationException("Network Repository not support cache upon Tag");
    }

    @Override
    public Observable<List<Tag>> listTagsByTarget(String targetId) {
        return coreApi()
                .listTagsByTarget(targetId)
                .subscribeOn(AppSchedulers.io());
    }

    @Override
    public Single<List<Tag>> fetchTagsByProject(String projectId) {
        return coreApi()
                .fetchTagsByProject(projectId)
                .subscribeOn(AppSchedulers.io());
    }

    @Override
    public Single<Set<TagCategory>> getTagCategories(String orgId, String projectId) {
        // Errors from the request are handed to ErrorFallbacks.fallbackWith with a Single of an
        // empty set, so a failed lookup can surface as no categories rather than as an error.
        return coreApi()
                .getTagCategories(orgId, projectId)
                .onErrorResumeNext(ErrorFallbacks.fallbackWith(Single.just(Collections.emptySet())))
                .subscribeOn(AppSchedulers.io());
    }

    @Override
    public Observable<Tag> getTag(String tagId) {
        return coreApi()
                .getTag(tagId)
                .subscribeOn(AppSchedulers.io());
    }

    @Override
    public Observable<List<Tag>> listTagsByCategory(String categoryId) {
        return coreApi()
                .listTagsByCategory(categoryId)
                .subscribeOn(AppSchedulers.io());
    }
}
