/*
 * Creates and lists a project's entry categories through an EntryRepository, and delivers each
 * result or failure to the CategoryView on the main thread.
 */
package entry;

import com.lanvaza.lanvaza.common.BasePresenter;
import com.lanvaza.utils.LogUtils;

import app.core.EntryRepository;

import schedulers.SchedulerProvider;

public class CategoryPresenter extends BasePresenter {
    private final CategoryView view;
    /**
     * Package-visible and built in the constructor; every request here goes through it.
     */
    EntryRepository categoryRepository;

    public CategoryPresenter(CategoryView view) {
        this.view = view;
        this.categoryRepository = new EntryRepository();
    }

    public void createCategory(String projectId, int color, String name) {
        // Passes the three arguments to getEntryCategory; success goes to onCategoryCreated, and a
        // failure is logged and reported.
        categoryRepository.getEntryCategory(projectId, color, name).observeOn(SchedulerProvider.mainThread()).subscribe(this.view::onCategoryCreated, this::onCreateCategoryError);
    }

    private void onCreateCategoryError(Throwable e) throws Exception {
        LogUtils.error("entry", "createCategory", e);
        view.onCreateCategoryError();
    }

    public void loadCategories(String projectId) {
        // The list goes straight to showCategories; on failure the view is told before the error
        // is logged.
        categoryRepository.getEntryCategories(projectId).observeOn(SchedulerProvider.mainThread()).subscribe(this.view::showCategories, this::onGetAllCategoryError);
    }

    private void onGetAllCategoryError(Throwable e) throws Exception {
        view.onCategoriesError();
        LogUtils.error("entry", "getAllCategory", e);
    }
}
