/*
 * Opens one file attachment. The file comes either from a serialized SectionPreview or from a
 * workspace id and file id looked up through NodeSearchViewModel. Both paths wait for the
 * DownloadService binding: the preview path continues in onServiceConnected, and the id path
 * continues in onNodeLoaded, or in onServiceConnected when the node arrived first and was parked
 * in pendingNode. downloadFile then either opens a cached local copy or starts a download, whose
 * progress comes back through onDownloadStateChanged. The activity never sets a content view and
 * finishes itself in nearly every terminal branch.
 */
package com.lanvaza.thoughts.file;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.Theme;
import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.lanvaza.thoughts.R;
import com.lanvaza.thoughts.model.ExtraModel;
import com.lanvaza.thoughts.model.LinkModel;
import com.lanvaza.thoughts.model.Node;
import com.lanvaza.thoughts.model.NodeInfo;
import com.lanvaza.thoughts.service.DownloadService;
import com.lanvaza.thoughts.webview.model.SectionPreview;
import com.lanvaza.thoughts.webview.model.SectionPreviewData;
import com.lanvaza.utils.LogUtils;
import com.lanvaza.utils.StatusBarUtils;
import com.lanvaza.utils.ToastUtils;

import app.common.Analytics;

import app.fileopen.FileOpenListener2;
import app.fileopen.FileOpener;

import download.DownloadPaths;
import download.DownloadState;
import download.DownloadTask;
import download.EventPresenter;

import ih.ExceptionMessages;

import java.io.File;

import nodesearch.NodeSearchViewModel;

/**
 * Implements EventPresenter so that the download binder can report download state changes back
 * through onDownloadStateChanged.
 */
public class FileActivity extends AppCompatActivity implements EventPresenter {

    private static final String TAG = "FileActivity";

    /**
     * Created when a download reports its start state, and cancelled on cancel, finish or error;
     * it stays null until then.
     */
    @Nullable
    private MaterialDialog dialog;
    @Nullable
    private DownloadService.DownloadBinder downloadBinder;
    private DownloadServiceConnection serviceConnection = new DownloadServiceConnection();

    /**
     * Read from the intent in onCreate; a non-null value selects the preview path and skips the
     * view model entirely.
     */
    private SectionPreview sectionPreview;

    /**
     * Created only on the id path, so it stays null when a section preview was passed.
     */
    private NodeSearchViewModel viewModel;

    /**
     * Holds a node that loaded before the binder connected; it is cleared when handed on, so it is
     * processed once.
     */
    @Nullable
    private Node pendingNode;

    private class DownloadServiceConnection implements ServiceConnection {

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // The cast relies on DownloadService returning its DownloadBinder from the binding.
            downloadBinder = (DownloadService.DownloadBinder) service;
            // onResume skips registration while downloadBinder is null, so the first registration
            // happens here.
            downloadBinder.addListener(FileActivity.this);

            // Preview launches are handled here. The id-based path starts from the view-model
            // lookup in onCreate and continues here when its result arrived before the binder.
            if (sectionPreview != null) {
                handleSectionPreview(sectionPreview);
            } else if (pendingNode != null) {
                // The node is cleared before it is processed, so a later reconnection cannot start
                // the same download again.
                Node node = pendingNode;
                pendingNode = null;
                downloadNodeInfo(node);
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
        }
    }

    private void handleSectionPreview(SectionPreview sectionPreview) {
        // A preview with no file data has nothing to open, so the activity closes silently.
        if (sectionPreview == null || sectionPreview.data == null) {
            finish();

            return;
        }

        // The type comes from the name here, so "report.pdf" yields "pdf".
        String fileType = getFileExtension(sectionPreview.data.fileName);
        downloadFile(
                this,
                downloadBinder,
                sectionPreview.data.fileName,
                fileType,
                sectionPreview.data.fileKey,
                sectionPreview.data.downloadUrl,
                sectionPreview.data.fileSize);
    }

    /**
     * An empty path is ignored. FileOpener picks the viewer; only the no-activity case is shown to
     * the user, and the other callbacks just log.
     */
    private void openLocalFile(String localPath) {
        if (TextUtils.isEmpty(localPath)) {
            return;
        }

        LogUtils.debug(TAG, "openLocalFile filePath: " + localPath);
        FileOpener.getInstance().openFile(this, new File(localPath), new FileOpenListener2() {
            @Override
            public void onFileOpened(String s, File file) {
                LogUtils.debug(TAG, "onOpenFileSuccess called...");
            }

            @Override
            public void onNoHandlerFound(String s, File file) {
                LogUtils.debug(TAG, "onOpenFileFailed called...");
            }

            @Override
            public void onActivityNotFound(String s, File file) {
                ToastUtils.showToastRes(R.string.file_cannot_be_opened);
            }
        });
    }

    /**
     * Validates the metadata, then either opens a matching cached copy and finishes, or hands a
     * DownloadTask to the binder and waits for state callbacks.
     */
    private void downloadFile(Activity activity, DownloadService.DownloadBinder downloadBinder,
                              String fileName, String fileType,
                              String fileKey, String downloadUrl,
                              int fileSize) {
        // A missing name, key or URL, or a binder that is not yet connected, closes the activity
        // without any message.
        if (TextUtils.isEmpty(fileName) || TextUtils.isEmpty(fileKey) || TextUtils.isEmpty(downloadUrl)
                || activity == null
                || downloadBinder == null) {
            finish();

            return;
        }

        // Node metadata may carry a blank type, so the type falls back to the name's extension.
        if (TextUtils.isEmpty(fileType)) {
            fileType = getFileExtension(fileName);
        }

        DownloadTask downloadTask = new DownloadTask();
        downloadTask.fileName = fileName;
        downloadTask.fileKey = fileKey;
        downloadTask.fileType = fileType;
        downloadTask.downloadUrl = downloadUrl;

        // needsDownload also deletes a cached file whose size does not match, so the download
        // replaces it.
        if (needsDownload(downloadTask, fileSize)) {
            boolean isConnected = NetworkUtils.isConnected();

            // Files of 5 MB or more ask for confirmation when there is no connection
            if (isConnected || fileSize < 5242880) {
                downloadBinder.startDownload3(downloadTask);
            } else {
                // Turns the byte count into readable text for the dialog message.
                String fileSizeString = ConvertUtils.byte2FitMemorySize(fileSize);
                new MaterialDialog.Builder(activity)
                        .title(R.string.network_status_title)
                        .content(activity.getResources().getString(R.string.network_status_content, fileSizeString))
                        .positiveText(R.string.open_desc)
                        .negativeText(R.string.cancel)
                        .theme(Theme.LIGHT)
                        .contentColorRes(R.color.text_color)
                        .negativeColorRes(R.color.text_color)
                        .positiveColorRes(R.color.text_color)
                        .onPositive((dialog, action) -> {
                            downloadBinder.startDownload3(downloadTask);
                        })
                        .onNegative((dialog, action) -> {
                            dialog.dismiss();
                            finish();
                        })
                        .show();
            }
        } else {
            // The cached copy is opened from its computed path, and the activity closes right
            // after handing it to the opener.
            downloadTask.localPath = DownloadPaths.getLocalPath(downloadTask);
            openLocalFile(downloadTask.localPath);

            finish();
        }
    }


    /**
     * Returns the text after the last dot, or "" when there is no dot or the dot is the first
     * character: "a.tar.gz" gives "gz", ".hidden" gives "".
     */
    private String getFileExtension(String fileName) {
        String fileType = "";
        if (!TextUtils.isEmpty(fileName)) {
            int lastDot = fileName.lastIndexOf(".");
            if (lastDot > 0) {
                fileType = fileName.substring(lastDot + 1);
            }
        }

        return fileType;
    }

    /**
     * Returns true when the local copy is missing, or when its length differs from fileSize, in
     * which case the stale file is deleted first. It returns false for a present file of matching
     * size, and also when the task is null or no local path could be computed.
     */
    private boolean needsDownload(DownloadTask downloadTask, int fileSize) {
        if (downloadTask != null) {
            String localPath = DownloadPaths.getLocalPath(downloadTask);
            if (!TextUtils.isEmpty(localPath)) {
                File localFile = new File(localPath);

                if (!localFile.exists()) {
                    return true;
                } else if (localFile.length() != fileSize) {
                    localFile.delete();

                    return true;
                } else {
                    return false;
                }
            } else {
                return false;
            }
        } else {
            return false;
        }
    }

    /**
     * Shows a plain dialog titled with the download text and showing the file name; it is kept in
     * dialog so that later states can cancel it.
     */
    private void showDownloadDialog(String fileName) {
        dialog = new MaterialDialog.Builder(this)
                .title(R.string.update_download_file)
                .content(fileName)
                .build();
        dialog.show();
    }

    /**
     * Both observers are bound to this activity as lifecycle owner, so results are delivered to
     * this instance only.
     */
    private void observeViewModel() {
        viewModel.nodeData.observe(this, this::onNodeLoaded);

        viewModel.errorData.observe(this, this::onLoadError);
    }

    /**
     * A null node is ignored and the activity stays open. A node whose link is archived shows a
     * deleted-file toast and closes.
     */
    private void onNodeLoaded(Node node) {
        if (node != null) {
            if (node.extra != null && node.extra.link != null) {
                if (node.extra.link.isArchived) {
                    ToastUtils.showToastRes(R.string.file_deleted_prompt);

                    finish();

                    return;
                }
            }

            // The binder is not connected yet, so the node is parked for onServiceConnected to
            // pick up.
            if (downloadBinder == null) {
                pendingNode = node;

                return;
            }

            downloadNodeInfo(node);
        }
    }

    /**
     * Passes the node's file metadata to downloadFile; a node without info closes the activity.
     */
    private void downloadNodeInfo(Node node) {
        if (node != null && node.info != null) {
            downloadFile(
                    this,
                    downloadBinder,
                    node.info.fileName,
                    node.info.fileType,
                    node.info.fileKey,
                    node.info.downloadUrl,
                    node.info.fileSize);
        } else {
            finish();
        }
    }

    /**
     * Shows a message derived from the error, then closes, because there is nothing to open.
     */
    private void onLoadError(Throwable throwable) {
        ToastUtils.showToast(ExceptionMessages.getExceptionMessage(throwable));

        finish();
    }

    /**
     * The preview is stored under "sectionPreview" and read back with getSerializableExtra, so it
     * must be Serializable.
     */
    public static void startWithPreview(Activity activity,
                                        SectionPreview sectionPreview) {
        Intent intent = new Intent(activity, FileActivity.class);

        intent.putExtra("sectionPreview", sectionPreview);
        activity.startActivity(intent);
    }

    /**
     * The extra keys must match the ones onCreate reads; both ids are required, otherwise the
     * activity closes at once.
     */
    public static void startWithIds(Activity activity,
                                    String workspaceId,
                                    String fileId) {
        Intent intent = new Intent(activity, FileActivity.class);

        intent.putExtra("workspaceId", workspaceId);
        intent.putExtra("fileId", fileId);

        activity.startActivity(intent);
    }

    /**
     * Same extras as startWithIds, but launched through the fragment and using its context.
     */
    public static void startFromFragment(Fragment fragment,
                                         String workspaceId,
                                         String fileId) {
        Intent intent = new Intent(fragment.getContext(), FileActivity.class);

        intent.putExtra("workspaceId", workspaceId);
        intent.putExtra("fileId", fileId);

        fragment.startActivity(intent);
    }

    /**
     * The state codes follow the log labels: 100 start shows the dialog, 101 downloading only
     * logs, and 102 cancel, 103 finish and 104 error each dismiss the dialog and close. Any other
     * code is ignored.
     */
    @Override
    public void onDownloadStateChanged(DownloadTask downloadTask, DownloadState downloadState) {
        switch (downloadState.state) {
            case 100:
                LogUtils.debug(TAG, "onDownloadStateChanged: start");
                showDownloadDialog(downloadTask.fileName);

                break;

            case 101:
                LogUtils.debug(TAG, "onDownloadStateChanged: downloading");

                break;

            case 102:
                LogUtils.debug(TAG, "onDownloadStateChanged: cancel");

                if (dialog != null) {
                    dialog.cancel();
                }

                finish();

                break;

            case 103:
                LogUtils.debug(TAG, "onDownloadStateChanged: finish");

                if (dialog != null) {
                    dialog.cancel();
                    // The finish toast appears only if a start state was seen here, because only
                    // then does dialog exist.
                    ToastUtils.showToastRes(R.string.update_download_finish);
                }

                // Depends on the service having filled downloadTask.localPath before it reports
                // the finish state.
                openLocalFile(downloadTask.localPath);

                finish();

                break;

            case 104:
                LogUtils.debug(TAG, "onDownloadStateChanged: error");

                if (dialog != null) {
                    dialog.cancel();
                }

                finish();

                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // No content view is set; the activity shows only dialogs and toasts before it closes.
        StatusBarUtils.setStatusBarDarkMode(this, false);

        String workspaceId = getIntent().getStringExtra("workspaceId");
        String fileId = getIntent().getStringExtra("fileId");
        // Whether this extra is present decides between the preview path and the id lookup.
        sectionPreview = (SectionPreview) getIntent().getSerializableExtra("sectionPreview");
        Intent bindIntent = new Intent(this, DownloadService.class);

        // Binding starts on both paths; any download waits until onServiceConnected supplies the
        // binder.
        bindService(bindIntent, serviceConnection, BIND_AUTO_CREATE);

        if (sectionPreview == null) {
            viewModel = new NodeSearchViewModel();
            observeViewModel();

            // The analytics event and the lookup run only when both ids are present.
            if (workspaceId != null && fileId != null) {
                Analytics.newEvent()
                        .putResource(R.string.b_eprop_action, R.string.b_action_open_detail)
                        .putResource(R.string.b_eprop_page, R.string.b_thoughts_page)
                        .putResource(R.string.b_eprop_type, R.string.b_type_file)
                        .putResource(R.string.b_eprop_from, R.string.b_from_lanvaza)
                        .track(R.string.b_action_open_detail);

                viewModel.searchNodes(workspaceId, fileId);
            } else {
                finish();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the bindService call in onCreate.
        unbindService(serviceConnection);
    }

    @Override
    public void onPause() {
        // The listener is removed while paused, so state changes during that time are not seen by
        // this activity; onResume registers it again.
        if (downloadBinder != null) {
            downloadBinder.removeListener(this);
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        if (downloadBinder != null) {
            downloadBinder.addListener(this);
        }
        super.onResume();
    }
}
