/*
 * Fetches an organization's project template categories and drives the view's empty, list and
 * error states. start prepares the view before loading, and results are observed on the main
 * thread so the callbacks touch the view there.
 */
package lanvaza.template;

import com.lanvaza.model.Organization;
import com.lanvaza.model.ProjectTemplateCategory;
import com.lanvaza.lanvaza.common.BasePresenter;
import com.lanvaza.utils.LogUtils;

import app.core.ProjectTemplateRepository;

import java.util.List;

import schedulers.SchedulerProvider;

public class ProjectTemplateCategoryPresenter extends BasePresenter {
    private static final String TAG = "c";

    protected ProjectTemplateCategoryView view;
    protected ProjectTemplateRepository repository;
    protected Organization organization;

    public ProjectTemplateCategoryPresenter(ProjectTemplateCategoryView view, Organization organization) {
        this.view = view;
        this.repository = new ProjectTemplateRepository();
        this.organization = organization;
    }

    private void loadCategories() {
        repository.getOrgTemplateCategories(organization)
                .observeOn(SchedulerProvider.mainThread())
                .subscribe(categories -> onCategoriesLoaded(categories), error -> onLoadError(error));
    }

    /**
     * An empty result shows the empty state instead of an empty category list.
     */
    private void onCategoriesLoaded(List<ProjectTemplateCategory> categories) throws Exception {
        if (categories.isEmpty()) {
            view.showEmpty();
        } else {
            view.showCategories(categories);
        }
    }

    /**
     * The error path ends by hiding the loading indicator so it does not stay on screen.
     */
    private void onLoadError(Throwable throwable) throws Exception {
        LogUtils.debug(TAG, throwable);
        view.showErrorMessage(throwable);
        view.hideLoading();
    }

    @Override
    public void start() {
        super.start();
        view.initView();
        loadCategories();
    }
}
