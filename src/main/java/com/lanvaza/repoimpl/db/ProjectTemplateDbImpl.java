/*
 * Caches template previews in a simple key-value store as JSON strings that expire after one day.
 * savePreview serializes a preview and queues the write on DbConcurrency.dbExecutor().
 * getTemplatePreview reads the entry back on DbConcurrency.dbScheduler() and emits it only if it
 * has not expired. The other template calls complete empty, so this class serves previews only.
 */
package com.lanvaza.repoimpl.db;

import com.google.gson.Gson;
import com.lanvaza.concurrencies.DbConcurrency;
import com.lanvaza.db.DbFactory;
import app.draft.SimpleCacheRepository;
import com.lanvaza.model.Project;
import com.lanvaza.model.ProjectTemplate;
import com.lanvaza.model.ProjectTemplatePreview;
import com.lanvaza.model.SimpleCache;
import com.lanvaza.model.request.AddTemplateProjectReq;
import com.lanvaza.model.response.ProjectTemplateCategoryModel;
import com.lanvaza.repo.ProjectTemplateRepo;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.util.List;
import java.util.concurrent.TimeUnit;

public class ProjectTemplateDbImpl implements ProjectTemplateRepo {

  /**
   * One Gson instance serves both the write path and the read path, so a preview is encoded and
   * decoded with the same settings.
   */
  private final Gson gson = new Gson();
  private final SimpleCacheRepository cacheDao;

  /**
   * One day in milliseconds is 86,400,000. A preview saved at time t is valid until t +
   * 86,400,000.
   */
  private final static long cacheTtl = TimeUnit.DAYS.toMillis(1);

  public ProjectTemplateDbImpl() {
    cacheDao = DbFactory.getCollectionRepo();
  }

  @Override
  public Observable<List<ProjectTemplate>> getTemplates(String organizationId) {
    return Observable.empty();
  }

  @Override
  public Observable<List<ProjectTemplateCategoryModel>> getTemplateCategories(String organizationId, String categoryId, boolean isRearrange) {
    return Observable.empty();
  }

  @Override
  public Observable<Project> createProjectFromTemplate(AddTemplateProjectReq req) {
    return Observable.empty();
  }

  @Override
  public Observable<List<ProjectTemplate>> getTemplateList(String recommend) {
    return Observable.empty();
  }

  @Override
  public Observable<ProjectTemplatePreview> getTemplatePreview(String projectTemplateId) {
    // Emits at most one preview and then completes; a missing or expired entry gives an empty
    // completion.
    return Observable.create(new ObservableOnSubscribe<ProjectTemplatePreview>() {
      @Override
      public void subscribe(ObservableEmitter<ProjectTemplatePreview> emitter) throws Exception {
        loadCachedPreview(projectTemplateId, emitter);
      }
    }).subscribeOn(DbConcurrency.dbScheduler());
  }

  private void loadCachedPreview(String projectTemplateId, ObservableEmitter<ProjectTemplatePreview> emitter) throws Exception {
    // The key is the fixed prefix concatenated directly with the template id, so "abc" maps to
    // "Project_Template_PreView_Infoabc"; cachePreview builds the same string.
    SimpleCache cache = cacheDao.findSimpleCache("Project_Template_PreView_Info" + projectTemplateId);
    // The comparison is strict. An entry saved at 1,000 ms expires at 86,401,000 ms, and a read at
    // exactly 86,401,000 ms is treated as expired and emits nothing.
    if (cache != null && cache.getExpiredAt() > System.currentTimeMillis()) {
      ProjectTemplatePreview preview = gson.fromJson(cache.getValue(), ProjectTemplatePreview.class);
      emitter.onNext(preview);
    }
    emitter.onComplete();
  }

  @Override
  public void savePreview(ProjectTemplatePreview preview, String projectTemplateId) {
    // Returns before the write happens, so an immediate getTemplatePreview may not yet see the new
    // entry.
    DbConcurrency.dbExecutor().execute(() -> cachePreview(preview, projectTemplateId));
  }

  private void cachePreview(ProjectTemplatePreview preview, String projectTemplateId) {
    // A null preview is silently ignored and leaves any existing cache entry untouched.
    if (preview != null) {
      SimpleCache cache = new SimpleCache("Project_Template_PreView_Info" + projectTemplateId);
      cache.setValue(gson.toJson(preview));
      // Each save resets the expiry to one day from now, overwriting the earlier entry under the
      // same key.
      cache.setExpiredAt(System.currentTimeMillis() + cacheTtl);
      cacheDao.saveCache(cache);
    }
  }
}
