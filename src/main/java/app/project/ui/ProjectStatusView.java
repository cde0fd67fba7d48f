/*
 * Callbacks for the outcome of saving project status settings.
 */
package app.project.ui;

import com.lanvaza.lanvaza.view.BaseView;

public interface ProjectStatusView extends BaseView {

    void onSaveSuccess();

    void showError();

}
