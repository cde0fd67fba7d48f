/*
 * Placeholder page for a single work that shows only a status line: an icon chosen by
 * WorkLogic.isImageFile, and a text that also depends on whether the work is a NoPermissionWork or
 * a DeletedWork. When the view is created, and whenever hideMenu is called, it clears the host's
 * per-position action state through the WorkOperationView given to setPresenter. Most of the
 * WorkDownloadView3 and ToolbarView callbacks are no-ops, so download and toolbar events leave
 * this page unchanged.
 */
package com.lanvaza.lanvaza.work;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.lanvaza.lanvaza.R;
import com.lanvaza.logic.WorkLogic;
import com.lanvaza.model.AbsWork;
import com.lanvaza.model.Work;
import com.lanvaza.util.widget.fragment.BaseCommonFragment;

import java.io.File;

import app.permission3.WorkPermissionChecker;
import app.activity.comment.ToolbarView;
import app.activity.comment.WorkDownloadView3;
import app.activity.comment.WorkOperationView;

public class WorkPreviewFragment extends BaseCommonFragment implements WorkDownloadView3, ToolbarView {
    TextView statusView;
    private WorkOperationView presenter;
    /**
     * Index that this page reports to the presenter; stays -1 when no "POSITION" argument is
     * given.
     */
    private int position = -1;

    private int getIconRes(Work work) {
        return WorkLogic.isImageFile(work) ? R.drawable.ic_work_preview_fragment_596 : R.drawable.ic_work_preview_fragment_595;
    }

    private int getStatusTextRes(Work work) {
        if (WorkLogic.isImageFile(work)) {
            // Six outcomes are possible: for each of the two file branches, a no-permission text,
            // a deleted text or a default text. NoPermissionWork is tested first, so it takes
            // priority if a work matches both.
            return work instanceof WorkLogic.NoPermissionWork ? R.string.text_work_preview_fragment_55c : work instanceof WorkLogic.DeletedWork ? R.string.deleted_image : R.string.text_skitch_fragment_f69;
        } else {
            return work instanceof WorkLogic.NoPermissionWork ? R.string.text_work_preview_fragment_55b : work instanceof WorkLogic.DeletedWork ? R.string.deleted_file : R.string.text_work_preview_fragment_f65;
        }
    }

    /**
     * Blanks the title and clears the selected, archived, hidden, starred and locked states for
     * this position; does nothing while no presenter has been set.
     */
    private void resetActions() {
        if (this.presenter != null) {
            this.presenter.setWorkTitle(this.position, "");
            this.presenter.setWorkSelected(this.position, false);
            this.presenter.setWorkArchived(this.position, false);
            this.presenter.setWorkHidden(this.position, false);
            this.presenter.setWorkStarred(this.position, false);
            this.presenter.setWorkLocked(this.position, false);
        }
    }

    @Override
    public void bindToolbar(Toolbar toolbar) {
    }

    @Override
    public void bindWork(AbsWork absWork, WorkPermissionChecker workPermissionChecker, String sourceKey) {
    }

    @Override
    public void dismissDialog() {
    }

    @Override
    public void hideMenu() {
        // Hiding the menu resets the host's action state for this position; showMenu does nothing.
        resetActions();
    }

    @Override
    public void onBackPressed2() {
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, @Nullable Bundle bundle) {
        View root = layoutInflater.inflate(R.layout.fragment_work_placeholder, viewGroup, false);
        this.statusView = (TextView) root.findViewById(R.id.status_view_cbf);
        return root;
    }

    @Override
    public void onDownloadCancelled() {
    }

    @Override
    public void onDownloadFinished() {
    }

    @Override
    public void onDownloadStarted() {
    }

    @Override
    public void onFileReady(String path, File file) {
    }

    @Override
    public void onPrompt(int messageRes) {
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle bundle) {
        super.onViewCreated(view, bundle);
        if (getArguments() != null) {
            // The work and the position come from the same argument bundle, and the work is passed
            // straight to the icon and text lookups.
            Work work = (Work) getArguments().getSerializable("data_obj");
            this.position = getArguments().getInt("POSITION", -1);
            this.statusView.setCompoundDrawablesWithIntrinsicBounds(null, ContextCompat.getDrawable(getContext(), getIconRes(work)), null, null);
            this.statusView.setText(getStatusTextRes(work));
        }
        // The status line is shown even without arguments, in which case no icon or text is set
        // here.
        this.statusView.setVisibility(View.VISIBLE);
        // The reset runs after the position is read so that the right slot is cleared; if the
        // presenter is set later, only hideMenu clears it.
        resetActions();
    }

    @Override
    public void onWorkRemoved() {
    }

    @Override
    public void onWorkUpdated(AbsWork absWork) {
    }

    @Override
    public void refreshToolbar() {
    }

    @Override
    public void setDownloading(boolean downloading) {
    }

    /**
     * Needs to be called before onViewCreated for the initial reset to reach the host.
     */
    public void setPresenter(WorkOperationView workOperationView) {
        this.presenter = workOperationView;
    }

    @Override
    public void setTitle(String name) {
    }

    @Override
    public void showDownloadError() {
    }

    @Override
    public void showFavorited(AbsWork absWork) {
    }

    @Override
    public void showMenu() {
    }

    @Override
    public void showOpenError() {
    }

    @Override
    public void showShare(AbsWork absWork) {
    }

    @Override
    public void showWorkInfo(AbsWork absWork, WorkPermissionChecker workPermissionChecker, String sourceKey) {
    }

    @Override
    public void updateDownloadProgress(long currentSize, long totalSize, float percent) {
    }
}
