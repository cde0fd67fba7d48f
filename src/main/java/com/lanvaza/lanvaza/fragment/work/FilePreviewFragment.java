/*
 * Previews a work as a file card showing a type icon, name and size. An open button is swapped for
 * a progress bar while the file downloads. A FilePreviewPresenter created in onCreate does the
 * loading, downloading, opening and sharing. This fragment forwards lifecycle events and button
 * clicks to the presenter, and the presenter calls back through the WorkView and WorkPreviewView
 * methods to update the views. Page-level settings such as title, like state and download,
 * comment, share and preview availability go to an optional host listener, keyed by the position
 * read from the arguments.
 */
package com.lanvaza.lanvaza.fragment.work;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.lanvaza.data.WorkRepository;
import com.lanvaza.state.WorkDownloadState;
import com.lanvaza.utils.FileSizeFormatter;
import com.lanvaza.utils.ToastUtils;
import com.lanvaza.model.Work;
import com.lanvaza.lanvaza.R;
import com.lanvaza.lanvaza.presenter.work.FilePreviewPresenter;
import com.lanvaza.lanvaza.view.work.WorkPreviewView;
import com.lanvaza.lanvaza.lanvaza.fragment.BaseFragment;
import com.lanvaza.lanvaza.util.ApkInstaller;
import com.lanvaza.lanvaza.util.HistoryPrefs;
import com.lanvaza.lanvaza.widget.FileTypeView;

import java.io.File;

public class FilePreviewFragment extends BaseFragment implements View.OnClickListener,
                                                                 WorkView, WorkPreviewView {

    /**
     * Optional; every use below checks it for null first.
     */
    private WorkListener listener;

    public void setListener(WorkListener listener) {
        this.listener = listener;
    }

    @BindView(R.id.work_type_thumb) FileTypeView imgWorkType;
    @BindView(R.id.work_name) TextView txtWorkName;
    @BindView(R.id.work_size) TextView txtWorkSize;
    @BindView(R.id.btn_open_work) View btnOpenWork;

    @BindView(R.id.download_progress_wrapper) View wrapperDownloadProgress;
    @BindView(R.id.download_progress) ProgressBar progressBarDownload;
    @BindView(R.id.btn_cancel_download) View btnCancelDownload;
    @BindView(R.id.current_download_progress) TextView txtCurrentDownloadProgress;

    /**
     * Stays -1 until onViewCreated reads "POSITION" from the arguments.
     */
    private int position = -1;
    private FilePreviewPresenter presenter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter lives as long as the fragment: it is attached here, and the lifecycle
        // methods below pass resume, pause and destroy to it.
        presenter = new FilePreviewPresenter();
        presenter.attachView(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_file_preview, container, false);
        bindView(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        if (getArguments() != null) {
            Work work = (Work) getArguments().getSerializable("data_obj");
            String origin = getArguments().getString("WORK_ORIGIN", "");
            position = getArguments().getInt("POSITION", -1);
            // The presenter gets the work, its origin string and the hosting activity, and later
            // answers through showWork and the download callbacks.
            presenter.loadWork(work, origin, getActivity());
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

    @Override
    public void showWork(Work work, WorkDownloadState downloadState, String origin) {
        // With no work, only the host title is cleared and the card views keep their layout
        // contents.
        if (work == null) {
            if (listener != null) {
                listener.setTitle(position, "");
            }
            return;
        }
        imgWorkType.setSize(FileTypeView.PREVIEW_SIZE);
        imgWorkType.setFileInfo(work.getThumbnailUrl(), work.getFileType());
        txtWorkName.setText(work.getName());
        txtWorkSize.setText(FileSizeFormatter.format(work.getFileSize()));
        // Chat attachments can always be opened, whatever the download state, but the host offers
        // neither download nor comments for them.
        boolean fromChat = "CHAT_ATTACHMENT".equals(origin);
        // The open and cancel click listeners are set only in this branch, so a work that cannot
        // be downloaded and is not from chat gets no click handling. For example, canDownload
        // false with origin "CHAT_ATTACHMENT" still shows the open button and the host download
        // indicator, while setDownloadable and setCommentable receive false.
        if (downloadState.canDownload() || fromChat) {
            btnOpenWork.setVisibility(View.VISIBLE);
            btnOpenWork.setOnClickListener(this);
            btnCancelDownload.setOnClickListener(this);
            if (this.listener != null) {
                this.listener.setDownloadVisible(position, true);
            }
        } else {
            btnOpenWork.setVisibility(View.GONE);
            if (listener != null) {
                listener.setDownloadVisible(position, false);
            }
        }
        if (listener != null) {
            listener.setDownloadable(position, !fromChat);
            listener.setCommentable(position, !fromChat);
            listener.setTitle(position, work.getName());
            listener.setLiked(position, work.isLike());
            // Sharing is only switched off, never on: for image works the host's sharable state is
            // left as it was.
            if (!WorkRepository.isImage(work)) {
                listener.setSharable(false);
            }
            listener.setPreviewable(position, false);
        }
        // History is recorded only while this page is visible to the user, so pages created but
        // not on screen are not recorded.
        if (this.getUserVisibleHint()) {
            HistoryPrefs.record(work, work.getProject());
        }
    }

    @Override
    public void setLoading(boolean loading) {
        // Once this page has loaded, the host refreshes the page's actions and its menu.
        if (listener != null && !loading) {
            listener.onPageLoaded(position);
        }
    }

    @Override
    public void onWorkUpdated(Work work) {
        if (listener != null) {
            listener.onWorkReady(work);
        }
    }

    @Override
    public void setDownloading(boolean downloading) {
        // The open button and the progress area are never shown together.
        btnOpenWork.setVisibility(downloading ? View.GONE : View.VISIBLE);
        wrapperDownloadProgress.setVisibility(downloading ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showDownloadProgress() {
        btnOpenWork.setVisibility(View.GONE);
        wrapperDownloadProgress.setVisibility(View.VISIBLE);
    }

    /**
     * Visibility is changed only when it differs, because progress updates can arrive often. The
     * ratio is scaled by the bar's maximum and truncated: with max 100, a ratio of 0.25 gives 25
     * and 0.999 gives 99.
     */
    @Override
    public void updateDownloadProgress(long currentSize, long totalSize, float ratio) {
        if (btnOpenWork.getVisibility() != View.GONE) {
            btnOpenWork.setVisibility(View.GONE);
        }
        if (wrapperDownloadProgress.getVisibility() != View.VISIBLE) {
            wrapperDownloadProgress.setVisibility(View.VISIBLE);
        }
        progressBarDownload.setProgress((int) (progressBarDownload.getMax() * ratio));
        // The download_state string receives the formatted current size and total size, in that
        // order.
        txtCurrentDownloadProgress.setText(String.format(getString(R.string.download_state),
                FileSizeFormatter.format(currentSize),
                FileSizeFormatter.format(totalSize)));
    }

    /**
     * Paused, canceled and failed all return the card to its idle state with an empty, zeroed
     * progress area; only a failure adds a toast.
     */
    @Override
    public void onDownloadPaused() {
        btnOpenWork.setVisibility(View.VISIBLE);
        wrapperDownloadProgress.setVisibility(View.GONE);
        progressBarDownload.setProgress(0);
        txtCurrentDownloadProgress.setText("");
    }

    @Override
    public void onDownloadCanceled() {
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
        ToastUtils.show(R.string.download_file_failed);
    }

    @Override
    public void showDownloadRequired() {
        // Asks the user to download before sharing. The positive button starts
        // presenter.download(true), and the negative button just closes the dialog.
        new MaterialDialog.Builder(getContext())
                .content(R.string.share_needs_download_first)
                .positiveText(R.string.bt_download)
                .negativeText(R.string.bt_cancel)
                .onPositive((MaterialDialog.SingleButtonCallback) (dialog, which) -> presenter.download(true))
                .build().show();
    }

    @Override
    public void onShareFailed() {
        ToastUtils.show(R.string.share_failed);
    }

    @Override
    public void onFileOpenFailed(String workName, File workFile) {
        // The message depends on ApkInstaller.isInstalled, checked with the work's name.
        boolean installed = ApkInstaller.isInstalled(getContext(), workName);
        ToastUtils.show(installed ? R.string.file_cannot_be_opened_recommend_wps
                                  : R.string.file_cannot_be_opened);
    }

    @Override
    public void onClick(View view) {
        // Only the open and cancel buttons have this fragment as their click listener; any other
        // id is ignored.
        switch (view.getId()) {
            case R.id.btn_open_work:
                presenter.openWork();
                break;
            case R.id.btn_cancel_download:
                presenter.cancelDownload();
                break;
        }
    }

    /**
     * A download request from the host is handed to the presenter, which decides whether and how
     * to download.
     */
    @Override
    public void onDownloadStarted() {
        presenter.onDownloadRequired();

    }

    @Override
    public void onShareStarted() {
        presenter.onShareRequired();
    }

    /**
     * Passes false to the same download call that the share dialog calls with true.
     */
    @Override
    public void onDownloadDenied() {
        presenter.download(false);
    }

    @Override
    public void onRefresh() {
        presenter.refresh();
    }

    @Override
    public void onRetry() {

    }
}
