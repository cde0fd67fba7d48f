/*
 * Serves tag reads and updates from a local synchronous tag store that DbFactory supplies. Each
 * blocking store query is wrapped in an RxJava source that subscribes on the shared database
 * scheduler. Saves are fire-and-forget tasks on the database executor, so callers get no
 * completion signal. Lookups emit the stored value, or nothing when it is missing, and then
 * complete.
 */
package com.lanvaza.repoimpl.db;

import com.lanvaza.concurrencies.DbConcurrency;
import com.lanvaza.db.DbFactory;
import app.draft.TagRepository;
import com.lanvaza.model.Tag;
import com.lanvaza.model.TagCategory;
import com.lanvaza.repo.TagRepo;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.Single;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class TagRepoDbImpl implements TagRepo {
    /**
     * Every store call below runs on the database scheduler or the database executor, never on the
     * subscriber's thread.
     */
    private final TagRepository db = DbFactory.getSyncRepo();
    @Override
    public void cacheTag(Tag tag) {
        // Returns at once. The save runs later on the executor, so a read issued right after may
        // not see it yet.
        DbConcurrency.dbExecutor().execute(()-> saveTag(tag));
    }

    private void saveTag(Tag tag) {
        db.saveTag(tag);
    }

    @Override
    public Observable<Tag> getTag(String tagId) {
        return Observable.<Tag>create(p -> loadTag(tagId,p)).subscribeOn(DbConcurrency.dbScheduler());
    }

    /**
     * If no tag is found, only onComplete is signalled and the stream is empty, with no error.
     */
    private void loadTag(String tagId, ObservableEmitter<Tag> emitter) throws Exception {
        Tag tag = db.findTag(tagId);
        if (tag != null) {
            emitter.onNext(tag);
        }
        emitter.onComplete();
    }

    @Override
    public Observable<Tag> createTag(String tagId, String tagName, String tagColor) {
        return Observable.empty();
    }

    @Override
    public Observable<List<Tag>> listTagsForTask(String content) {
        return Observable.empty();
    }

    @Override
    public Observable<List<Tag>> listTagsByCollection(String content) {
        return Observable.empty();
    }

    @Override
    public Observable<List<Tag>> listTags(String organizationId) {
        return Observable.empty();
    }

    @Override
    public Single<List<Tag>> listTagsForOrganization(String organizationId) {
        return Single.just(new ArrayList<>());
    }

    @Override
    public Observable<List<Tag>> listTagsByProject(String organizationId) {
        // organizationId is not read. The whole tag table is emitted as one list, and then the
        // stream completes.
        return Observable.<List<Tag>>create(p -> loadAllTags(p)).subscribeOn(DbConcurrency.dbScheduler());
    }

    private void loadAllTags(ObservableEmitter<List<Tag>> emitter) throws Exception {
        emitter.onNext(db.listTags());
        emitter.onComplete();
    }

    @Override
    public Single<List<Tag>> listTagsByIds(String projectId) {
        // fromCallable defers the query until subscription, so it runs on the database scheduler,
        // and an exception from the store arrives as onError.
        return Single.fromCallable(()-> queryTags(projectId)).subscribeOn(DbConcurrency.dbScheduler());
    }

    private List<Tag> queryTags(String projectId) throws Exception {
        return db.listTagsByProject(projectId);
    }

    @Override
    public Observable<Tag> updateTag(String tagId, String tagName, String tagColor) {
        return Observable.<Tag>create(p -> updateTag(tagId, tagName, tagColor, p)).subscribeOn(DbConcurrency.dbScheduler());
    }

    /**
     * The changed tag goes through cacheTag, so its save is queued rather than finished before
     * onComplete. No Tag is emitted in either case.
     */
    private void updateTag(String tagId, String tagName, String tagColor, ObservableEmitter<Tag> emitter) throws Exception {
        Tag tag = db.findTag(tagId);
        if (tag != null) {
            tag.setName(tagName);
            tag.setColor(tagColor);
            cacheTag(tag);
        }
        emitter.onComplete();
    }

    @Override
    public Observable<List<Tag>> listTagsByPost(String keyword) {
        return Observable.empty();
    }

    @Override
    public Single<Set<TagCategory>> listTagCategories(String organizationId, String projectId) {
        return Single.just(new HashSet<>());
    }
}
