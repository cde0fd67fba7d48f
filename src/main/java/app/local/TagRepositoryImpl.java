/*
 * Serves tags from the local tag repository. updateTag and getTag look up one tag by id, and
 * listTagsByTarget and fetchTagsByProject query by project id, all on the database scheduler once
 * subscribed; cacheTag queues an update on the database executor. Calls with no local source
 * answer with an empty Observable, or a Single of a new empty list or set, so subscribers get no
 * tags rather than an error.
 */
package app.local;

import app.draft.Repositories;
import app.draft.TagRepository;

import com.lanvaza.model.Tag;
import com.lanvaza.model.TagCategory;

import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.ObservableEmitter;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import api2.TagService;

import dbthread.DbExecutors;

public class TagRepositoryImpl implements TagService {


    /**
     * Set once from Repositories in the constructor and used by every lookup and write.
     */
    private final TagRepository tagDao;

    public TagRepositoryImpl() {
        tagDao = Repositories.getTagRepository();
    }

    @Override
    public Observable<List<Tag>> listTagsByProject(String projectId) {
        return Observable.empty();
    }

    @Override
    public Observable<List<Tag>> listOrgTags(String organizationId) {
        return Observable.empty();
    }

    @Override
    public Observable<List<Tag>> listObjectTags(String objectId) {
        return Observable.empty();
    }

    @Override
    public Single<List<Tag>> fetchTags(String projectId) {
        // A new list per call, so a caller that changes it affects no other caller.
        return Single.just(new ArrayList<Tag>());
    }

    @Override
    public Observable<Tag> createTag(String projectId, String targetId, String categoryId) {
        return Observable.empty();
    }

    @Override
    public Observable<Tag> updateTag(final String targetId, final String name, final String color) {
        // Sets name and color on the stored tag, queues the write through cacheTag and completes
        // without emitting the tag.
        return Observable.<Tag>create(emitter -> updateTagInDb(targetId, name, color, emitter)).subscribeOn(DbExecutors.getScheduler());
    }

    private void updateTagInDb(String targetId, String name, String color, ObservableEmitter<Tag> emitter) throws Exception {
        Tag tag = tagDao.findTag(targetId);
        if (tag != null) {
            tag.setName(name);
            tag.setColor(color);
            // cacheTag only queues the update, so onComplete below can fire before the row is
            // written.
            cacheTag(tag);
        }
        emitter.onComplete();
    }

    @Override
    public void cacheTag(final Tag tag) {
        // Returns at once; the update runs later on the executor and its outcome is not reported.
        DbExecutors.getExecutor().execute(() -> saveTagInDb(tag));
    }

    private void saveTagInDb(Tag tag) {
        tagDao.update(tag);
    }

    @Override
    public Observable<List<Tag>> listTagsByTarget(String projectId) {
        // Emits the stored tags of the given project once, then completes.
        return Observable.<List<Tag>>create(emitter -> {
            emitter.onNext(tagDao.listTagsByProject(projectId));
            emitter.onComplete();
        }).subscribeOn(DbExecutors.getScheduler());
    }

    private void loadAllTags(ObservableEmitter<List<Tag>> emitter) throws Exception {
        emitter.onNext(tagDao.listTags());
        emitter.onComplete();
    }

    @Override
    public Single<List<Tag>> fetchTagsByProject(String organizationId) {
        // fromCallable runs the query on subscription on the database scheduler; the organization
        // id is passed as the project id, and a null result ends the Single with a
        // NullPointerException error.
        return Single.fromCallable(() -> queryTags(organizationId)).subscribeOn(DbExecutors.getScheduler());
    }

    private List<Tag> queryTags(String organizationId) throws Exception {
        return tagDao.listTagsByProject(organizationId);
    }

    @Override
    public Single<Set<TagCategory>> getTagCategories(String organizationId, String type) {
        // A new empty set per call; no categories are stored locally.
        return Single.just(new HashSet<TagCategory>());
    }

    @Override
    public Observable<List<Tag>> listTagsByCategory(String projectId) {
        return Observable.empty();
    }

    @Override
    public Observable<Tag> getTag(final String tagId) {
        // Emits the stored tag with this id, if any, then completes.
        return Observable.<Tag>create(emitter -> {
            Tag tag = tagDao.findTag(tagId);
            if (tag != null) {
                emitter.onNext(tag);
            }
            emitter.onComplete();
        }).subscribeOn(DbExecutors.getScheduler());
    }

    private void deleteTagInDb(String tagId, ObservableEmitter<Tag> emitter) throws Exception {
        tagDao.deleteTag(tagId);
        emitter.onComplete();
    }
}
