/*
 * Contract the project preview screen implements: full preview display, save failure, empty state,
 * partial custom field refresh and a no-change signal.
 */
package app.project.ui;

import com.lanvaza.model.CustomField;
import com.lanvaza.model.Project;
import com.lanvaza.model.customfield.ProjectPreviewData;

import java.util.List;

import callback.ListCallback;

public interface ProjectPreviewView extends ListCallback {

    void showProjectPreview(Project project, ProjectPreviewData previewData, boolean editable);

    void showSaveError();

    void showEmptyState();

    void updateCustomFields(Project project, List<CustomField> customFields);

    void onNoChange();
}
