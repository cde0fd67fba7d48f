/*
 * Reads tags and tag categories only from the network repository. The database repository is used
 * only to store tags, and only createTag stores its result; updates are not written back locally.
 */
package com.lanvaza.repoimpl;

import com.lanvaza.model.Tag;
import com.lanvaza.model.TagCategory;
import com.lanvaza.repo.TagRepo;
import com.lanvaza.repoimpl.db.TagRepoDbImpl;
import com.lanvaza.repoimpl.network.TagRepoNetworkImpl;

import io.reactivex.Observable;
import io.reactivex.Single;

import java.util.List;
import java.util.Set;

public class TagRepoImpl implements TagRepo {
    private final TagRepo networkRepo = new TagRepoNetworkImpl();
    /**
     * This repository is written to through cacheTag and never read in this class.
     */
    private final TagRepo dbRepo = new TagRepoDbImpl();

    @Override
    public Single<List<Tag>> listTagsByIds(String teamId) {
        return networkRepo.listTagsByIds(teamId);
    }

    @Override
    public Single<Set<TagCategory>> listTagCategories(String targetId, String tagCategory) {
        // The Set is returned exactly as the delegate builds it.
        return networkRepo.listTagCategories(targetId, tagCategory);
    }

    @Override
    public Single<List<Tag>> listTagsForOrganization(String projectId) {
        return networkRepo.listTagsForOrganization(projectId);
    }

    @Override
    public Observable<Tag> getTag(String tagId) {
        return networkRepo.getTag(tagId);
    }

    @Override
    public Observable<List<Tag>> listTagsByProject(String projectId) {
        return networkRepo.listTagsByProject(projectId);
    }

    @Override
    public Observable<List<Tag>> listTagsByPost(String projectId) {
        return networkRepo.listTagsByPost(projectId);
    }

    @Override
    public Observable<List<Tag>> listTags(String projectId) {
        return networkRepo.listTags(projectId);
    }

    @Override
    public Observable<List<Tag>> listTagsForTask(String taskId) {
        return networkRepo.listTagsForTask(taskId);
    }

    @Override
    public Observable<List<Tag>> listTagsByCollection(String taskId) {
        return networkRepo.listTagsByCollection(taskId);
    }

    @Override
    public Observable<Tag> createTag(String projectId, String title, String colorName) {
        // doOnNext stores each created tag before it reaches the subscriber; if creation fails,
        // nothing is cached.
        return networkRepo.createTag(projectId, title, colorName).doOnNext(this::cacheTag);
    }

    @Override
    public Observable<Tag> updateTag(String tagId, String title, String colorName) {
        // Unlike createTag, no cache write follows, so any stored copy of the tag is not refreshed
        // by this call.
        return networkRepo.updateTag(tagId, title, colorName);
    }

    @Override
    public void cacheTag(Tag tag) {
        // This is also the callback createTag uses, so direct calls and tag creation share one
        // storage path.
        dbRepo.cacheTag(tag);
    }
}
