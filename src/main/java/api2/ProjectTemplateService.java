/*
 * Declares template lookups for an organization, a preview fetch by template id, project creation
 * from an AddTemplateProjectReq, and a void cache call for previews.
 */
package api2;

import com.lanvaza.model.Project;
import com.lanvaza.model.ProjectTemplate;
import com.lanvaza.model.ProjectTemplatePreview;
import com.lanvaza.model.request.AddTemplateProjectReq;
import com.lanvaza.model.response.ProjectTemplateCategoryModel;

import io.reactivex.Observable;

import java.util.List;

public interface ProjectTemplateService {

    Observable<ProjectTemplatePreview> getTemplatePreview(String tplId);

    Observable<List<ProjectTemplate>> getProjectTemplates(String organizationId);

    Observable<List<ProjectTemplate>> getRecommendedTemplates(String organizationId);

    /**
     * multipleTenants is a primitive boolean, so unlike the String ids it cannot be passed as null
     * and must always be chosen explicitly.
     */
    Observable<List<ProjectTemplateCategoryModel>> getTemplateCategories(String organizationId, String userId, boolean multipleTenants);

    Observable<Project> createProjectFromTemplate(AddTemplateProjectReq request);

    void cacheTemplatePreview(ProjectTemplatePreview template, String id);
}
