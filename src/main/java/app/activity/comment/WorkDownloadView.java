/*
 * Callbacks through which WorkDownloadPresenter delivers work pages, load errors, share failures
 * and download prompts.
 */
package app.activity.comment;

import com.lanvaza.lanvaza.view.BaseView;

import com.lanvaza.model.Work;

import java.util.List;

public interface WorkDownloadView extends BaseView {
    void showWorks(List<Work> works, boolean next);

    void showLoadError(boolean next);

    void showShareFailed();

    void showDownloadPrompt();
}
