/*
 * Loads project templates, template categories and template previews for an organization or
 * workspace. The template and category paths run the same steps in order: a grayscale lookup on
 * USE_WORKSPACE, a blocking binding check for the organization, then a repository fetch whose
 * filter string buildUsageParams builds from workspace kind, binding state and device language. A
 * failed binding check turns into false. The two template-list paths also turn any later error
 * into a logged empty list. Previews get their applications reordered before they reach the
 * subscriber.
 */
package com.lanvaza.logic;

import com.lanvaza.app.AppWrapper;
import com.lanvaza.domain.grayscale.GrayscaleKey;
import com.lanvaza.domain.grayscale.GrayscaleService;
import com.lanvaza.model.Organization;
import com.lanvaza.model.Project;
import com.lanvaza.model.ProjectTemplate;
import com.lanvaza.model.ProjectTemplateCategory;
import com.lanvaza.model.ProjectTemplatePreview;
import com.lanvaza.model.request.AddTemplateProjectReq;
import com.lanvaza.model.response.CheckBindDingTalkResp;
import com.lanvaza.model.response.ProjectTemplateCategoryModel;
import com.lanvaza.repo.DingTalkCheckRepo;
import com.lanvaza.repo.ProjectTemplateRepo;
import com.lanvaza.repo.RepoFactory;
import com.lanvaza.utils.Logger;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Single;
import io.reactivex.SingleSource;
import io.reactivex.internal.operators.single.SingleJust;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ProjectTemplateLogic {
    private static final String logTag = "ProjectTemplateLogic";
    /**
     * Shared by the three binding checks; templateRepo is assigned in the constructor from the
     * factory.
     */
    private final DingTalkCheckRepo dingTalkRepo = RepoFactory.getDingTalkCheckRepo();
    private ProjectTemplateRepo templateRepo;

    public ProjectTemplateLogic() {
        templateRepo = RepoFactory.getProjectTemplateRepo();
    }

    public Observable<Project> addTemplateProject(AddTemplateProjectReq projectMessage) {
        return templateRepo.createProjectFromTemplate(projectMessage);
    }

    /**
     * A null template gives false; otherwise either a "scrum" template type or a "taskflow" normal
     * type is enough.
     */
    public static boolean isScrumOrTaskflow(ProjectTemplate template) {
        if (template == null) return false;
        return "scrum".equals(template.getProTemplateType()) || "taskflow".equals(template.getNormalType());
    }

    public Single<List<ProjectTemplate>> getWorkspaceTemplates(final String organizationId) {
        // singleOrError in fetchTemplatesSingle makes the repository stream fail unless it emits
        // exactly one list. That failure, like any other in the chain, is logged and replaced by
        // an empty list.
        return GrayscaleService.INSTANCE.hitGrayscaleWith(GrayscaleKey.USE_WORKSPACE, null, it -> "true".equals(it.getValue()))
                .flatMap(it -> checkDingTalkBindingById(organizationId, false))
                .flatMap(bindingStatus -> fetchTemplatesSingle(organizationId, bindingStatus))
                .doOnError(e -> Logger.error(logTag, e.getMessage(), e))
                .onErrorReturn(e -> new ArrayList<>());
    }

    /**
     * blockingGet waits on the calling thread for the repository answer. Any exception, including
     * one from a null response, yields false, so the chain goes on as for an unbound organization.
     */
    private SingleSource<Boolean> checkDingTalkBindingById(String orgId, boolean isDingTalk) throws Exception {
        try {
            CheckBindDingTalkResp bindResult = dingTalkRepo
                    .checkBindDingTalk(orgId)
                    .blockingGet();
            return new SingleJust<Boolean>(bindResult.isBindDD());
        } catch (Exception e) {
            return new SingleJust<Boolean>(false);
        }
    }

    private SingleSource<List<ProjectTemplate>> fetchTemplatesSingle(String organizationId, boolean isDingTalk) throws Exception {
        String param = buildUsageParams(organizationId, isDingTalk);
        return templateRepo.getTemplates(param).singleOrError();
    }

    public Observable<ProjectTemplatePreview> getTemplatePreview(final String templateId) {
        // doOnNext reorders each preview's applications in place before the preview is passed
        // downstream.
        return templateRepo.getTemplatePreview(templateId)
                .doOnNext(preview -> sortPreviewApplications(preview));
    }

    private void sortPreviewApplications(ProjectTemplatePreview preview) throws Exception {
        preview.setApplications(sortApplications(preview.getApplications()));
    }

    /**
     * Type 1 applications sorted by order come first, then type 0, then type 2.
     */
    private List<Project.Application> sortApplications(List<Project.Application> applications) {
        List<Project.Application> sortedApplications = new ArrayList<>();
        List<Project.Application> highApplications = new ArrayList<>();
        List<Project.Application> highArchivedApplications = new ArrayList<>();
        List<Project.Application> normalArchivedApplications = new ArrayList<>();

        // applications must be non-null, and types other than 0, 1 and 2 are dropped. Example:
        // types 0, 1 (order 5), 2, 1 (order 2) and 3 become 1 (order 2), 1 (order 5), 0, 2.
        for (Project.Application application : applications) {
            if (application.getType() == 0) {
                normalArchivedApplications.add(application);
            }

            if (application.getType() == 1) {
                highApplications.add(application);
            }

            if (application.getType() == 2) {
                highArchivedApplications.add(application);
            }
        }

        // Collections.sort is stable, so type 1 entries with equal order keep their input order;
        // types 0 and 2 are never sorted and stay in input order.
        Collections.sort(highApplications, (app1, app2) -> Integer.compare(app1.getOrder(), app2.getOrder()));
        sortedApplications.addAll(highApplications);
        sortedApplications.addAll(normalArchivedApplications);
        sortedApplications.addAll(highArchivedApplications);
        return sortedApplications;
    }

    public Observable<List<ProjectTemplateCategory>> getTemplateCategories(final Organization organization) {
        // A null organization gives a stream that completes without emitting.
        if (organization == null) return Observable.empty();
        // There is no onErrorReturn here, so errors from the grayscale lookup or the category
        // fetch reach the subscriber; only failures inside the binding check turn into false.
        return GrayscaleService.INSTANCE.hitGrayscaleWith(GrayscaleKey.USE_WORKSPACE, null, it -> "true".equals(it.getValue()))
                .flatMap(it -> checkDingTalkBinding(organization, false))
                .flatMapObservable(isDingTalk -> fetchTemplateCategories(organization, isDingTalk));
    }

    private Observable fetchTemplateCategories(Organization organization, boolean isDingTalk) throws Exception {
        String param = buildUsageParams(organization.get_id(), isDingTalk);
        return templateRepo.getTemplateCategories(organization.get_id(), param, true)
                .map(categoryModelList -> {
                    List<ProjectTemplateCategory> categoryList = new ArrayList<>();
                    for (ProjectTemplateCategoryModel categoryModel : categoryModelList) {
                        ProjectTemplateCategory category = new ProjectTemplateCategory();
                        category.setName(categoryModel.getName());
                        category.setProjectTemplates(categoryModel.getProjectTemplates());
                        categoryList.add(category);
                    }
                    Collections.sort(categoryList, (category, t1) -> Integer.compare(ProjectTemplate.TemplateNameType.getCategoryOrdinal(category.getName()),
                            ProjectTemplate.TemplateNameType.getCategoryOrdinal(t1.getName())));
                    return categoryList;
                });
    }

    /**
     * Example: a personal workspace id, a bound organization and an English device locale give
     * "usage:personal,bindDD:yes,lang:en". The language is read from the app context's current
     * configuration on every call.
     */
    private String buildUsageParams(String orgId, boolean isDingTalk) {
        String usage = "usage:" + (OrganizationLogic.isPersonalWorkspaceId(orgId) ? "personal" : "organization");
        String bindDD = "bindDD:" + (isDingTalk ? "yes" : "no");
        String lang = "lang:" + AppWrapper.getInstance().getContext().getResources().getConfiguration().locale.getLanguage();
        return new StringBuilder()
                .append(usage)
                .append(",").append(bindDD)
                .append(",").append(lang)
                .toString();
    }

    /**
     * Blocks for the repository answer and maps any failure to false, including one from a null
     * organization or a null response.
     */
    private SingleSource<Boolean> checkDingTalkBinding(Organization organization, boolean isDingTalk) throws Exception {
        try {
            CheckBindDingTalkResp bindResult = dingTalkRepo
                    .checkBindDingTalk(organization.get_id())
                    .blockingGet();
            return new SingleJust<Boolean>(bindResult.isBindDD());
        } catch (Exception e) {
            return new SingleJust<Boolean>(false);
        }
    }

    public Observable<List<ProjectTemplate>> getTemplatesByCategory(String categoryName) {
        return templateRepo.getTemplateList(categoryName);
    }

    public Observable<List<ProjectTemplate>> getOrganizationTemplates(Organization organization) {
        // Follows the same steps as getWorkspaceTemplates, but the repository stream is used as an
        // Observable, so it may emit several lists; any error ends with one logged empty list.
        return GrayscaleService.INSTANCE.hitGrayscaleWith(GrayscaleKey.USE_WORKSPACE, null, it -> "true".equals(it.getValue()))
                .flatMap(it -> checkDingTalkBindingForOrg(organization, false))
                .flatMapObservable(isDingTalk -> fetchProjectTemplates(organization, isDingTalk))
                .doOnError(e -> Logger.error(logTag, e.getMessage(), e))
                .onErrorReturn(e -> new ArrayList<>());
    }

    /**
     * The same blocking check as checkDingTalkBinding: a thrown exception or a null response
     * yields false.
     */
    private SingleSource<Boolean> checkDingTalkBindingForOrg(Organization organization, boolean isDingTalk) throws Exception {
        try {
            CheckBindDingTalkResp bindResult = dingTalkRepo
                    .checkBindDingTalk(organization.get_id())
                    .blockingGet();
            return new SingleJust<Boolean>(bindResult.isBindDD());
        } catch (Exception e) {
            return new SingleJust<Boolean>(false);
        }
    }

    private ObservableSource<List<ProjectTemplate>> fetchProjectTemplates(Organization organization, boolean isDingTalk) throws Exception {
        String param = buildUsageParams(organization.get_id(), isDingTalk);
        return templateRepo.getTemplates(param);
    }
}
