/*
 * Answers project-template requests from local storage, where only template previews are kept.
 * Previews are cached as JSON in the simple-cache table with a one-day expiry and read back while
 * still valid. Writes are queued on the database executor with no result reported; reads are
 * deferred to subscription on the database scheduler. Template lists, categories and project
 * creation from a template complete without emitting.
 */
package app.local;

import app.draft.SimpleCacheRepository;
import app.draft.Repositories;

import com.google.gson.Gson;
import com.lanvaza.model.Project;
import com.lanvaza.model.ProjectTemplate;
import com.lanvaza.model.ProjectTemplatePreview;
import com.lanvaza.model.SimpleCache;
import com.lanvaza.model.request.AddTemplateProjectReq;
import com.lanvaza.model.response.ProjectTemplateCategoryModel;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;

import java.util.List;
import java.util.concurrent.TimeUnit;

import api2.ProjectTemplateService;

import dbthread.DbExecutors;

/**
 * Db implementation of ProjectTemplate Repository.
 */
public class DbProjectTemplateRepository implements ProjectTemplateService {

    /**
     * The expiry window added to the write time; for example, a preview written at t ms expires at
     * t + 86,400,000 ms.
     */
    private static final long cacheDurationMillis = TimeUnit.DAYS.toMillis(1);
    /**
     * A single Gson instance serves both writing previews to JSON and parsing them back.
     */
    private final Gson gson = new Gson();
    private final SimpleCacheRepository cacheDao =
            Repositories.getSimpleCacheRepository();

    @Override
    public Observable<List<ProjectTemplate>> getProjectTemplates(String organizationId) {
        return Observable.empty();
    }

    @Override
    public Observable<List<ProjectTemplate>> getRecommendedTemplates(String organizationId) {
        return Observable.empty();
    }

    @Override
    public Observable<List<ProjectTemplateCategoryModel>> getTemplateCategories(String organizationId,
                                                                                        String platform,
                                                                                        boolean isPhone) {
        return Observable.empty();
    }

    /**
     * Fire-and-forget: returns at once, and the caller gets no signal when the write finishes or
     * if it fails.
     */
    @Override
    public void cacheTemplatePreview(final ProjectTemplatePreview projectTemplatePreview,
                                     final String templateId) {
        // write the cache on the db executor
        DbExecutors.getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                cachePreview(projectTemplatePreview, templateId);
            }
        });
    }

    private void cachePreview(ProjectTemplatePreview projectTemplatePreview, String templateId) {
        // A null preview is dropped without any write, so an entry already cached for this id is
        // left as it is.
        if (projectTemplatePreview == null) return;
        // The key is a fixed prefix followed by the template id, giving one cache key per
        // template.
        SimpleCache cacheInfo = new SimpleCache("Project_Template_PreView_Info" + templateId);
        cacheInfo.setValue(gson.toJson(projectTemplatePreview));
        cacheInfo.setExpiredAt(System.currentTimeMillis() + cacheDurationMillis);
        cacheDao.update(cacheInfo);
    }

    /**
     * The argument is appended to the same key prefix used when caching, so it must be the
     * template id that was passed to cacheTemplatePreview for a hit.
     */
    @Override
    public Observable<ProjectTemplatePreview> getTemplatePreview(final String projectId) {
        return Observable.<ProjectTemplatePreview>create(emitter -> loadCachedPreview(projectId, emitter))
                .subscribeOn(DbExecutors.getScheduler());
    }

    private void loadCachedPreview(String projectId,
                                   ObservableEmitter<ProjectTemplatePreview> emitter) throws Exception {
        SimpleCache cacheInfo =
                cacheDao.findSimpleCache("Project_Template_PreView_Info" + projectId);
        // A row is used only while its expiry time is strictly later than now; an expired row is
        // treated as absent and is not deleted here. The stream emits at most one preview before
        // completing.
        if (cacheInfo != null && cacheInfo.getExpiredAt() > System.currentTimeMillis()) {
            emitter.onNext(gson.fromJson(cacheInfo.getValue(), ProjectTemplatePreview.class));
        }
        emitter.onComplete();
    }

    @Override
    public Observable<Project> createProjectFromTemplate(AddTemplateProjectReq templateProjectReq) {
        return Observable.empty();
    }
}
