/*
 * Runs an entry screen's requests against an EntryRepository and a ProjectGroup and reports each
 * outcome to an EntryView on the main thread. Entry updates, date changes, tag updates and
 * category loads each map to a success callback and an error callback, and their failures are also
 * logged. Tag updates also show a progress bar for the length of the request. Project tags and
 * entry tags both end in the view's showTags.
 */
package entry;

import com.lanvaza.model.Entry;
import com.lanvaza.model.EntryCategory;
import com.lanvaza.model.Tag;
import com.lanvaza.model.response.UpdateTagResponse;
import com.lanvaza.lanvaza.common.BasePresenter;
import com.lanvaza.utils.LogUtils;

import app.core.EntryRepository;
import app.core.ProjectGroup;

import java.util.Date;
import java.util.List;

import schedulers.SchedulerProvider;

public class EntryPresenter extends BasePresenter {
    private EntryView view;
    private EntryRepository entryRepository;
    /**
     * Serves only loadTags, for the project's tag list.
     */
    private ProjectGroup tagRepository;

    public EntryPresenter(EntryView view) {
        this.view = view;
        this.entryRepository = new EntryRepository();
        this.tagRepository = new ProjectGroup();
    }

    public void updateEntry(String entryId, String date, String title, String note, String boundToObjectId) {
        // Forwards all five values to the repository's createEntry; the emitted entry goes to
        // onEntryUpdated.
        entryRepository.createEntry(entryId, date, title, note, boundToObjectId).observeOn(SchedulerProvider.mainThread()).subscribe(this::onUpdateSuccess, this::onUpdateError);
    }

    private void onUpdateSuccess(Entry entry) throws Exception {
        this.view.onEntryUpdated(entry);
    }

    private void onUpdateError(Throwable e) throws Exception {
        LogUtils.error("entry", "update", e);
        this.view.onUpdateError();
    }

    public void updateEntryDate(String entryId, Date newDate) {
        // The repository's getEntriesByDate yields the entry passed to onUpdateDateSuccess.
        entryRepository.getEntriesByDate(entryId, newDate).observeOn(SchedulerProvider.mainThread()).subscribe(this::onUpdateDateSuccess, this::onUpdateDateError);
    }

    private void onUpdateDateSuccess(Entry entry) throws Exception {
        this.view.onUpdateDateSuccess(entry);
    }

    private void onUpdateDateError(Throwable e) throws Exception {
        this.view.onUpdateDateError();
        LogUtils.error("entry", "updateDate", e);
    }

    public void updateTags(String entryId, String[] tagIds) {
        // Shown before subscribing so it is visible for the whole request.
        view.showProgressBar();
        // doOnTerminate dismisses the bar on both success and failure.
        entryRepository.updateTags(entryId, tagIds).observeOn(SchedulerProvider.mainThread()).doOnTerminate(this::hideLoading).subscribe(this::onUpdateTagsSuccess, this::onUpdateTagsError);
    }

    private void hideLoading() throws Exception {
        view.dismissProgressBar();
    }

    private void onUpdateTagsSuccess(UpdateTagResponse updateTagResponse) throws Exception {
        this.view.onTagsUpdated(updateTagResponse);
    }

    private void onUpdateTagsError(Throwable e) throws Exception {
        this.view.onUpdateTagsError();
        LogUtils.error("entry", "updateTags", e);
    }

    public void loadCategories(String projectId, String organizationId) {
        entryRepository.findEntryCategory(projectId, organizationId).observeOn(SchedulerProvider.mainThread()).subscribe(this::onCategoryLoaded, this::onCategoriesError);
    }

    private void onCategoryLoaded(EntryCategory entryCategory) throws Exception {
        view.showCategory(entryCategory);
    }

    private void onCategoriesError(Throwable e) throws Exception {
        LogUtils.error("entry", "getEntryCategories", e);
        this.view.onCategoriesError();
    }

    public void loadTags(String projectId) {
        // Failures only print a stack trace; the view is not told.
        this.tagRepository.getProjectTagList(projectId).observeOn(SchedulerProvider.mainThread()).subscribe(this::onTagsLoaded, EntryPresenter::printError);
    }

    private static void printError(Throwable e) throws Exception {
        e.printStackTrace();
    }

    private void onTagsLoaded(List<Tag> tags) throws Exception {
        this.view.showTags(tags);
    }

    public void loadEntryTags(String entryId) {
        // Delivers to the same showTags that loadTags uses.
        this.entryRepository.getEntryTags(entryId).observeOn(SchedulerProvider.mainThread()).doOnSuccess(view::showTags).subscribe();
    }
}
