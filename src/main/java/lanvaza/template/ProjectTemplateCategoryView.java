/*
 * Screen contract for the template category list: setup, loading, empty, list and error states,
 * driven by ProjectTemplateCategoryPresenter.
 */
package lanvaza.template;

import com.lanvaza.lanvaza.view.BaseView;

import com.lanvaza.model.ProjectTemplateCategory;

import java.util.List;

public interface ProjectTemplateCategoryView extends BaseView {
    void showCategories(List<ProjectTemplateCategory> categories);
    void hideLoading();
    void showEmpty();
    void initView();

    void showErrorMessage(Throwable throwable);
}
