/*
 * Shows one file's details (type icon, name, size) and drives its preview and download area for a
 * WorkDownloadPresenter3, which it creates in onCreate and which calls back through the
 * WorkDownloadView3 and ToolbarView methods. Fragment arguments supply the work, its origin
 * string, the page position and three access flags. showWorkInfo combines these with a
 * WorkPermissionChecker and the app-wide disableFileExport setting to decide whether the preview
 * area works, only shows a not-allowed toast, or is hidden, and pushes related flags to an
 * optional WorkOperationView keyed by position. Download callbacks swap the preview area for a
 * loading area with a progress bar and restore it on finish, cancel or error. Progress is
 * subscribed in onResume, the download cancelled in onPause and the presenter unbound in
 * onDestroy.
 */
package app.activity.comment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentActivity;

import analytics.TrackingHelper;

import app.common.FileIntents;
import app.common.HistoryRecorder;

import app.notification3.DefaultAppSettingProvider;

import app.permission3.WorkPermissionChecker;

import com.mobile.auth.R;
import com.pnikosis.materialishprogress.ProgressWheel;
import com.lanvaza.domain.ObjectType;
import com.lanvaza.logic.WorkLogic;
import com.lanvaza.model.AbsWork;
import com.lanvaza.permission.work.WorkAction;
import com.lanvaza.lanvaza.router.Route;
import com.lanvaza.lanvaza.widget.FileTypeView;
import com.lanvaza.util.widget.fragment.BaseCommonFragment;
import com.lanvaza.utils.FileUtils;
import com.lanvaza.utils.ToastUtils;

import java.io.File;

public class WorkDetailFragment extends BaseCommonFragment implements WorkDownloadView3, View.OnClickListener, ToolbarView {

    /**
     * These views are bound in onCreateView and are null before it runs.
     */
    ProgressWheel progressWheel;
    FileTypeView fileTypeView;
    TextView nameView;
    TextView sizeView;
    View previewView;
    View loadingView;
    ProgressBar progressBar;
    View downloadButton;
    TextView progressText;

    /**
     * Created and attached in onCreate, before any view callback or later lifecycle method uses
     * it.
     */
    private WorkDownloadPresenter3 presenter;
    /**
     * Optional host callback set through setActionListener; every use below is guarded by a null
     * check.
     */
    private WorkOperationView listener;
    /**
     * Built in bindWork; it stays null if bindWork ran while detached, and then bindToolbar does
     * nothing.
     */
    private FileMoreMenu overflowMenu;

    /**
     * Page index passed back with each listener call; it is -1 until onViewCreated reads POSITION.
     */
    private int position = -1;
    /**
     * These three flags come from the fragment arguments in onViewCreated and feed the access
     * decisions in showWorkInfo.
     */
    private boolean isFromFileOverview = false;
    private boolean isDetachedObject = false;
    private boolean isObjectFollower = false;

    /**
     * Restores the idle state: preview shown, loading hidden, bar and text cleared;
     * onDownloadFinished and showDownloadError reset the same four views.
     */
    @Override
    public void onDownloadCancelled() {
        previewView.setVisibility(View.VISIBLE);
        loadingView.setVisibility(View.GONE);
        progressBar.setProgress(0);
        progressText.setText("");
    }

    /**
     * Takes a View only to match View.OnClickListener so it can serve as a method reference; the
     * argument is ignored.
     */
    private static void showNotAllowedToast(View view) {
        ToastUtils.showToastRes(R.string.org_disable_download_file_not_allowed_to_preview);
    }

    /**
     * Read fresh on each call, so a changed setting takes effect the next time showWorkInfo runs.
     */
    private boolean isFileExportEnabled() {
        return !DefaultAppSettingProvider.getInstance().getSetting().disableFileExport;
    }

    @Override
    public void showFavorited(AbsWork work) {
        if (listener != null) {
            listener.onWorkAdded(work);
        }
    }

    @Override
    public void showMenu() {

    }

    @Override
    public void showShare(AbsWork work) {
        if (listener != null) {
            listener.onWorkRemoved(work);
        }
    }

    @Override
    public void setTitle(String newTitle) {
        // Writes the new name into the presenter's work, then displays what getName returns;
        // ignored while no work is loaded.
        if (presenter != null && presenter.work != null) {
            presenter.work.setName(newTitle);
            nameView.setText(presenter.work.getName());
        }
    }

    @Override
    public void hideMenu() {
        presenter.refreshView();
    }

    @Override
    public void onWorkRemoved() {
        // Leaves the screen through the host's back handling; skipped when the fragment is
        // detached.
        if (getActivity() != null) {
            getActivity().onBackPressed();
        }
    }

    @Override
    public void showOpenError() {
        ToastUtils.showToastRes(R.string.work_txt_open_nofound);
    }

    @Override
    public void onWorkUpdated(final AbsWork work) {

    }

    @Override
    public void bindWork(AbsWork work, WorkPermissionChecker permissionChecker, String origin) {
        // Without an activity no popup can be built, so overflowMenu keeps its previous value.
        FragmentActivity activity = getActivity();
        if (activity == null) {
            return;
        }

        // The popup uses the theme's action overflow menu style; the menu is configured with the
        // work, its project and origin, then wired to this fragment and the presenter.
        PopupWindow popupWindow = new PopupWindow(activity, null, R.attr.actionOverflowMenuStyle);
        overflowMenu = new FileMoreMenu(activity, popupWindow);
        overflowMenu.configure(work, permissionChecker, work.getProject(), origin).bind(this, presenter);
    }

    @Override
    public void bindToolbar(Toolbar toolbar) {
        if (overflowMenu != null) {
            overflowMenu.showOnToolbar(toolbar);
        }
    }

    @Override
    public void showWorkInfo(final AbsWork work, WorkPermissionChecker permissionChecker, String origin) {
        // A null work only clears the host's title for this position.
        if (work == null) {
            if (listener != null) {
                listener.setWorkTitle(position, "");
            }
            return;
        }
        fileTypeView.setSize(FileTypeView.sizeLarge);
        fileTypeView.setFileInfo(work.getThumbnailUrl(), work.getFileType());
        nameView.setText(work.getName());
        sizeView.setText(FileUtils.formatSize(work.getFileSize()));

        // A follower of a detached object gets access whatever the permission checker says.
        boolean isUnderDetachedObjectAndUserLevelEnough = isDetachedObject && isObjectFollower;
        boolean isInChat = "CHAT_ATTACHMENT".equals(origin);

        // canPreview needs both PREVIEW and DOWNLOAD. With export enabled, origin CHAT_ATTACHMENT
        // and no permissions, the first branch runs because isInChat is true. With export enabled,
        // another origin and only PREVIEW, canPreview is false, so the second branch shows a
        // preview that only toasts. With export disabled the preview is hidden whatever the
        // permissions.
        boolean canPreview = permissionChecker.canPerform(WorkAction.PREVIEW) && permissionChecker.canPerform(WorkAction.DOWNLOAD);
        if (isFileExportEnabled() && (canPreview || isInChat || isUnderDetachedObjectAndUserLevelEnough)) {
            // enable user to preview and download current file.
            previewView.setVisibility(View.VISIBLE);
            previewView.setOnClickListener(this);
            // The download button gets a click listener only in this branch.
            downloadButton.setOnClickListener(this);
        } else if (isFileExportEnabled() && !canPreview) {
            // if file download or file preview is not allowed,
            // user will receive an alert after click preview.
            previewView.setVisibility(View.VISIBLE);
            previewView.setOnClickListener(WorkDetailFragment::showNotAllowedToast);
        } else {
            previewView.setVisibility(View.GONE);
        }

        if (null != listener) {
            // Same conditions as the first branch above, except that DOWNLOAD alone is enough.
            listener.setWorkPinned(position, isFileExportEnabled() && (permissionChecker.canPerform(WorkAction.DOWNLOAD) || isInChat || isUnderDetachedObjectAndUserLevelEnough));
            listener.setWorkArchived(position, !isInChat && !work.isArchived());
            listener.setWorkHidden(position, false);
            listener.setWorkSelected(position, !isInChat);
            // True only for comment attachments opened outside the file overview when the user may
            // delete.
            listener.setWorkLocked(position, !isFromFileOverview && "COMMENT_ATTACHMENT"
                      .equals(origin) && permissionChecker.canPerform(WorkAction.DELETE));
            listener.setWorkTitle(position, work.getName());//设置标题
            listener.setWorkVisible(position, work.isLike());
            // Non-image files turn off the host's all-selected state; image files leave it as it
            // is.
            if (!WorkLogic.isImageFile(work)) {
                listener.setAllSelected(false);
            }
            listener.setWorkStarred(position, true);
        }
        // History is recorded only while getUserVisibleHint reports this fragment as visible.
        if (getUserVisibleHint()) {
            HistoryRecorder.recordWork(work, work.getProject());
        }
    }

    @Override
    public void onFileReady(String url, File file) {
        // The message chosen depends on whether FileIntents recognises the url's file type for
        // this context.
        ToastUtils.showToastRes(FileIntents.isFileType(getContext(), url) ? R.string.work_downloaded_quit :
                R.string.work_downloaded);
    }

    @Override
    public void onDownloadFinished() {
        previewView.setVisibility(View.VISIBLE);
        loadingView.setVisibility(View.GONE);
        progressBar.setProgress(0);
        progressText.setText("");
    }

    @Override
    public void onDownloadStarted() {
        previewView.setVisibility(View.GONE);
        loadingView.setVisibility(View.VISIBLE);
    }

    @Override
    public void showDownloadError() {
        previewView.setVisibility(View.VISIBLE);
        loadingView.setVisibility(View.GONE);
        progressBar.setProgress(0);
        progressText.setText("");
        ToastUtils.showToastRes(R.string.work_txt_download_failed);
    }

    @Override
    public void updateDownloadProgress(long current, long total, float percentage) {
        // Visibility is changed only when it differs, because this runs on every progress update.
        if (previewView.getVisibility() != View.GONE) {
            previewView.setVisibility(View.GONE);
        }

        if (loadingView.getVisibility() != View.VISIBLE) {
            loadingView.setVisibility(View.VISIBLE);
        }

        // percentage is scaled by the bar's max, so with max 100 a value of 0.42 sets 42; the text
        // fills the downloaded_percentage format with the downloaded and total sizes.
        progressBar.setProgress((int) (progressBar.getMax() * percentage));
        progressText.setText(String.format(getString(R.string.downloaded_percentage), FileUtils.formatSize(current),
                  FileUtils.formatSize(total)));
    }

    @Override
    public void setDownloading(boolean downloading) {
        // Sets the preview and loading areas to opposite states without touching the bar or text.
        previewView.setVisibility(downloading ? View.GONE : View.VISIBLE);
        loadingView.setVisibility(downloading ? View.VISIBLE : View.GONE);
    }

    @Override
    public void refreshToolbar() {
        presenter.showWorkDetails();
    }

    @Override
    public void onBackPressed2() {
        // Starts downloading the current work, the same call the download button makes.
        presenter.downloadCurrent();
    }

    @Override
    public void dismissDialog() {
        presenter.share();
    }

    @Override
    public void onClick(View v) {
        // Only the download button and the preview area are handled; other ids are ignored.
        switch (v.getId()) {
        case R.id.download_button:
            presenter.downloadCurrent();
            break;
        case R.id.preview_wrapper:
            presenter.requestDownload();
            break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A null intent is ignored whatever the result code.
        if (data == null) {
            return;
        }
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
            // Request 2018 returns a Route extra whose collection id goes to presenter.rename; a
            // missing route is ignored.
            case 2018:
                Route route = (Route) data.getSerializableExtra("extra_route");
                if (route != null) {
                    presenter.rename(route.getCollectionId());
                }
                break;
            default:
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = new WorkDownloadPresenter3();
        presenter.attachView(this);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_work_detail, container, false);
        // The progress wheel id comes from a different module's R class than the other views.
        progressWheel = view.findViewById(com.lanvaza.todo.R.id.progress_wheel);
        fileTypeView = view.findViewById(R.id.file_type);
        nameView = view.findViewById(R.id.text_name);
        sizeView = view.findViewById(R.id.text_size);
        previewView = view.findViewById(R.id.preview_wrapper);
        loadingView = view.findViewById(R.id.loading_wrapper);
        progressBar = view.findViewById(R.id.download_progress);
        downloadButton = view.findViewById(R.id.download_button);
        progressText = view.findViewById(R.id.progress_text);

        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        presenter.unbind();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Any running download is cancelled when the fragment pauses; onResume subscribes to
        // progress again.
        presenter.cancelDownload();
    }

    @Override
    public void onPrompt(int resId) {
        ToastUtils.showToastRes(resId);
    }

    @Override
    public void onResume() {
        super.onResume();
        presenter.subscribeDownloadProgress();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (getArguments() != null) {
            // The origin defaults to an empty string and the position to -1; missing boolean flags
            // read as false.
            AbsWork work = (AbsWork) getArguments().getSerializable("data_obj");
            String origin = getArguments().getString("WORK_ORIGIN", "");
            position = getArguments().getInt("POSITION", -1);
            presenter.loadWork(work, origin, getActivity());
            isFromFileOverview = getArguments().getBoolean("is_from_file_overview");
            isDetachedObject = getArguments().getBoolean("is__detached_object");
            isObjectFollower = getArguments().getBoolean("is_object_follower");
            // Tracking needs the work's id, so it is skipped when no work was passed.
            if (work != null) {
                TrackingHelper.trackObjectCreated(ObjectType.FILE, work.get_id());
            }
        }
    }

    public void setActionListener(WorkOperationView listener) {
        this.listener = listener;
    }

    @Override
    public void showProgressBar() {
        progressWheel.setVisibility(View.VISIBLE);
    }

    @Override
    public void dismissProgressBar() {
        // progressWheel is null before onCreateView, so a call made then does nothing.
        if (progressWheel != null) {
            progressWheel.setVisibility(View.GONE);
        }
    }
}
