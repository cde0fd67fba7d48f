package app.project.ui;

import mvp.BaseView;

/**
 * Outcome callbacks for saving project status settings.
 */
public interface ProjectStatusView extends BaseView {

    void onSaveSuccess();

    void showError();

}
