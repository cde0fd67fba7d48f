/*
 * Loads project templates, template categories and previews from the template service, and creates
 * projects from templates. The template and category lookups share one chain: they evaluate a
 * grayscale config into a Boolean, then ask the binding service whether the workspace or
 * organization is bound. A request key built from that answer is then sent to the template
 * service. Previews have their applications reordered before they reach callers, and categories
 * are converted from response models and sorted. Failures in the workspace and organization
 * template lists are logged and turned into empty lists, while category and preview failures reach
 * the caller.
 */
package app.core;

import com.lanvaza.domain.grayscale.GrayscaleKey;
import com.lanvaza.domain.grayscale.GrayscaleService;
import com.lanvaza.logic.OrganizationLogic;
import com.lanvaza.model.GrayscaleConfig;
import com.lanvaza.model.Organization;
import com.lanvaza.model.Project;
import com.lanvaza.model.ProjectTemplate;
import com.lanvaza.model.ProjectTemplateCategory;
import com.lanvaza.model.ProjectTemplatePreview;
import com.lanvaza.model.request.AddTemplateProjectReq;
import com.lanvaza.model.response.ProjectTemplateCategoryModel;
import com.lanvaza.utils.LogUtils;

import io.reactivex.ObservableSource;
import io.reactivex.SingleSource;
import io.reactivex.internal.operators.single.SingleJust;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

import appcontext.AppContextHolder;

import api2.DingTalkService;
import api2.ProjectTemplateService;
import api2.ServiceLocator;

public class ProjectTemplateRepository {

    /**
     * Log tag shared by both error loggers below.
     */
    private static final String TAG = "m5";

    /**
     * Both service clients are taken from ServiceLocator when the repository is constructed. This
     * one only answers the binding checks.
     */
    private final DingTalkService dingTalkApi = ServiceLocator.getDingTalkService();

    private ProjectTemplateService templateApi = ServiceLocator.getProjectTemplateService();

    public io.reactivex.Observable<Project> addTemplateProject(final AddTemplateProjectReq request) {
        return templateApi.createProjectFromTemplate(request);
    }

    public io.reactivex.Single<List<ProjectTemplate>> getAvailableTemplates(
            final String workspaceId) {
        // Any error along the chain is logged and then replaced by an empty list, so subscribers
        // never see onError. This includes the error singleOrError raises when the template call
        // emits nothing or emits more than once.
        return GrayscaleService.INSTANCE.hitGrayscaleWith(GrayscaleKey.USE_WORKSPACE, null, grayscaleConfig -> isGrayscaleOn(grayscaleConfig))
                .flatMap(isOpen -> isDingTalkBound(workspaceId, isOpen))
                .flatMap(bindingDingTalk -> loadTemplatesByWorkspace(workspaceId, bindingDingTalk))
                .doOnError(e -> logError(e))
                .onErrorReturn(throwable -> emptyListOnError(throwable));
    }

    public io.reactivex.Observable<ProjectTemplatePreview> getTemplatePreview(final String id) {
        // The preview's application list is replaced as each preview passes, so subscribers
        // already receive the reordered list.
        return templateApi.getTemplatePreview(id).doOnNext(preview -> sortApplications(preview));
    }

    public io.reactivex.Observable<List<ProjectTemplateCategory>> getOrgTemplateCategories(Organization organization) {
        // A null organization yields an empty stream, so it never reaches the get_id() calls
        // further down.
        if (organization == null) {
            return io.reactivex.Observable.empty();
        }
        // There is no error handling here, so a failed binding check result or category call
        // reaches the subscriber as onError.
        return GrayscaleService.INSTANCE.hitGrayscaleWith(GrayscaleKey.USE_WORKSPACE, null, grayscaleConfig -> isTemplateGrayscaleOn(grayscaleConfig))
                .flatMap(isOpen -> isDingTalkBoundForOrg(organization, isOpen))
                .flatMapObservable(bindingDingTalk -> loadOrgCategories(organization, bindingDingTalk));
    }

    public io.reactivex.Observable<List<ProjectTemplate>> getOrgTemplates(final Organization organization) {
        // Unlike getAvailableTemplates, every list the template call emits is passed on. An error
        // becomes one empty list after being logged.
        return GrayscaleService.INSTANCE.hitGrayscaleWith(GrayscaleKey.USE_WORKSPACE, null, grayscaleConfig -> isOrgGrayscaleOn(grayscaleConfig))
                .flatMap(isOpen -> hasBoundDingTalk(organization, isOpen))
                .flatMapObservable(bindingDingTalk -> loadOrgTemplatesOnce(organization, bindingDingTalk))
                .doOnError(e -> logOrgError(e))
                .onErrorReturn(throwable -> emptyOrgListOnError(throwable));
    }

    public io.reactivex.Observable<List<ProjectTemplate>> getUserTemplates(String id) {
        return templateApi.getRecommendedTemplates(id);
    }

    public static boolean isScrumOrTaskflow(ProjectTemplate template) {
        if (template == null) {
            return false;
        }
        // Either field alone is enough: a template whose pro type is scrum matches whatever its
        // normal type is. A null template never matches.
        return "scrum".equals(template.getProTemplateType()) || "taskflow".equals(template.getNormalType());
    }

    private static Boolean isGrayscaleOn(GrayscaleConfig grayscaleConfig) {
        // Only the exact string true counts as on, so a null value, "TRUE" or "1" all count as
        // off.
        return Boolean.valueOf("true".equals(grayscaleConfig.getValue()));
    }

    private SingleSource<Boolean> isDingTalkBound(String workspaceId, Boolean isOpen) throws Exception {
        try {
            // Blocks the calling thread until the binding check answers. Any exception, including
            // one rethrown by blockingGet, is treated as not bound, so the template request still
            // goes out with bindDD:no.
            return new SingleJust<>(this.dingTalkApi.checkBindDingTalk(workspaceId).blockingGet().isBindDD());
        } catch (Exception error) {
            return new SingleJust<>(Boolean.FALSE);
        }
    }

    private SingleSource<List<ProjectTemplate>> loadTemplatesByWorkspace(String workspaceId, Boolean bindingDingTalk) throws Exception {
        // singleOrError turns the template observable into a Single, so the chain above sees
        // exactly one list or an error.
        return this.templateApi.getProjectTemplates(buildRequestKey(workspaceId, bindingDingTalk.booleanValue())).singleOrError();
    }

    private static void logError(Throwable error) throws Exception {
        LogUtils.error(TAG, error.getMessage(), error);
    }

    /**
     * A new mutable list is built on each error, so callers never share the fallback instance.
     */
    private static List emptyListOnError(Throwable error) throws Exception {
        return new ArrayList();
    }

    private void sortApplications(ProjectTemplatePreview preview) throws Exception {
        // Applications whose type is not 0, 1 or 2 are left out of the replacement list.
        preview.setApplications(orderApplicationsByType(preview.getApplications()));
    }

    private static Boolean isTemplateGrayscaleOn(GrayscaleConfig grayscaleConfig) {
        return Boolean.valueOf("true".equals(grayscaleConfig.getValue()));
    }

    /**
     * Same blocking check as isDingTalkBound, keyed by the organization id; any failure counts as
     * not bound.
     */
    private SingleSource<Boolean> isDingTalkBoundForOrg(Organization organization, Boolean isOpen) throws Exception {
        try {
            return new SingleJust<>(this.dingTalkApi.checkBindDingTalk(organization.get_id()).blockingGet().isBindDD());
        } catch (Exception error) {
            return new SingleJust<>(Boolean.FALSE);
        }
    }

    private io.reactivex.Observable<List<ProjectTemplateCategory>> loadOrgCategories(Organization organization, Boolean bindingDingTalk) throws Exception {
        // The organization id is sent both as its own argument and inside the request key.
        return this.templateApi.getTemplateCategories(organization.get_id(), buildRequestKey(organization.get_id(), bindingDingTalk.booleanValue()), true)
                .map(categoryModels -> toCategories(categoryModels));
    }

    private static Boolean isOrgGrayscaleOn(GrayscaleConfig grayscaleConfig) {
        return Boolean.valueOf("true".equals(grayscaleConfig.getValue()));
    }

    /**
     * Same blocking check keyed by the organization id, again falling back to not bound on any
     * exception.
     */
    private SingleSource<Boolean> hasBoundDingTalk(Organization organization, Boolean isOpen) throws Exception {
        try {
            return new SingleJust<>(this.dingTalkApi.checkBindDingTalk(organization.get_id()).blockingGet().isBindDD());
        } catch (Exception error) {
            return new SingleJust<>(Boolean.FALSE);
        }
    }

    private ObservableSource<List<ProjectTemplate>> loadOrgTemplatesOnce(Organization organization, Boolean bindingDingTalk) throws Exception {
        // The template observable is returned as is, without singleOrError, so it may emit several
        // lists.
        return this.templateApi.getProjectTemplates(buildRequestKey(organization.get_id(), bindingDingTalk.booleanValue()));
    }

    private static void logOrgError(Throwable error) throws Exception {
        LogUtils.error(TAG, error.getMessage(), error);
    }

    private static List emptyOrgListOnError(Throwable error) throws Exception {
        return new ArrayList();
    }

    /**
     * Only the name and template list are copied from each model. The categories are then sorted
     * in ascending order by the ordinal TemplateNameType gives each name. Collections.sort is
     * stable, so categories with equal ordinals keep their response order, and an empty input
     * gives an empty list.
     */
    private static List toCategories(List list) throws Exception {
        ArrayList categories = new ArrayList();
        Iterator it = list.iterator();
        while (it.hasNext()) {
            ProjectTemplateCategoryModel model = (ProjectTemplateCategoryModel) it.next();
            ProjectTemplateCategory category = new ProjectTemplateCategory();
            category.setName(model.getName());
            category.setProjectTemplates(model.getProjectTemplates());
            categories.add(category);
        }
        Collections.sort(categories, new Comparator<ProjectTemplateCategory>() {
            @Override
            public int compare(ProjectTemplateCategory category1, ProjectTemplateCategory category2) {
                return compareCategories(category1, category2);
            }
        });
        return categories;
    }

    private static int compareCategories(ProjectTemplateCategory category1, ProjectTemplateCategory category2) {
        // Integer.compare is used rather than subtraction, so ordinals at either end of the int
        // range cannot overflow the comparison.
        return Integer.compare(ProjectTemplate.TemplateNameType.getCategoryOrdinal(category1.getName()), ProjectTemplate.TemplateNameType.getCategoryOrdinal(category2.getName()));
    }

    private static int compareApplicationOrder(Project.Application app1, Project.Application app2) {
        return Integer.compare(app1.getOrder(), app2.getOrder());
    }

    /**
     * Groups applications into three buckets by type and joins them as follows: type 1 sorted by
     * order, then type 0 and type 2 in input order. For example, types [0, 2, 1 with order 5, 1
     * with order 2] come out as [1 with order 2, 1 with order 5, 0, 2].
     */
    private List<Project.Application> orderApplicationsByType(List<Project.Application> apps) {
        List<Project.Application> resultList = new ArrayList<>();
        List<Project.Application> productOrder = new ArrayList<>();
        List<Project.Application> productUnaddable = new ArrayList<>();
        List<Project.Application> productFree = new ArrayList<>();
        Iterator it = apps.iterator();
        while (it.hasNext()) {
            Project.Application auth = (Project.Application) it.next();
            if (auth.getType() == 0) {
                productFree.add(auth);
            }
            if (auth.getType() == 1) {
                productOrder.add(auth);
            }
            if (auth.getType() == 2) {
                productUnaddable.add(auth);
            }
        }
        // Only the type 1 bucket is sorted, and since the sort is stable, equal orders keep their
        // input sequence.
        Collections.sort(productOrder, new Comparator<Project.Application>() {
            @Override
            public int compare(Project.Application application1, Project.Application application2) {
                return compareApplicationOrder(application1, application2);
            }
        });
        resultList.addAll(productOrder);
        resultList.addAll(productFree);
        resultList.addAll(productUnaddable);
        return resultList;
    }

    /**
     * The key records the workspace kind, the binding answer and the current UI language. For
     * example, a personal workspace that is bound, on an English locale, gives
     * usage:personal,bindDD:yes,lang:en.
     */
    private String buildRequestKey(String workspaceId, boolean bindingDingTalk) {
        StringBuilder sbr = new StringBuilder();
        sbr.append("usage:");
        sbr.append(OrganizationLogic.isPersonalWorkspaceId(workspaceId) ? "personal" : "organization");
        sbr.append(",bindDD:");
        sbr.append(bindingDingTalk ? "yes" : "no");
        // The language is read from the app context's configuration on each call, so a change of
        // app language changes later keys.
        return sbr.append(",lang:").append(AppContextHolder.getInstance().getAppContext().getResources().getConfiguration().locale.getLanguage()).toString();
    }

    public ProjectTemplateRepository() {
    }

}
