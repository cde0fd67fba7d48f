/*
 * Shows an error placeholder for a work that cannot be previewed. The icon and message depend on
 * whether the work is an image and whether it is an access-denied or deleted work. The work and
 * its page position come from the fragment arguments in onViewCreated. The host listener is then
 * told to clear that page's title and turn off its download, comment and preview actions. Most
 * download and view callbacks do nothing, so the host can drive this page like any other work
 * page, and onRefresh sends the cleared state again.
 */
package com.lanvaza.lanvaza.fragment.work;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.lanvaza.data.WorkRepository;
import com.lanvaza.state.WorkDownloadState;
import com.lanvaza.model.Work;
import com.lanvaza.lanvaza.R;
import com.lanvaza.lanvaza.presenter.work.WorkStatus;
import com.lanvaza.lanvaza.view.work.WorkPreviewView;
import com.lanvaza.lanvaza.lanvaza.fragment.BaseFragment;

import java.io.File;

public class ErrorWorkFragment extends BaseFragment implements WorkView, WorkPreviewView {

    /**
     * Filled by ErrorWorkFragment_ViewBinding when bindView runs in onCreateView, and cleared to
     * null when that binding is unbound.
     */
    @BindView(R.id.work_placeholder) TextView tvPlaceHolder;

    /**
     * Stays -1 until read from the arguments, and is passed with every listener call so the host
     * updates the right page.
     */
    private int position = -1;
    /**
     * May be null, in which case updateViewState does nothing. It must be set before onViewCreated
     * for the actions to be cleared when the page is created; otherwise only onRefresh applies
     * them.
     */
    private WorkListener listener;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_work_placeholder, container, false);
        bindView(this, view);
        return view;
    }

    public void setListener(WorkListener listener) {
        this.listener = listener;
    }

    @Override
    public void showWork(Work work, WorkDownloadState downloadState, String origin) {
    }

    @Override
    public void setLoading(boolean loading) {

    }

    @Override
    public void onWorkUpdated(Work work) {

    }

    @Override
    public void setDownloading(boolean downling) {

    }

    @Override
    public void showDownloadProgress() {

    }

    @Override
    public void updateDownloadProgress(long current, long max, float progress) {

    }

    @Override
    public void onDownloadPaused() {

    }

    @Override
    public void onDownloadCanceled() {

    }

    @Override
    public void onDownloadFailed() {

    }

    @Override
    public void showDownloadRequired() {

    }

    @Override
    public void onShareFailed() {

    }

    @Override
    public void onFileOpenFailed(String workName, File workFile) {

    }

    /**
     * Image works get the error-image icon; every other work gets the error-file icon.
     */
    private int getPlaceholderDrawable(Work work) {
        return WorkRepository.isImage(work) ? R.drawable.icon_placeholder_error_image
                                            : R.drawable.icon_placeholder_error_file;
    }

    /**
     * Picks one of six messages: image or file, crossed with access denied, deleted or any other
     * failure. For example, a DeletedWork that isImage accepts gives deleted_image, and a
     * non-image work of neither subtype gives load_file_error.
     */
    private int getPlaceholderText(Work work) {
        if (WorkRepository.isImage(work)) {
            if (work instanceof WorkStatus.AccessDeniedWork) {
                return R.string.access_image_deny;
            } else if (work instanceof WorkStatus.DeletedWork) {
                return R.string.deleted_image;
            } else {
                return R.string.load_image_error;
            }
        } else {
            if (work instanceof WorkStatus.AccessDeniedWork) {
                return R.string.access_file_deny;
            } else if (work instanceof WorkStatus.DeletedWork) {
                return R.string.deleted_file;
            } else {
                return R.string.load_file_error;
            }
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (getArguments() != null) {
            // Uses the same "data_obj" and "POSITION" keys that FilePreviewFragment reads; a
            // missing position leaves -1.
            Work work = (Work) getArguments().getSerializable("data_obj");
            position = getArguments().getInt("POSITION", -1);
            // Places the icon above the text, at the drawable's intrinsic size.
            tvPlaceHolder.setCompoundDrawablesWithIntrinsicBounds(null, ContextCompat.getDrawable(getContext(),
                    getPlaceholderDrawable(work)), null, null);
            tvPlaceHolder.setText(getPlaceholderText(work));
        }
        // The placeholder is made visible even without arguments, and then keeps the text and icon
        // from its layout.
        tvPlaceHolder.setVisibility(View.VISIBLE);
        updateViewState();
    }

    // A work that cannot be shown offers no title and no actions in the host
    private void updateViewState() {
        if (listener != null) {
            listener.setTitle(position, "");
            listener.setDownloadVisible(position, false);
            listener.setCommentable(position, false);
            listener.setDownloadable(position, false);
            listener.setPreviewable(position, false);
        }
    }

    @Override
    public void onDownloadStarted() {

    }

    @Override
    public void onShareStarted() {

    }

    @Override
    public void onDownloadDenied() {

    }

    @Override
    public void onRetry() {

    }

    /**
     * Sends the cleared title and disabled actions again whenever the host asks for a refresh.
     */
    @Override
    public void onRefresh() {
        updateViewState();
    }
}
