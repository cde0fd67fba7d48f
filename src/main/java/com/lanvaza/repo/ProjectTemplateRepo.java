/*
 * Declares the project template operations: making a project from an AddTemplateProjectReq, and
 * reading categories, previews and template lists as RxJava Observables. One write, savePreview,
 * is synchronous. The preview that savePreview takes under a templateId is the same type that
 * getTemplatePreview emits for a templateId.
 */
package com.lanvaza.repo;

import com.lanvaza.model.Project;
import com.lanvaza.model.ProjectTemplate;
import com.lanvaza.model.ProjectTemplatePreview;
import com.lanvaza.model.request.AddTemplateProjectReq;
import com.lanvaza.model.response.ProjectTemplateCategoryModel;
import io.reactivex.Observable;
import java.util.List;

/**
 * The operations of ProjectTemplateRepo, as its implementations provide them:
 * ProjectTemplateDbImpl, ProjectTemplateNetworkImpl, ProjectTemplateRepoImpl.
 */
public interface ProjectTemplateRepo {
    io.reactivex.Observable<Project> createProjectFromTemplate(AddTemplateProjectReq req);

    io.reactivex.Observable<List<ProjectTemplateCategoryModel>> getTemplateCategories(String organizationId, String locale, boolean dailyEntry);

    /**
     * Returns nothing, so callers have no stream to watch for completion or errors.
     */
    void savePreview(ProjectTemplatePreview preview, String templateId);

    io.reactivex.Observable<ProjectTemplatePreview> getTemplatePreview(String templateId);

    /**
     * Keyed by tabId, while getTemplateList takes only a locale.
     */
    io.reactivex.Observable<List<ProjectTemplate>> getTemplates(String tabId);

    io.reactivex.Observable<List<ProjectTemplate>> getTemplateList(String locale);
}
