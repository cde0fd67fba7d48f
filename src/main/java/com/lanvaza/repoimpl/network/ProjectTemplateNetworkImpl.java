/*
 * Reads project templates over the network through CoreApi from CoreApiFactory and unwraps
 * category and list responses into model lists. No scheduler is set on any stream. savePreview
 * throws UnsupportedOperationException, so this repository only reads.
 */
package com.lanvaza.repoimpl.network;

import com.lanvaza.client.api.CoreApi;
import com.lanvaza.client.factory.CoreApiFactory;
import com.lanvaza.model.Project;
import com.lanvaza.model.ProjectTemplate;
import com.lanvaza.model.ProjectTemplatePreview;
import com.lanvaza.model.request.AddTemplateProjectReq;
import com.lanvaza.model.response.ProjectTemplate2;
import com.lanvaza.model.response.ProjectTemplateCategoriesResp;
import com.lanvaza.model.response.ProjectTemplateCategoryModel;
import com.lanvaza.repo.ProjectTemplateRepo;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

public class ProjectTemplateNetworkImpl implements ProjectTemplateRepo {

    private CoreApi getProjectApi() {
        return CoreApiFactory.getInstance().getCoreApi();
    }

    @Override
    public io.reactivex.Observable<Project> createProjectFromTemplate(AddTemplateProjectReq req) {
        return getProjectApi().createProjectFromTemplate(req);
    }

    @Override
    public io.reactivex.Observable<List<ProjectTemplateCategoryModel>> getTemplateCategories(String organizationId, String locale, boolean dailyEntry) {
        // Only locale and dailyEntry go into the request, and the response wrapper is reduced to
        // its result list.
        return getProjectApi().getTemplateCategories(locale, dailyEntry)
                .map(ProjectTemplateCategoriesResp::getResult);
    }

    @Override
    public void savePreview(ProjectTemplatePreview preview, String templateId) {
        // Always throws, so calling savePreview on this repository fails at once instead of
        // storing anything.
        throw new UnsupportedOperationException("Network repo is not in charge of such thing");
    }

    @Override
    public io.reactivex.Observable<ProjectTemplatePreview> getTemplatePreview(String templateId) {
        return getProjectApi().getTemplatePreview(templateId);
    }

    @Override
    public io.reactivex.Observable<List<ProjectTemplate>> getTemplates(String tabId) {
        return getProjectApi().getTemplates(tabId);
    }

    @Override
    public io.reactivex.Observable<List<ProjectTemplate>> getTemplateList(String locale) {
        // Converts each ProjectTemplate2 in the result to a ProjectTemplate in the same order; an
        // empty result gives an empty list.
        return getProjectApi().getTemplateList(locale).map((response) -> {
            List<ProjectTemplate> list = new ArrayList<>();
            for (ProjectTemplate2 template : response.getResult()) {
                list.add(template.toProjectTemplate());
            }
            return list;
        });
    }
}
