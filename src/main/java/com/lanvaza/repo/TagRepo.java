/*
 * Declares tag lookups by organization, project, task, collection, post or ids, along with create,
 * update and a synchronous cacheTag. The lookups mix Observable and Single returns.
 */
package com.lanvaza.repo;

import com.lanvaza.model.Tag;
import com.lanvaza.model.TagCategory;
import io.reactivex.Observable;
import io.reactivex.Single;
import java.util.List;
import java.util.Set;

/**
 * The operations of TagRepo, as its implementations provide them:
 * TagRepoDbImpl, TagRepoImpl, TagRepoNetworkImpl.
 */
public interface TagRepo {
    Observable<List<Tag>> listTags(String organizationId);

    Observable<List<Tag>> listTagsByProject(String projectId);

    /**
     * Takes the same input as listTags but returns a Single, which emits one list or an error.
     */
    Single<List<Tag>> listTagsForOrganization(String organizationId);

    Observable<List<Tag>> listTagsForTask(String taskId);

    Observable<Tag> createTag(String organizationId, String name, String color);

    Observable<Tag> updateTag(String id, String name, String color);

    void cacheTag(Tag tag);

    /**
     * Takes all the ids together as one String, not as a list.
     */
    Single<List<Tag>> listTagsByIds(String tagIds);

    /**
     * Returns a Set, so categories that are equal under TagCategory's equality appear only once.
     */
    Single<Set<TagCategory>> listTagCategories(String projectId, String organizationId);

    Observable<Tag> getTag(String id);

    Observable<List<Tag>> listTagsByCollection(String collectionId);

    Observable<List<Tag>> listTagsByPost(String postId);
}
