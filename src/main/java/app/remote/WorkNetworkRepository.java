/*
 * Serves WorkApi by turning each call's arguments into request objects and forwarding them to the
 * core API or the file upload API, both fetched from their factories per call. The class holds no
 * fields, so calls share no state and can come in any order. List queries send a comma-separated
 * set of Work field names built by reflection. Uploads first build a multipart body, then post it,
 * each step on its own scheduler.
 */
package app.remote;

import com.lanvaza.client.factory.CoreApiFactory;
import com.lanvaza.domain.FolderAccessLevelType;
import com.lanvaza.file.FileResponseHelper;
import com.lanvaza.file.client.FileUploadApi;
import com.lanvaza.file.client.FileUploadApiFactory;
import com.lanvaza.file.response.FileUploadResponse;
import com.lanvaza.model.Collection;
import com.lanvaza.model.FavoritesModel;
import com.lanvaza.model.Num;
import com.lanvaza.model.Work;
import com.lanvaza.model.WorkVersion;
import com.lanvaza.model.request.CollectionData;
import com.lanvaza.model.request.InvolveFollowerRequest;
import com.lanvaza.model.request.UpdateTagRequest;
import com.lanvaza.model.request.UpdateWorkRequest;
import com.lanvaza.model.request.VisibleRequest;
import com.lanvaza.model.request.WorkData;
import com.lanvaza.model.request.WorkRenameRequest;
import com.lanvaza.model.response.FavoriteData;
import com.lanvaza.model.response.LikeData;
import com.lanvaza.model.response.UpdateTagResponse;
import com.lanvaza.model.response.UpdateWorkResponse;
import com.lanvaza.model.response.UserCollectionData;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;

import java.io.File;
import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import com.lanvaza.client.api.CoreApi;
import api2.WorkApi;

/**
 * Network-only implementation of WorkApi. Every remote call subscribes on the scheduler from
 * io.reactivex.schedulers.Schedulers.io(), and every cache or wipe method throws UnsupportedOperationException instead of doing
 * nothing, so those calls must not be sent here.
 */
public class WorkNetworkRepository implements WorkApi {

    /**
     * The factory is asked again on each call instead of the instance being kept, so every request
     * uses whatever core API the factory holds at that moment.
     */
    private CoreApi getWorkApi() {
        return CoreApiFactory.getSharedInstance().getCoreApi();
    }

    /**
     * Looked up per upload, like the core API above.
     */
    private FileUploadApi getFileUploadApi2() {
        return FileUploadApiFactory.getInstance().getFileUploadApi();
    }

    // Comma-separated names of the Work fields to request, without the excluded ones.
    private String getWorkFieldNames() {
        StringBuilder workFieldBuilder = new StringBuilder();
        // getDeclaredFields returns Work's own fields, including private and static ones but not
        // inherited ones, in no guaranteed order. The order of names in the result can therefore
        // vary.
        Field[] fields = Work.class.getDeclaredFields();
        // These four names are never sent, even though they are declared on Work.
        Set<String> filterFields = new HashSet<>(Arrays.asList("involveMembers", "tagIds", "likesGroupIds", "likesGroup"));
        for (Field field : fields) {
            String fieldName = field.getName();
            if (!filterFields.contains(fieldName)) {
                workFieldBuilder.append(fieldName);
                workFieldBuilder.append(",");
            }
        }
        // For fields title, involveMembers and url the builder holds "title,url,", and this drops
        // the trailing comma to give "title,url". If every field were filtered out, the builder
        // stays empty and the deletion is skipped, so the result is "".
        if (workFieldBuilder.length() > 0) {
            workFieldBuilder.deleteCharAt(workFieldBuilder.length() - 1);
        }
        return workFieldBuilder.toString();
    }

    private static MultipartBody buildUploadBody(final File file) throws Exception {
        return new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("size", null, RequestBody.create(MediaType.parse("text/plain"), String.valueOf(file.length())))
                .addFormDataPart("type", null, RequestBody.create(MediaType.parse("text/plain"), "image/*"))
                .addFormDataPart("file", file.getName(), RequestBody.create(MediaType.parse("image/*"), file))
                .build();
    }

    /**
     * Converts the upload call's result to an Observable so uploadWorkFile can flatten it into its
     * stream.
     */
    private ObservableSource<FileUploadResponse> uploadMultipart(MultipartBody body) throws Exception {
        return getFileUploadApi2()
                .uploadFile(body)
                .toObservable();
    }

    /**
     * Throws as soon as it is called, not inside a stream, so callers must send collection cache
     * wipes to a WorkApi that supports them.
     */
    @Override
    public void clearCollectionCache(String projectId) {
        throw new UnsupportedOperationException("work network repository not support wipe collections");
    }

    @Override
    public Observable<UpdateWorkResponse> updateWork(Work work) {
        // The work's id becomes the path argument and the whole work becomes the request body. A
        // null work throws NullPointerException at call time, before anything is subscribed.
        return getWorkApi()
                .updateWork(work.get_id(), new UpdateWorkRequest(work)).subscribeOn(io.reactivex.schedulers.Schedulers.io());
    }

    @Override
    public void clearWorkCache(String projectId) {
        throw new UnsupportedOperationException("work network repository not support wipe works");
    }

    @Override
    public Observable<FileUploadResponse> uploadWorkFile(File file) {
        // Building the body runs on io.reactivex.schedulers.Schedulers.computation() and the upload runs on io.reactivex.schedulers.Schedulers.io(), in that order.
        // An exception while building ends the stream with onError and nothing is uploaded.
        return Observable.just(file)
                .observeOn(io.reactivex.schedulers.Schedulers.computation())
                .map(WorkNetworkRepository::buildUploadBody)
                .observeOn(io.reactivex.schedulers.Schedulers.io())
                .flatMap(this::uploadMultipart);
    }

    @Override
    public Observable<List<Work>> createWorks(WorkData data, List<Work> works) {
        // Overwrites the works on the caller's WorkData with the converted list, so the object
        // passed in is changed.
        data.setWorks(FileResponseHelper.convertFileResponse(works));
        // The API answers with a single list, which is adapted to the Observable type the
        // interface expects.
        return getWorkApi().createWorks(data).subscribeOn(io.reactivex.schedulers.Schedulers.io()).toObservable();
    }

    @Override
    public void cacheWorkItem(Work work) {
        throw new UnsupportedOperationException("work network repository not support cache Work");
    }

    @Override
    public Observable<Work> addWorkFollowers(String id, InvolveFollowerRequest request) {
        return getWorkApi().updateWorkInvolveFollowers(id, request).subscribeOn(io.reactivex.schedulers.Schedulers.io());
    }

    @Override
    public Observable<Work> setWorkParent(String id, String parentId) {
        // The parent id is carried in a VisibleRequest body to the work visibility endpoint.
        return getWorkApi().updateWorkVisibility(id, new VisibleRequest(parentId)).subscribeOn(io.reactivex.schedulers.Schedulers.io());
    }

    @Override
    public Observable<List<Work>> getWorksPage(String projectId, String queryString, int page, int count) {
        // The field list is rebuilt by reflection on every page request; getRecentWorks,
        // getWorksByRange and searchWorks do the same.
        return getWorkApi().queryWorks(projectId, queryString, page, count, getWorkFieldNames()).subscribeOn(io.reactivex.schedulers.Schedulers.io());
    }

    @Override
    public Observable<Collection> createCollection(String projectId, String parentId, String name) {
        // Parent, project and title are set before the request is sent.
        CollectionData data = new CollectionData();
        data.set_parentId(parentId);
        data.set_projectId(projectId);
        data.setTitle(name);
        return getWorkApi().createCollection(data).subscribeOn(io.reactivex.schedulers.Schedulers.io());
    }

    @Override
    public Observable<List<Collection>> getCollections(String order, String visible, int page, int count) {
        // The order and visible strings are passed through unchanged.
        return getWorkApi().getCollections(order, visible, page, count).subscribeOn(io.reactivex.schedulers.Schedulers.io());
    }

    @Override
    public Observable<Work> archiveWork(String workId) {
        return getWorkApi().archiveWork(workId).subscribeOn(io.reactivex.schedulers.Schedulers.io());
    }

    @Override
    public Observable<UserCollectionData> getWorkUserCollection(String id, String userId) {
        return getWorkApi().getUserCollection(id, userId).subscribeOn(io.reactivex.schedulers.Schedulers.io());
    }

    @Override
    public void cacheWorks(List<Work> works) {
        throw new UnsupportedOperationException("work network repository not support cache Works");
    }

    @Override
    public Observable<LikeData> getWorkLikeCount(String id) {
        return getWorkApi().getLikeData(id).subscribeOn(io.reactivex.schedulers.Schedulers.io());
    }

    @Override
    public Observable<Collection> getCollection(String projectId, String collectionId, String name) {
        // Only the project and title go in the body, and the collection id travels as the path
        // argument. The parent id stays unset.
        CollectionData data = new CollectionData();
        data.set_projectId(projectId);
        data.setTitle(name);
        return getWorkApi().updateCollection(collectionId, data).subscribeOn(io.reactivex.schedulers.Schedulers.io());
    }

    @Override
    public io.reactivex.Completable deleteWork(String id) {
        // ignoreElements drops whatever the delete call emits, so subscribers only see completion
        // or an error.
        return getWorkApi().deleteWork(id).ignoreElements().subscribeOn(io.reactivex.schedulers.Schedulers.io());
    }

    @Override
    public Observable<FavoriteData> favoriteWork(String id) {
        return getWorkApi().favoriteWork(id).subscribeOn(io.reactivex.schedulers.Schedulers.io());
    }

    @Override
    public Observable<Collection> setCollectionAccess(String id, FolderAccessLevelType type) {
        // The enum becomes its wire string through ObjectTypeMapper from this package before being
        // sent.
        return getWorkApi().updateCollectionAccessLevel(id, ObjectTypeMapper.accessLevelToString(type)).subscribeOn(io.reactivex.schedulers.Schedulers.io());
    }

    @Override
    public Observable<Work> unarchiveWork(String id) {
        return getWorkApi().unarchiveWork(id).subscribeOn(io.reactivex.schedulers.Schedulers.io());
    }

    @Override
    public Observable<FavoriteData> unfavoriteWork(String id) {
        return getWorkApi().unfavoriteWork(id).subscribeOn(io.reactivex.schedulers.Schedulers.io());
    }

    @Override
    public io.reactivex.Completable removeWorkFromCollection(String id, String collectionId) {
        // As in deleteWork, emitted values are discarded, leaving only completion or error.
        return getWorkApi().moveWork(id, collectionId).ignoreElements().subscribeOn(io.reactivex.schedulers.Schedulers.io());
    }

    @Override
    public Observable<Work> get(String id) {
        return getWorkApi().getWork(id).subscribeOn(io.reactivex.schedulers.Schedulers.io());
    }

    @Override
    public Observable<Work> restoreWork(String id) {
        return getWorkApi().restoreWork(id).subscribeOn(io.reactivex.schedulers.Schedulers.io());
    }

    @Override
    public Observable<FavoritesModel> getWorkFavorites(String id) {
        return getWorkApi().getFavorite(id).subscribeOn(io.reactivex.schedulers.Schedulers.io());
    }

    @Override
    public void cacheWorkLike(String id, LikeData likeData) {
        throw new UnsupportedOperationException("work network repository not support cache work likedata");
    }

    @Override
    public Observable<UpdateTagResponse> updateWorkTags(String id, String[] tagIdS) {
        return getWorkApi().updateWorkTags(id, new UpdateTagRequest(tagIdS)).subscribeOn(io.reactivex.schedulers.Schedulers.io());
    }

    @Override
    public Observable<Work> setWorkTitle(String id, String title) {
        return getWorkApi().updateWorkTitle(id, title).subscribeOn(io.reactivex.schedulers.Schedulers.io());
    }

    @Override
    public Observable<Collection> addCollectionFollowers(String id, InvolveFollowerRequest request) {
        return getWorkApi().updateCollectionInvolveFollowers(id, request).subscribeOn(io.reactivex.schedulers.Schedulers.io());
    }

    @Override
    public Observable<LikeData> likeWork(String id) {
        return getWorkApi().likeWork(id).subscribeOn(io.reactivex.schedulers.Schedulers.io());
    }

    @Override
    public Observable<LikeData> unlikeWork(String id) {
        return getWorkApi().unlikeWork(id).subscribeOn(io.reactivex.schedulers.Schedulers.io());
    }

    @Override
    public Observable<Work> getWorkInProject(String id, String url) {
        return getWorkApi().updateWorkUrl(id, url).subscribeOn(io.reactivex.schedulers.Schedulers.io());
    }

    @Override
    public Observable<Collection> deleteCollection(String id) {
        return getWorkApi().getCollection(id).subscribeOn(io.reactivex.schedulers.Schedulers.io());
    }

    @Override
    public io.reactivex.Single<List<Work>> reorderWorks(String id, List<Work> files) {
        // The parent id and converted files are sent, and the Single from createWorks is returned
        // as is because this interface method itself returns Single.
        WorkData workData = new WorkData();
        workData.set_parentId(id);
        workData.setWorks(FileResponseHelper.convertFileResponse(files));
        return getWorkApi().createWorks(workData).subscribeOn(io.reactivex.schedulers.Schedulers.io());
    }

    @Override
    public Observable<List<Work>> getWorksByIds(String parentId, List<String> fileTokens) {
        // Sends file tokens with the parent id instead of converted works, and adapts the Single
        // result to an Observable.
        WorkData workData = new WorkData();
        workData.set_parentId(parentId);
        workData.setFileTokens(fileTokens);
        return getWorkApi().createWorks(workData).subscribeOn(io.reactivex.schedulers.Schedulers.io()).toObservable();
    }

    @Override
    public io.reactivex.Single<Num> getWorkNum(String id) {
        // Returned as a Single because the count arrives as one value.
        return getWorkApi().getWorkCount(id).subscribeOn(io.reactivex.schedulers.Schedulers.io());
    }

    @Override
    public void cacheCollection(Collection collection) {
        throw new UnsupportedOperationException("work network repository not support cache Collection");
    }

    @Override
    public void cacheCollections(List<Collection> collections) {
        throw new UnsupportedOperationException("work network repository not support cache Collections");
    }

    @Override
    public Observable<List<Work>> moveWorks(String projectId, String parentId, List<Work> works) {
        // The target parent and project are set alongside the converted works, so the same
        // createWorks call carries the move.
        WorkData data = new WorkData();
        data.set_parentId(parentId);
        data.set_projectId(projectId);
        data.setWorks(FileResponseHelper.convertFileResponse(works));
        return getWorkApi().createWorks(data).subscribeOn(io.reactivex.schedulers.Schedulers.io()).toObservable();
    }

    @Override
    public Observable<List<WorkVersion>> getWorkVersions(String id) {
        return getWorkApi().getWorkVersions(id).subscribeOn(io.reactivex.schedulers.Schedulers.io());
    }

    @Override
    public Observable<List<Work>> getRecentWorks(int page, int count) {
        return getWorkApi().getRecentWorks(page, count, getWorkFieldNames()).subscribeOn(io.reactivex.schedulers.Schedulers.io());
    }

    @Override
    public Observable<List<Work>> getWorksByRange(int page, int count) {
        return getWorkApi().getMyWorks(page, count, getWorkFieldNames()).subscribeOn(io.reactivex.schedulers.Schedulers.io());
    }

    @Override
    public Observable<List<Work>> searchWorks(String projectId, String keyword, int page, int count) {
        return getWorkApi().searchWorks(projectId, keyword, page, count, getWorkFieldNames()).subscribeOn(io.reactivex.schedulers.Schedulers.io());
    }

    @Override
    public Observable<Work> updateWorkName(String id, String fileName) {
        // The new name is wrapped in a rename request body, and the id goes in the path.
        WorkRenameRequest request = new WorkRenameRequest();
        request.setFileName(fileName);
        return getWorkApi().renameWork(id, request).subscribeOn(io.reactivex.schedulers.Schedulers.io());
    }
}
