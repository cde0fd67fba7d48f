/*
 * Shows one file of a preview pager: its type icon, name and size, an open button, and a download
 * progress area. onCreate makes a PreviewController and attaches the fragment as its view.
 * onViewCreated then reads the work, origin, position and flags from the arguments and hands the
 * work to the controller, and resume, pause and destroy are forwarded to it. The controller
 * reports back through the view methods, such as showWork, setupMenu and the download callbacks,
 * while the PlaceholderPresenter callback receives per-position toolbar settings. Toolbar and menu
 * actions such as share or open-with arrive through the page methods and are passed to the
 * controller.
 */
package com.lanvaza.lanvaza.work;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentActivity;

import butterknife.BindView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.pnikosis.materialishprogress.ProgressWheel;
import com.lanvaza.domain.ObjectType;
import com.lanvaza.logic.WorkLogic;
import com.lanvaza.model.AbsWork;
import com.lanvaza.permission.work.WorkAction;
import com.lanvaza.permission.work.WorkPermission;
import com.lanvaza.lanvaza.R;
import com.lanvaza.lanvaza.analytics.EventTracker;
import com.lanvaza.lanvaza.config.AppConfigManager;
import com.lanvaza.lanvaza.router.Route;
import com.lanvaza.lanvaza.util.WorkNavigator;
import com.lanvaza.lanvaza.util.WpsChecker;
import com.lanvaza.lanvaza.widget.FileTypeView;
import com.lanvaza.util.widget.fragment.BaseFragment;
import com.lanvaza.utils.FileUtils;
import com.lanvaza.utils.ToastUtils;

import java.io.File;

public class FilePreviewFragment extends BaseFragment implements View.OnClickListener, ImageSkitchView, FilePreviewPage {

    @BindView(R.id.download_progress_wrapper) View wrapperDownloadProgress;
    @BindView(R.id.download_progress) ProgressBar progressBarDownload;
    @BindView(R.id.current_download_progress) TextView txtCurrentDownloadProgress;
    @BindView(R.id.btn_cancel_download) View btnCancelDownload;
    @BindView(R.id.btn_open_work) View btnOpenWork;
    @BindView(R.id.work_type_thumb) FileTypeView imgWorkType;
    @BindView(R.id.work_name) TextView txtWorkName;
    @BindView(R.id.work_size) TextView txtWorkSize;
    @BindView(R.id.progress_wheel) ProgressWheel progressWheel;

    /**
     * Index of this page, sent with every callback call so the host can tell pages apart. It stays
     * -1 until the arguments are read.
     */
    private int position = -1;
    private PlaceholderPresenter callback;
    private PreviewController presenter;
    private boolean fromFileOverview = false;
    /**
     * Together with isObjectFollower, this lets showWork enable opening and downloading without
     * download rights (canQuickSave).
     */
    private boolean detachedObject = false;
    private boolean isObjectFollower = false;
    private WorkOverflowMenu popupMenu;

    public void setCallback(PlaceholderPresenter callback) {
        this.callback = callback;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The controller must exist before onViewCreated calls init on it and before the lifecycle
        // methods forward to it.
        presenter = new PreviewController();
        presenter.attachView(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_file_preview, container, false);
        ButterKnifeBind(this, v);
        return v;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (getArguments() != null) {
            AbsWork work = (AbsWork) getArguments().getSerializable("data_obj");
            String origin = getArguments().getString("WORK_ORIGIN", "");
            position = getArguments().getInt("POSITION", -1);
            presenter.init(work, origin, getActivity());
            fromFileOverview = getArguments().getBoolean("is_from_file_overview");
            detachedObject = getArguments().getBoolean("is__detached_object");
            isObjectFollower = getArguments().getBoolean("is_object_follower");
            if (work != null) {
                EventTracker.trackView(ObjectType.FILE, work.get_id());
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results without an intent are ignored, whatever their codes.
        if (data == null) {
            return;
        }
        // 2018: request code for choosing a collection
        if (resultCode == Activity.RESULT_OK && requestCode == 2018) {
            // The picked collection comes back as a Route in the extra_route extra. A missing
            // route adds nothing.
            Route route = (Route) data.getSerializableExtra("extra_route");
            if (route != null) {
                presenter.addToCollection(route.getCollectionId());
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        presenter.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        presenter.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        presenter.onDestroy();
    }

    @Override
    public void showWork(final AbsWork work, final WorkPermission permission, String origin) {
        // Without a work only the page title is cleared, and the views keep whatever they showed.
        if (work == null) {
            if (callback != null) {
                callback.setTitle(position, "");
            }
            return;
        }
        imgWorkType.setSize(FileTypeView.SIZE_LARGE);
        imgWorkType.setFileInfo(work.getThumbnailUrl(), work.getFileType());
        txtWorkName.setText(work.getName());
        txtWorkSize.setText(FileUtils.formatSize(work.getFileSize()));

        boolean canQuickSave = detachedObject && isObjectFollower;

        boolean fromChat = "CHAT_ATTACHMENT".equals(origin);
        // Here download rights need both PREVIEW and DOWNLOAD, while the toolbar download flag
        // below checks DOWNLOAD alone.
        boolean downloadAuth = permission.hasPermission(WorkAction.PREVIEW) && permission.hasPermission(WorkAction.DOWNLOAD);

        // Example: a chat attachment with no permissions and export allowed takes this branch and
        // gets a working open button. The same file from another origin without those rights takes
        // the next branch, where a tap only shows a toast. With export disabled the button is
        // hidden whatever the rights.
        if (canExportFile() && (downloadAuth || fromChat || canQuickSave)) {
            btnOpenWork.setVisibility(View.VISIBLE);
            btnOpenWork.setOnClickListener(this);
            // Both buttons share onClick, which tells them apart by id.
            btnCancelDownload.setOnClickListener(this);
        } else if (canExportFile() && !downloadAuth) {
            btnOpenWork.setVisibility(View.VISIBLE);
            btnOpenWork.setOnClickListener((view) -> onNoPermissionClick(view));
        } else {
            btnOpenWork.setVisibility(View.GONE);
        }

        if (callback != null) {
            callback.setDownloadVisible(position, canExportFile() && (permission.hasPermission(WorkAction.DOWNLOAD) || fromChat || canQuickSave));
            callback.setMoreVisible(position, !fromChat && !work.isArchived());
            callback.setEditVisible(position, false);
            callback.setCommentVisible(position, !fromChat);
            // Delete is offered only for comment attachments opened outside the file overview, and
            // only with DELETE rights.
            callback.setDeleteVisible(position, !fromFileOverview && "COMMENT_ATTACHMENT".equals(origin) && permission.hasPermission(WorkAction.DELETE));
            callback.setTitle(position, work.getName());
            callback.setLiked(position, work.isLike());
            // This only ever turns liking off. Nothing here switches it back on.
            if (!WorkLogic.canLike(work)) {
                callback.setLikeEnabled(false);
            }
            callback.setShareVisible(position, true);
        }

        // The visit is recorded only when this page is the one currently visible to the user.
        if (getUserVisibleHint()) {
            WorkNavigator.recordVisit(work, work.getProject());
        }
    }

    private static void onNoPermissionClick(View view) {
        ToastUtils.show(R.string.open_file_no_permission_tip);
    }

    @Override
    public void setupMenu(AbsWork work, WorkPermission permission, String origin) {
        FragmentActivity activity = getActivity();
        // Returns without building a menu when the fragment is detached, and showMenu then does
        // nothing.
        if (activity == null) {
            return;
        }
        // The popup uses the overflow menu style, and its items report to both this fragment and
        // the controller.
        popupMenu = new WorkOverflowMenu(activity, new PopupWindow(activity, null, R.attr.actionOverflowMenuStyle));
        popupMenu.setup(work, permission, work.getProject(), origin).setListeners(this, presenter);
    }

    private boolean canExportFile() {
        return !AppConfigManager.getInstance().getConfig().disableFileExport;
    }

    @Override
    public void showProgressBar() {
        progressWheel.setVisibility(View.VISIBLE);
    }

    @Override
    public void dismissProgressBar() {
        if (progressWheel != null) {
            progressWheel.setVisibility(View.GONE);
        }
    }

    @Override
    public void onRenamed(String name) {
        if (presenter != null && presenter.work != null) {
            // The new name is written into the controller's work first, and the label is then read
            // back from it.
            presenter.work.setName(name);
            txtWorkName.setText(presenter.work.getName());
        }
    }

    @Override
    public void onWorkUpdated(AbsWork data) {
        if (callback != null) {
            callback.onWorkUpdated(data);
        }
    }

    @Override
    public void onWorkMoved(AbsWork data) {

    }

    @Override
    public void onWorkDeleted(AbsWork work) {
        if (callback != null) {
            callback.onWorkDeleted(work);
        }
    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void setDownloading(boolean success) {
        // true swaps the open button for the progress area, and false restores the button.
        btnOpenWork.setVisibility(success ? View.GONE : View.VISIBLE);
        wrapperDownloadProgress.setVisibility(success ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onDownloadStart() {
        btnOpenWork.setVisibility(View.GONE);
        wrapperDownloadProgress.setVisibility(View.VISIBLE);
    }

    @Override
    public void onDownloadProgress(long current, long total, float progress) {
        // Visibility is changed only when it differs, so a stream of progress events does not keep
        // setting it.
        if (btnOpenWork.getVisibility() != View.GONE) {
            btnOpenWork.setVisibility(View.GONE);
        }
        if (wrapperDownloadProgress.getVisibility() != View.VISIBLE) {
            wrapperDownloadProgress.setVisibility(View.VISIBLE);
        }
        // progress is a fraction: with a bar max of 100 and progress 0.42, the bar is set to 42.
        progressBarDownload.setProgress((int) (progressBarDownload.getMax() * progress));
        // Shows the downloaded and total sizes through the download_state format string.
        txtCurrentDownloadProgress.setText(String.format(getString(R.string.download_state), FileUtils.formatSize(current), FileUtils.formatSize(total)));
    }

    /**
     * Cancel, success and failure all bring back the open button and clear the bar and text. Only
     * failure also shows a toast.
     */
    @Override
    public void onDownloadCancel() {
        btnOpenWork.setVisibility(View.VISIBLE);
        wrapperDownloadProgress.setVisibility(View.GONE);
        progressBarDownload.setProgress(0);
        txtCurrentDownloadProgress.setText("");
    }

    @Override
    public void onDownloadSuccess() {
        btnOpenWork.setVisibility(View.VISIBLE);
        wrapperDownloadProgress.setVisibility(View.GONE);
        progressBarDownload.setProgress(0);
        txtCurrentDownloadProgress.setText("");
    }

    @Override
    public void onDownloadFailed() {
        btnOpenWork.setVisibility(View.VISIBLE);
        wrapperDownloadProgress.setVisibility(View.GONE);
        progressBarDownload.setProgress(0);
        txtCurrentDownloadProgress.setText("");
        ToastUtils.show( R.string.download_file_failed);
    }

    @Override
    public void showDownloadBeforeShareDialog() {
        if (getContext() != null) {
            new MaterialDialog.Builder(getContext()).content(R.string.share_needs_download_first)
                    .positiveText(R.string.bt_download).negativeText(R.string.bt_cancel).onPositive((dialog, which) -> {
                // Only the positive button acts. Cancel just closes the dialog.
                presenter.download(true);
            }).build().show();
        }
    }

    @Override
    public void onShareFailed() {
        ToastUtils.show(R.string.share_failed);
    }

    @Override
    public void onOpenFileFailed(String type, final File file) {
        // The toast suggests WPS when WpsChecker recommends it for this file type.
        final boolean recommendWps = WpsChecker.shouldRecommendWps(getContext(), type);
        ToastUtils.show(recommendWps ? R.string.file_cannot_be_opened_recommend_wps : R.string.file_cannot_be_opened);
    }

    @Override
    public void showToast(int nameId) {
        ToastUtils.show(nameId);
    }

    @Override
    public void close() {
        // Closing is a back press on the host activity. When the fragment is detached nothing
        // happens.
        if (getActivity() != null) {
            getActivity().onBackPressed();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_cancel_download:
                presenter.cancelDownload();
                break;

            case R.id.btn_open_work:
                presenter.openWork();
                break;
        }
    }

    @Override
    public void share() {
        presenter.share();
    }

    @Override
    public void chooseCollection() {
        presenter.chooseCollection();
    }

    @Override
    public void openWith() {
        presenter.openWith();
    }

    @Override
    public void cancelDownload() {
        presenter.cancelDownload();
    }

    @Override
    public void showMenu(Toolbar v) {
        // The menu exists only after setupMenu has run with an attached activity.
        if (popupMenu != null) {
            popupMenu.show(v);
        }
    }
}
