/*
 * Routes tag operations to a remote repository and keeps a local tag cache for newly created tags.
 * Reads and updates go straight to the remote source. Only createTag writes its result into the
 * cache as it arrives, through cacheTag.
 */
package app.remote2;

import com.lanvaza.model.Tag;
import com.lanvaza.model.TagCategory;

import io.reactivex.Observable;
import io.reactivex.Single;

import java.util.List;
import java.util.Set;

import app.remote.TagRepo;

import app.local.TagRepositoryImpl;

import api2.TagService;

public class TagRepository implements TagService {

    /**
     * Answers every query and write.
     */
    private final TagService remote = new TagRepo();
    /**
     * Written to only through cacheTag; no method here reads from it.
     */
    private final TagService cache = new TagRepositoryImpl();

    @Override
    public Observable<List<Tag>> listTagsByProject(String projectId) {
        return remote.listTagsByProject(projectId);
    }

    @Override
    public Observable<List<Tag>> listOrgTags(String orgId) {
        return remote.listOrgTags(orgId);
    }

    @Override
    public Observable<List<Tag>> listObjectTags(String objectId) {
        return remote.listObjectTags(objectId);
    }

    @Override
    public Single<List<Tag>> fetchTags(String orgId) {
        return remote.fetchTags(orgId);
    }

    @Override
    public Observable<Tag> createTag(String orgId, String name, String color) {
        // doOnNext stores each created tag before the caller receives it; if caching throws, the
        // stream ends with that error instead of the tag.
        return remote.createTag(orgId, name, color)
                .doOnNext(this::cacheTag);
    }

    @Override
    public Observable<Tag> updateTag(String id, String tagName, String tagColor) {
        // The updated tag is not written to the local cache, so a tag cached at creation keeps its
        // old name and color there.
        return remote.updateTag(id, tagName, tagColor);
    }

    /**
     * Public so that other callers can also store a tag locally; it touches only the cache, never
     * the remote source.
     */
    @Override
    public void cacheTag(Tag tag) {
        cache.cacheTag(tag);
    }

    @Override
    public Observable<List<Tag>> listTagsByTarget(String targetId) {
        return remote.listTagsByTarget(targetId);
    }

    @Override
    public Single<List<Tag>> fetchTagsByProject(String projectId) {
        return remote.fetchTagsByProject(projectId);
    }

    @Override
    public Single<Set<TagCategory>> getTagCategories(String orgId, String projectId) {
        return remote.getTagCategories(orgId, projectId);
    }

    @Override
    public Observable<Tag> getTag(String id) {
        return remote.getTag(id);
    }

    @Override
    public Observable<List<Tag>> listTagsByCategory(String categoryId) {
        return remote.listTagsByCategory(categoryId);
    }
}
