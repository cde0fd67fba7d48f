/*
 * Callbacks the EntryPresenter invokes on the main thread: success and error methods for updates,
 * date changes, tag changes and category loads, progress bar control around tag updates, and tag
 * list display.
 */
package entry;

import com.lanvaza.model.Entry;
import com.lanvaza.model.EntryCategory;
import com.lanvaza.model.Tag;
import com.lanvaza.model.response.UpdateTagResponse;

import java.util.List;

public interface EntryView {

    void onEntryUpdated(Entry entry);

    void onUpdateError();

    void onUpdateDateSuccess(Entry entry);

    void onUpdateDateError();

    void onTagsUpdated(UpdateTagResponse updateTagResponse);

    void onUpdateTagsError();

    void showCategory(EntryCategory entryCategory);

    void onCategoriesError();

    void showProgressBar();

    void dismissProgressBar();

    void showTags(List<Tag> tags);
}
