/*
 * Implements WorkRepo against the server. Each method builds any request body from its arguments,
 * passes it to a CoreApi or FileUploadApi client taken from its factory at call time, and returns
 * the response stream, most of them set to subscribe on Schedulers.io(). The listing calls
 * getWorks, getMyWorks, getRecentWorks and getProjectWorks also send a comma-separated list of
 * Work field names, derived by reflection on each call. Image upload runs as a chain that builds a
 * multipart body, then uploads it and flattens the response into the returned stream. The class
 * has no fields, and its cache and wipe methods throw UnsupportedOperationException.
 */
package com.lanvaza.repoimpl.network;

import com.lanvaza.client.api.CoreApi;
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
import com.lanvaza.repo.WorkRepo;

import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.ObservableSource;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class WorkRepoNetworkImpl implements WorkRepo {

  public WorkRepoNetworkImpl() {
    super();
  }

  /**
   * The client is taken from the factory on every call, not stored, so this class keeps no client
   * state of its own.
   */
  private CoreApi getCoreApi() {
    return CoreApiFactory.getInstance().getCoreApi();
  }

  private FileUploadApi getFileUploadApi() {
    return FileUploadApiFactory.getInstance().getFileUploadApi();
  }

  // Comma-separated names of the fields declared by Work, except the ignored ones.
  private String getWorkFieldNames() {
    StringBuilder builder = new StringBuilder();
    // getDeclaredFields covers fields that Work itself declares, private and static ones included,
    // but not inherited ones. The Java API returns them in no set order, so the order of names in
    // the result is not fixed.
    Field[] fields = Work.class.getDeclaredFields();
    // These names are left out of the list; an entry that matches none of Work's fields has no
    // effect.
    Set<String> ignoreNames = new HashSet<>(Arrays.asList("involveMembers", "tagIds", "likesGroupIds",
        "likesGroup"));

    // Each kept name is followed by a comma, so fields a, tagIds and b build "a,b," here.
    for (Field field : fields) {
      String name = field.getName();
      if (!ignoreNames.contains(name)) {
        builder.append(name).append(",");
      }
    }
    // Drops the trailing comma, turning "a,b," into "a,b". The length check keeps an empty builder
    // from throwing when no field is kept, and the result is then an empty string.
    if (builder.length() > 0) {
      builder.deleteCharAt(builder.length() - 1);
    }
    return builder.toString();
  }

  private ObservableSource uploadFile(MultipartBody multipartBody) throws Exception {
    // toObservable turns the upload result into a source that flatMap in uploadImage can merge
    // into its stream.
    return getFileUploadApi().uploadFile(multipartBody)
        .toObservable();
  }

  @Override
  public void wipeCollections(String parentId) {
    // This method, like every other cache and wipe method here, throws
    // UnsupportedOperationException because the class holds no data to cache or wipe.
    throw new UnsupportedOperationException("work network repository not support wipe collections");
  }

  @Override
  public Observable<UpdateWorkResponse> updateWork(Work work) {
    // The work's id is passed as its own argument, and the whole Work is wrapped in
    // UpdateWorkRequest as the body.
    return getCoreApi().updateWork(work.get_id(), new UpdateWorkRequest(work))
        .subscribeOn(Schedulers.io());
  }

  @Override
  public void wipeWorks(String parentId) {
    throw new UnsupportedOperationException("work network repository not support wipe works");
  }

  @Override
  public Observable<FileUploadResponse> uploadImage(File file) {
    // The multipart body is built after switching to Schedulers.computation(), and the upload is made after
    // switching to Schedulers.io().
    return Observable.just(file)
        .observeOn(Schedulers.computation())
        .map(file1 -> {
          MultipartBody.Builder uploadFileBuilder = new MultipartBody.Builder();
          uploadFileBuilder.setType(MultipartBody.FORM);
          // The size part carries the file's byte length as text; for example, a 2048-byte file
          // sends "2048". File.length returns 0 for a missing file.
          uploadFileBuilder.addFormDataPart("size", null, RequestBody.create(MediaType.parse("text/plain"),
              String.valueOf(file1.length())));
          uploadFileBuilder.addFormDataPart("type", null, RequestBody.create(MediaType.parse("text/plain"),
              "image/*"));

          RequestBody fileContent = RequestBody.create(MediaType.parse("image/*"), file1);
          // The part named "file" carries the file's own name as its filename, with the file's
          // contents as its body.
          uploadFileBuilder.addFormDataPart("file", file1.getName(), fileContent);
          return uploadFileBuilder.build();
        })
        .observeOn(Schedulers.io())
        .flatMap(multipartBody -> {
          // Each built body triggers one upload, and that upload's result becomes this stream's
          // emission.
          return uploadFile(multipartBody);
        });
  }

  @Override
  public Observable<List<Work>> createWorks(WorkData data, List<Work> works) {
    // The caller's WorkData is modified: its works are replaced with the list converted by
    // FileResponseHelper before it is sent.
    data.setWorks(FileResponseHelper.convertFileResponse(works));
    // createWorks returns a Single, which is turned into an Observable here to match this method's
    // return type; addWorks returns that Single unchanged.
    return getCoreApi().createWorks(data)
        .subscribeOn(Schedulers.io())
        .toObservable();
  }

  @Override
  public void cacheWork(Work work) {
    throw new UnsupportedOperationException("work network repository not support cache Work");
  }

  @Override
  public Observable<List<Collection>> getCollections(String projectId, String rootId, int pageNum,
                                                     int pageSize) {
    return getCoreApi().getCollections(projectId, rootId, pageNum, pageSize)
        .subscribeOn(Schedulers.io());
  }

  @Override
  public Observable<Work> updateWorkInvolveMembers(String workId, InvolveFollowerRequest request) {
    return getCoreApi().updateWorkInvolveMembers(workId, request)
        .subscribeOn(Schedulers.io());
  }

  @Override
  public Observable<Work> updateWorkVisibility(String workId, String visibility) {
    return getCoreApi().updateWorkVisibility(workId, new VisibleRequest(visibility))
        .subscribeOn(Schedulers.io());
  }

  @Override
  public Observable<List<Work>> getWorks(String projectId, String parentId, int limit, int skip) {
    // The field-name list is rebuilt by reflection on every call and sent along with the limit and
    // skip arguments.
    return getCoreApi().getWorks(projectId, parentId, limit, skip, getWorkFieldNames())
        .subscribeOn(Schedulers.io());
  }

  @Override
  public Observable<Collection> createCollection(String projectId, String parentId, String collectionTitle) {
    CollectionData collectionData = new CollectionData();
    // Here the parent id goes into the body. By contrast, createChildCollection passes it as a
    // separate argument and leaves the body's parent id unset.
    collectionData.set_parentId(parentId);
    collectionData.set_projectId(projectId);
    collectionData.setTitle(collectionTitle);
    return getCoreApi().createCollection(collectionData)
        .subscribeOn(Schedulers.io());
  }

  @Override
  public Observable<Work> archiveWork(String workId) {
    return getCoreApi().archiveWork(workId)
        .subscribeOn(Schedulers.io());
  }

  @Override
  public Observable<UserCollectionData> getUserCollectionData(String projectId, String workId) {
    return getCoreApi().getUserCollectionData(projectId, workId)
        .subscribeOn(Schedulers.io());
  }

  @Override
  public Completable deleteCollection(String collectionId) {
    return getCoreApi().deleteCollection(collectionId)
        .subscribeOn(Schedulers.io());
  }

  @Override
  public void cacheWorks(List<Work> works) {
    throw new UnsupportedOperationException("work network repository not support cache Works");
  }

  @Override
  public Observable<LikeData> getWorkLikes(String workId) {
    return getCoreApi().getWorkLikes(workId)
        .subscribeOn(Schedulers.io());
  }

  @Override
  public Observable<Collection> createChildCollection(String projectId, String parentId, String collectionTitle) {
    // Only project id and title are set on the body; the parent id travels as the first argument
    // of createChildCollection.
    CollectionData collectionData = new CollectionData();
    collectionData.set_projectId(projectId);
    collectionData.setTitle(collectionTitle);
    return getCoreApi().createChildCollection(parentId, collectionData)
        .subscribeOn(Schedulers.io());
  }

  @Override
  public Observable<FavoriteData> favoriteWork(String workId) {
    return getCoreApi().favoriteWork(workId)
        .subscribeOn(Schedulers.io());
  }

  @Override
  public Completable deleteWorks(String containerId, String onlyOneWorkId) {
    return getCoreApi().deleteWorks(containerId, onlyOneWorkId)
        .subscribeOn(Schedulers.io());
  }

  @Override
  public Observable<Collection> updateCollectionAccessLevel(String collectionId, FolderAccessLevelType levelType) {
    // The enum is turned into its string form by Transformer before being sent.
    return getCoreApi().updateCollectionAccessLevel(collectionId, Transformer.toFolderAccessLevelString(levelType))
        .subscribeOn(Schedulers.io());
  }

  @Override
  public Observable<Work> unarchiveWork(String workId) {
    return getCoreApi().unarchiveWork(workId)
        .subscribeOn(Schedulers.io());
  }

  @Override
  public Observable<FavoriteData> unfavoriteWork(String workId) {
    return getCoreApi().unfavoriteWork(workId)
        .subscribeOn(Schedulers.io());
  }

  @Override
  public Observable<Work> get(String workId) {
    return getCoreApi().getWork(workId)
        .subscribeOn(Schedulers.io());
  }

  @Override
  public Observable<Work> trashWork(String workId) {
    return getCoreApi().trashWork(workId)
        .subscribeOn(Schedulers.io());
  }

  @Override
  public Observable<Collection> updateCollectionInvolveMembers(String collectionId, InvolveFollowerRequest request) {
    return getCoreApi().updateCollectionInvolveMembers(collectionId, request)
        .subscribeOn(Schedulers.io());
  }

  @Override
  public Observable<FavoritesModel> getWorkFavorite(String workId) {
    return getCoreApi().getWorkFavorite(workId)
        .subscribeOn(Schedulers.io());
  }

  @Override
  public void cacheWorkLikeData(String workId, LikeData likeData) {
    throw new UnsupportedOperationException("work network repository not support cache work likedata");
  }

  @Override
  public Observable<UpdateTagResponse> updateWorkTags(String workId, String[] tagIds) {
    // Tag ids are wrapped in an UpdateTagRequest body, whereas updateWorkName passes its name
    // string directly.
    return getCoreApi().updateWorkTags(workId, new UpdateTagRequest(tagIds))
        .subscribeOn(Schedulers.io());
  }

  @Override
  public Observable<Work> updateWorkName(String workId, String name) {
    return getCoreApi().updateWorkName(workId, name)
        .subscribeOn(Schedulers.io());
  }

  @Override
  public Observable<LikeData> likeWork(String workId) {
    return getCoreApi().likeWork(workId)
        .subscribeOn(Schedulers.io());
  }

  @Override
  public Observable<LikeData> unlikeWork(String workId) {
    return getCoreApi().unlikeWork(workId)
        .subscribeOn(Schedulers.io());
  }

  @Override
  public Observable<Work> moveWork(String workId, String projectId) {
    return getCoreApi().moveWork(workId, projectId)
        .subscribeOn(Schedulers.io());
  }

  @Override
  public Single<Num> getWorkNum(String workId) {
    // The result is a Single, so it delivers exactly one Num or one error.
    return getCoreApi().getWorkNum(workId)
        .subscribeOn(Schedulers.io());
  }

  @Override
  public Observable<Collection> getCollection(String collectionId) {
    return getCoreApi().getCollection(collectionId)
        .subscribeOn(Schedulers.io());
  }

  @Override
  public Single<List<Work>> addWorks(String rootId, List<Work> works) {
    WorkData workData = new WorkData();
    // A fresh WorkData is built here instead of modifying one passed in; only the parent id is
    // set, not the project id.
    workData.set_parentId(rootId);
    workData.setWorks(FileResponseHelper.convertFileResponse(works));
    return getCoreApi().createWorks(workData)
        .subscribeOn(Schedulers.io());
  }

  @Override
  public Observable<List<Work>> addWorksByTokens(String rootId, List<String> token) {
    WorkData workData = new WorkData();
    workData.set_parentId(rootId);
    // File tokens are sent in place of works, through the same createWorks call the other creation
    // methods use.
    workData.setFileTokens(token);
    return getCoreApi().createWorks(workData)
        .subscribeOn(Schedulers.io())
        .toObservable();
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
  public Observable<List<Work>> createWorksInCollection(String projectId, String parentId, List<Work> works) {
    WorkData workData = new WorkData();
    // Both parent and project ids are set before the works are converted and attached.
    workData.set_parentId(parentId);
    workData.set_projectId(projectId);
    workData.setWorks(FileResponseHelper.convertFileResponse(works));
    return getCoreApi().createWorks(workData)
        .subscribeOn(Schedulers.io())
        .toObservable();
  }

  @Override
  public Observable<List<WorkVersion>> getWorkVersions(String fileKey) {
    // Versions are looked up by file key rather than by work id.
    return getCoreApi().getWorkVersions(fileKey)
        .subscribeOn(Schedulers.io());
  }

  @Override
  public Observable<List<Work>> getMyWorks(int pageNum, int pageSize) {
    // Paging uses page number and page size, with the field-name list appended as for the other
    // listing calls.
    return getCoreApi().getMyWorks(pageNum, pageSize, getWorkFieldNames())
        .subscribeOn(Schedulers.io());
  }

  @Override
  public Observable<List<Work>> getRecentWorks(int pageNum, int pageSize) {
    return getCoreApi().getRecentWorks(pageNum, pageSize, getWorkFieldNames())
        .subscribeOn(Schedulers.io());
  }

  @Override
  public Observable<List<Work>> getProjectWorks(String projectId, String sortType, int offset, int limit) {
    // This call pages by offset and limit in that order, while getWorks passes limit before skip.
    return getCoreApi().getProjectWorks(projectId, sortType, offset, limit, getWorkFieldNames())
        .subscribeOn(Schedulers.io());
  }

  @Override
  public Observable<Work> renameWork(String workId, String fileName) {
    // The new name travels inside a WorkRenameRequest body, unlike updateWorkName, which passes
    // the string as it is.
    WorkRenameRequest renameRequest = new WorkRenameRequest();
    renameRequest.setFileName(fileName);
    return getCoreApi().renameWork(workId, renameRequest)
        .subscribeOn(Schedulers.io());
  }

}
