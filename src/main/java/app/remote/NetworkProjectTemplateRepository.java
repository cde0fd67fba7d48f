/*
 * Serves project-template data straight from the remote API, with no caching. Each method asks the
 * shared factory for an API object and returns that endpoint's Observable, mapping it only where
 * the response wraps its payload. Recommended templates arrive as ProjectTemplate2 entries, which
 * toProjectTemplates converts one by one. Categories are unwrapped with getResult, and
 * cacheTemplatePreview throws.
 */
package app.remote;

import com.lanvaza.client.factory.CoreApiFactory;
import com.lanvaza.model.Project;
import com.lanvaza.model.ProjectTemplate;
import com.lanvaza.model.ProjectTemplatePreview;
import com.lanvaza.model.request.AddTemplateProjectReq;
import com.lanvaza.model.response.ProjectTemplate2;
import com.lanvaza.model.response.ProjectTemplate2Response;
import com.lanvaza.model.response.ProjectTemplateCategoriesResp;
import com.lanvaza.model.response.ProjectTemplateCategoryModel;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import api.LanvazaApi;
import api2.ProjectTemplateService;

public class NetworkProjectTemplateRepository implements ProjectTemplateService {
  private LanvazaApi coreApi() {
    return CoreApiFactory.getSharedInstance().buildTbApi();
  }

  @Override
  public Observable<List<ProjectTemplate>> getProjectTemplates(String organizationId) {
    return coreApi().getRecommendedProjectTemplates(organizationId)
      .map(NetworkProjectTemplateRepository::toProjectTemplates);
  }

  @Override
  public Observable<ProjectTemplatePreview> getTemplatePreview(String templateId) {
    return coreApi().getProjectTemplatePreview(templateId);
  }

  @Override
  public Observable<Project> createProjectFromTemplate(AddTemplateProjectReq req) {
    return coreApi().createProjectFromTemplate(req);
  }

  @Override
  public Observable<List<ProjectTemplateCategoryModel>> getTemplateCategories(String organizationId,
                                                                       String entrypoint,
                                                                       boolean isNew) {
    return coreApi().getProjectTemplateCategories(entrypoint, isNew)
            .map(ProjectTemplateCategoriesResp::getResult);
  }

  @Override
  public void cacheTemplatePreview(ProjectTemplatePreview templatePreview, String organizationId) {
    throw new UnsupportedOperationException("Network repo is not in charge of such thing");
  }

  @Override
  public Observable<List<ProjectTemplate>> getRecommendedTemplates(String organizationId) {
    return coreApi().getProjectTemplateDemos(organizationId);
  }

  /**
   * Keeps the response order, producing one ProjectTemplate per entry; an empty result gives an
   * empty list. A null result makes requireNonNull throw NullPointerException, which the map in
   * getProjectTemplates turns into an error for subscribers.
   */
  private static List<ProjectTemplate> toProjectTemplates(ProjectTemplate2Response projectTemplate2Response) throws Exception {
    List<ProjectTemplate> result = new ArrayList<>();
    for(ProjectTemplate2 t : Objects.requireNonNull(projectTemplate2Response.getResult())) {
      result.add(t.toProjectTemplate());
    }
    return result;
  }
}
