/*
 * Callbacks the CategoryPresenter invokes on the main thread with category results or failures.
 */
package entry;

import com.lanvaza.lanvaza.view.BaseView;

import com.lanvaza.model.EntryCategory;

import java.util.List;

public interface CategoryView extends BaseView {

    void showCategories(List<EntryCategory> categoryList);

    void onCategoriesError();

    void onCategoryCreated(EntryCategory entryCategory);

    void onCreateCategoryError();
}
