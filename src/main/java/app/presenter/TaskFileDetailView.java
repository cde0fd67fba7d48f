/*
 * Callbacks through which the detail presenter shows a project, an empty state, load completion
 * and fetch errors.
 */
package app.presenter;

import com.lanvaza.model.Project;
import com.lanvaza.lanvaza.common.PromptView;

public interface TaskFileDetailView extends PromptView {

    void showProjectInfo(Project project);

    void showEmptyState();

    void onFileLoaded();

    void showError(Throwable throwable);
}
