/*
 * Serves project templates from a network repository but reads template previews cache-first.
 * getTemplatePreview tries the database repository, falls back to the network, and writes each
 * network preview into the database through savePreview. Categories, template lists and project
 * creation go to the network only.
 */
package com.lanvaza.repoimpl;

import com.lanvaza.model.Project;
import com.lanvaza.model.ProjectTemplate;
import com.lanvaza.model.ProjectTemplatePreview;
import com.lanvaza.model.request.AddTemplateProjectReq;
import com.lanvaza.model.response.ProjectTemplateCategoryModel;
import com.lanvaza.repo.ProjectTemplateRepo;
import com.lanvaza.repoimpl.db.ProjectTemplateDbImpl;
import com.lanvaza.repoimpl.network.ProjectTemplateNetworkImpl;

import io.reactivex.Observable;

import java.util.List;

public class ProjectTemplateRepoImpl implements ProjectTemplateRepo {
    private final ProjectTemplateRepo networkRepo = new ProjectTemplateNetworkImpl();
    /**
     * This repository is used only for storing and looking up previews; no other method touches
     * it.
     */
    private final ProjectTemplateRepo dbRepo = new ProjectTemplateDbImpl();

    @Override
    public Observable<List<ProjectTemplateCategoryModel>> getTemplateCategories(String projectUrl,
                                                                                String locale,
                                                                                boolean officialAllow) {
        return networkRepo.getTemplateCategories(projectUrl, locale, officialAllow);
    }

    @Override
    public void savePreview(ProjectTemplatePreview preview, String locale) {
        dbRepo.savePreview(preview, locale);
    }

    @Override
    public Observable<ProjectTemplatePreview> getTemplatePreview(String projectUrl) {
        // doOnNext runs before the preview is emitted, so the preview is stored before the
        // subscriber receives it. A failure while saving becomes an error on this observable.
        Observable<ProjectTemplatePreview> networkObservable = networkRepo.getTemplatePreview(projectUrl).
                doOnNext((preview) -> {
                    cachePreview(projectUrl, preview);
                });
        // concat subscribes to the network only after the database observable completes without
        // emitting, and firstElement stops at the first preview. A database hit therefore means no
        // network request, and a database error ends the stream without trying the network.
        return Observable.concat(dbRepo
                        .getTemplatePreview(projectUrl),
                networkObservable).
                firstElement().toObservable();
    }

    @Override
    public Observable<List<ProjectTemplate>> getTemplates(String category) {
        return networkRepo.getTemplates(category);
    }

    /**
     * The method is declared to throw Exception so that it can be called from the doOnNext
     * consumer.
     */
    private void cachePreview(String projectUrl, ProjectTemplatePreview preview) throws Exception {
        savePreview(preview, projectUrl);
    }


    /**
     * 创建项目
     *
     * @param templateReq 项目数据模型
     */
    @Override
    public Observable<Project> createProjectFromTemplate(AddTemplateProjectReq templateReq) {
        return networkRepo.createProjectFromTemplate(templateReq);
    }

    @Override
    public Observable<List<ProjectTemplate>> getTemplateList(String category) {
        return networkRepo.getTemplateList(category);
    }
}
