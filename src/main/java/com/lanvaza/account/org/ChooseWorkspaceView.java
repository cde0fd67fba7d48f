package com.lanvaza.account.org;

import com.lanvaza.account.base.AccountBaseView;
import com.lanvaza.account.model.Workspace;

import java.util.List;

/**
 * What ChooseWorkspacePresenter reports back to the workspace list screen.
 */
public interface ChooseWorkspaceView extends AccountBaseView {
    void showWorkspaces(List<Workspace> workspaces);

    void getWorkspacesFailed(String msg);
}
