/*
 * Screen contract for a template preview: shows the template, then its loaded preview with a
 * scrum/taskflow flag, or the load error.
 */
package lanvaza.template;

import com.lanvaza.lanvaza.view.BaseView;

import com.lanvaza.model.ProjectTemplate;
import com.lanvaza.model.ProjectTemplatePreview;

public interface ProjectTemplatePreviewView extends BaseView {
    void showTemplate(ProjectTemplate template);

    void showPreview(ProjectTemplatePreview preview, boolean isScrumOrTaskflow);

    void showErrorMessage(Throwable throwable);
}
