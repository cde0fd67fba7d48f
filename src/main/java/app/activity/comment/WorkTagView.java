/*
 * Callbacks WorkTagPresenter invokes on the main thread: tag lists, updated tag ids, a reloaded
 * work and errors.
 */
package app.activity.comment;

import com.lanvaza.lanvaza.view.BaseView;

import com.lanvaza.model.Tag;
import com.lanvaza.model.Work;

import java.util.List;

public interface WorkTagView extends BaseView {
    public void showWorkTags(List<Tag> tags);

    public void showRenamedWork(Work work);

    public void showError(Throwable throwable);

    void showTags(String[] tagIds);
}
