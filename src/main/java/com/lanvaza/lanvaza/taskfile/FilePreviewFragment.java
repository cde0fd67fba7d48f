/*
 * Shows a non-image task file's details with an open button that turns into a download-progress
 * panel, handing all loading, downloading and menu work to a FilePreviewPresenter that calls back
 * through the FilePreviewView and LoadingView methods. The presenter is created in onCreate with
 * the boundToObjectType argument. Views are bound in onCreateView, and loadFile runs in
 * onViewCreated from the data_obj and POSITION arguments, so the views exist before the presenter
 * updates them. Lifecycle calls are passed on to the presenter. Page state goes to an optional
 * PreviewListener keyed by position.
 */
package com.lanvaza.lanvaza.taskfile;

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

import com.pnikosis.materialishprogress.ProgressWheel;
import com.lanvaza.model.TaskFile;
import com.lanvaza.lanvaza.R;
import com.lanvaza.lanvaza.config.AppConfigManager;
import com.lanvaza.lanvaza.util.WpsChecker;
import com.lanvaza.lanvaza.widget.FileTypeView;
import com.lanvaza.util.widget.fragment.BaseFragment;
import com.lanvaza.utils.FileUtils;
import com.lanvaza.utils.ToastUtils;

import java.io.File;

public class FilePreviewFragment extends BaseFragment implements View.OnClickListener, FilePreviewView, LoadingView {
    /**
     * Created and attached in onCreate, so it exists before any view callback or lifecycle method
     * that uses it.
     */
    private FilePreviewPresenter presenter;
    /**
     * May stay null; every use in this class checks it first.
     */
    private PreviewListener listener;
    /**
     * Null until showMoreMenu builds a popup, so setToolbar does nothing before then.
     */
    private FileMenuPopup menu;

    /**
     * This page's index in the host, read from the POSITION argument; -1 when absent, and sent
     * with each listener call so the host knows which page reported.
     */
    private int position = -1;

    @BindView(R.id.progress_wheel)
    ProgressWheel progressWheel;

    @BindView(R.id.work_type_thumb)
    FileTypeView imgWorkType;

    @BindView(R.id.work_name)
    TextView txtWorkName;

    @BindView(R.id.work_size)
    TextView txtWorkSize;

    @BindView(R.id.btn_open_work)
    View btnOpenWork;

    @BindView(R.id.download_progress_wrapper)
    View wrapperDownloadProgress;

    @BindView(R.id.download_progress)
    ProgressBar progressBarDownload;

    @BindView(R.id.btn_cancel_download)
    View btnCancelDownload;

    @BindView(R.id.current_download_progress)
    TextView txtCurrentDownloadProgress;

    public void setCallback(PreviewListener listener) {
        this.listener = listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = new FilePreviewPresenter();
        presenter.attachView(this);
        // Handed over before loadFile runs in onViewCreated, so the presenter already has it when
        // loading starts.
        String boundToObjectType = getArguments().getString("boundToObjectType");
        presenter.setBoundToObjectType(boundToObjectType);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_file_preview, container, false);
        // Fills the @BindView fields; they must be set before onViewCreated starts the load,
        // because the presenter's callbacks write to them.
        ButterKnifeBind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (getArguments() != null) {
            TaskFile dataObj = (TaskFile) getArguments().getSerializable("data_obj");
            position = getArguments().getInt("POSITION", -1);
            presenter.loadFile(getActivity(), dataObj);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        presenter.resume();
    }

    @Override
    public void onPause() {
        super.onPause();
        presenter.pause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        presenter.destroy();
    }

    /**
     * In this class the click listener is attached to these buttons only in showFileInfo when
     * export is enabled, so with export off these cases are not reached from there.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_open_work:
                presenter.openWork();
                break;

            case R.id.btn_cancel_download:
                presenter.cancelDownload();
                break;
        }
    }

    @Override
    public void showDownloading() {
        btnOpenWork.setVisibility(View.GONE);
        wrapperDownloadProgress.setVisibility(View.VISIBLE);
    }

    @Override
    public void showDownloadProgress(long currentSize, long totalSize, float percent) {
        if (btnOpenWork.getVisibility() != View.GONE) {
            btnOpenWork.setVisibility(View.GONE);
        }
        if (wrapperDownloadProgress.getVisibility() != View.VISIBLE) {
            wrapperDownloadProgress.setVisibility(View.VISIBLE);
        }
        progressBarDownload.setProgress((int) (progressBarDownload.getMax() * percent));
        txtCurrentDownloadProgress.setText(String.format(getString(R.string.download_state),
                FileUtils.formatSize(currentSize), FileUtils.formatSize(totalSize)));
    }

    @Override
    public void showOpenWorkButton() {
        // This method, resetDownload and showDownloadFailed all return the panel to its idle
        // state; only the failure path also shows a toast.
        btnOpenWork.setVisibility(View.VISIBLE);
        wrapperDownloadProgress.setVisibility(View.GONE);
        progressBarDownload.setProgress(0);
        txtCurrentDownloadProgress.setText("");
    }

    @Override
    public void resetDownload() {
        btnOpenWork.setVisibility(View.VISIBLE);
        wrapperDownloadProgress.setVisibility(View.GONE);
        progressBarDownload.setProgress(0);
        txtCurrentDownloadProgress.setText("");
    }

    @Override
    public void showDownloadFailed() {
        btnOpenWork.setVisibility(View.VISIBLE);
        wrapperDownloadProgress.setVisibility(View.GONE);
        progressBarDownload.setProgress(0);
        txtCurrentDownloadProgress.setText("");

        ToastUtils.show(R.string.download_file_failed);
    }

    @Override
    public void showOpenFileError(String ext, File work) {
        // The message depends on whether WPS supports this extension; the File argument is not
        // read here.
        ToastUtils.show(WpsChecker.isWpsSupported(getContext(), ext) ? R.string.file_cannot_be_opened_recommend_wps : R.string.file_cannot_be_opened);
    }

    @Override
    public void onRetry() {
        presenter.retry();
    }

    @Override
    public void onCancel() {
        presenter.cancel();
    }

    @Override
    public void showMoreMenu(TaskFile dataObj) {
        FragmentActivity activity = getActivity();
        if (activity == null) return;
        // Each call builds a new popup and replaces the previous reference; the early return above
        // covers a fragment no longer attached.
        menu = new FileMenuPopup(activity, new PopupWindow(activity, null, R.attr.actionOverflowMenuStyle));
        menu.setFile(dataObj).bind(this, presenter);
    }

    @Override
    public void onBack() {
        if (getActivity() != null) getActivity().onBackPressed();
    }

    @Override
    public void setToolbar(Toolbar toolbar) {
        if (menu != null) menu.attachToolbar(toolbar);
    }


    @Override
    public void showFileInfo(TaskFile dataObj) {
        // A null file only clears the page title and leaves the views as they were.
        if (dataObj == null) {
            if (listener != null) listener.setTitle(position, "");
            return;
        }

        imgWorkType.setSize(FileTypeView.sizeLarge);
        imgWorkType.setFileInfo(dataObj.getThumbnailUrl(), dataObj.getExt());
        txtWorkName.setText(dataObj.getFileName());
        txtWorkSize.setText(FileUtils.formatSize(dataObj.getFileSize()));

        // Hidden first, so the button is visible and wired only when the app config allows file
        // export.
        btnOpenWork.setVisibility(View.GONE);
        if (isFileExportEnabled()) {
            btnOpenWork.setVisibility(View.VISIBLE);
            btnOpenWork.setOnClickListener(this);
            btnCancelDownload.setOnClickListener(this);
        } else {
            btnOpenWork.setVisibility(View.GONE);
        }

        // This page is always reported as read-only, not editable and with its menu enabled.
        if (listener != null) {
            listener.setTitle(position, dataObj.getFileName());
            listener.setReadOnly(position, true);
            listener.setMenuEnabled(position, true);
            listener.setEditable(position, false);
        }
    }

    private boolean isFileExportEnabled() {
        // Reads the global config on each call instead of caching it.
        return !AppConfigManager.getInstance().getConfig().disableFileExport;
    }

    @Override
    public void showMessage(int resource) {
        ToastUtils.show(resource);
    }

    @Override
    public void onReload() {
    }

    @Override
    public void showProgressBar() {
        progressWheel.setVisibility(View.VISIBLE);
    }

    @Override
    public void dismissProgressBar() {
        // unbind nulls this field, so the check keeps a late callback from failing after the views
        // are released.
        if (progressWheel != null) {
            progressWheel.setVisibility(View.GONE);
        }
    }

    @Override
    public void onFileSelected(TaskFile file) {
        if (listener != null) {
            listener.onFileSelected(file);
        }
    }

    @Override
    public void onFileRemoved(TaskFile file) {
        if (listener != null) {
            listener.onFileRemoved(file);
        }
    }
}
