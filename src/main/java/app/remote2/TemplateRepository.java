/*
 * Serves project templates mostly straight from the network, but reads previews from the cache
 * first. A preview request tries the local database cache, falls back to the network and writes
 * any network result back into the cache. The next request for the same template id is then served
 * locally. Cache writes go through cacheTemplatePreview, which targets the local store only.
 */
package app.remote2;

import app.remote.NetworkProjectTemplateRepository;
import app.local.DbProjectTemplateRepository;

import api2.ProjectTemplateService;

import com.lanvaza.model.Project;
import com.lanvaza.model.ProjectTemplate;
import com.lanvaza.model.ProjectTemplatePreview;
import com.lanvaza.model.request.AddTemplateProjectReq;
import com.lanvaza.model.response.ProjectTemplateCategoryModel;

import io.reactivex.Observable;

import java.util.List;

/**
 * Repository acting as an API agent to Template API.
 */

public class TemplateRepository implements ProjectTemplateService {
    private final ProjectTemplateService remoteApi;
    private final ProjectTemplateService localCache;

    public TemplateRepository() {
        this.remoteApi = new NetworkProjectTemplateRepository();
        this.localCache = new DbProjectTemplateRepository();
    }

    /**
     * Swaps the argument order for use in the doOnNext lambda. Its throws clause matches the
     * Consumer type RxJava expects.
     */
    private void cachePreview(String templateId, ProjectTemplatePreview projectTemplatePreview) throws Exception {
        cacheTemplatePreview(projectTemplatePreview, templateId);
    }

    @Override
    public void cacheTemplatePreview(ProjectTemplatePreview projectTemplatePreview, String templateId) {
        this.localCache.cacheTemplatePreview(projectTemplatePreview, templateId);
    }

    @Override
    public Observable<List<ProjectTemplate>> getRecommendedTemplates(String organizationId) {
        return this.remoteApi.getRecommendedTemplates(organizationId);
    }

    @Override
    public Observable<List<ProjectTemplate>> getProjectTemplates(String organizationId) {
        return this.remoteApi.getProjectTemplates(organizationId);
    }

    @Override
    public Observable<ProjectTemplatePreview> getTemplatePreview(String s) {
        // concat subscribes to the network only if the cache completes without emitting, and
        // firstElement stops after the first preview. A cache hit emits once and never reaches the
        // network. A cache miss makes one network call and one cache write.
        return Observable.concat(localCache.getTemplatePreview(s), remoteApi.getTemplatePreview(s).doOnNext(projectTemplatePreview -> cachePreview(s, projectTemplatePreview))).firstElement().toObservable();
    }

    @Override
    public Observable<Project> createProjectFromTemplate(AddTemplateProjectReq addTemplateProjectReq) {
        return this.remoteApi.createProjectFromTemplate(addTemplateProjectReq);
    }

    @Override
    public Observable<List<ProjectTemplateCategoryModel>> getTemplateCategories(String s, String s1, boolean b) {
        return this.remoteApi.getTemplateCategories(s, s1, b);
    }
}
