/*
 * A compact file tile that uploads one local file, shows its progress as a percentage, and offers
 * a retry button on failure. It uses the OSS uploader when a UseOssUploadFlag has been set and the
 * shared FileUploader otherwise, and cancelUpload2 cancels through the same choice.
 * setLocalFileUrl stores the path and listener, sizes the type icon and starts the upload at once.
 * setUseOssUploadFlag must therefore be called first to affect that upload. Success reaches an
 * UploadResultListener, whose default method adapts OSS results to the shared response type.
 */
package com.lanvaza.lanvaza.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lanvaza.file.FileUploader;
import com.lanvaza.file.response.FileUploadResponse;
import com.lanvaza.lanvaza.ossupload.OssFileUploader;
import com.lanvaza.lanvaza.ossupload.UseOssUploadFlag;
import com.lanvaza.todo.R;

import app.common.Analytics;
import app.util.DensityUtil;

public class ProgressFileView extends FrameLayout {
    private FileTypeView fileTypeView;
    private View progressLayout;
    private TextView progressText;
    private ImageView retryButton;

    private String localFileUrl;
    private boolean uploadFailed;

    private UploadResultListener listener;
    private ReUploadListener reUploadListener;

    /**
     * Null selects the shared FileUploader. Any non-null flag selects OSS and supplies the scope
     * and category.
     */
    @Nullable
    private UseOssUploadFlag ossUploadFlag = null;

    public ProgressFileView(Context context) {
        this(context,null);
    }

    public ProgressFileView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.view_progress_file, this);

        fileTypeView = findViewById(R.id.file_type_view_381);
        progressLayout = findViewById(R.id.progress_layout_638);
        progressText = findViewById(R.id.progress_text_778);
        retryButton = findViewById(R.id.retry_button);
        retryButton.setOnClickListener(this::onRetryClick);
    }

    private void onRetryClick(View v) {
        // Forwards to the ReUploadListener only while the button is visible after a failed upload;
        // otherwise taps are ignored.
        if (v.getVisibility() == VISIBLE && uploadFailed && reUploadListener != null) {
            reUploadListener.onReUpload(this);
        }
    }

    /**
     * The flag decides which uploader receives the cancel, so it must be in the same state as when
     * the upload started.
     */
    public void cancelUpload2() {
        if (ossUploadFlag != null) {
            OssFileUploader.INSTANCE.cancelUpload(localFileUrl);
        } else {
            FileUploader.getInstance().cancelUpload(localFileUrl);
        }
    }

    public void startUpload() {
        // Resets the failure state and the controls, for the first attempt and for each retry.
        uploadFailed = false;
        progressLayout.setVisibility(VISIBLE);
        progressText.setVisibility(VISIBLE);
        retryButton.setVisibility(GONE);
        progressText.setOnClickListener(null);
        if (ossUploadFlag != null) {
            startOssUpload();
        } else {
            FileUploader.getInstance().uploadFile(localFileUrl, new FileUploader.IFileUploaderListener() {
                @Override
                public void uploadFailed(String desc) {
                    uploadFailed = true;
                    progressText.setVisibility(GONE);
                    retryButton.setVisibility(VISIBLE);
                    // Replaces onRetryClick on the button, so after this failure a tap restarts
                    // the upload here directly instead of going through the ReUploadListener.
                    retryButton.setOnClickListener(this::retryUpload);
                }

                private void retryUpload(View v) {
                    startUpload();
                }

                @Override
                public void uploadSuc(String fid, FileUploadResponse response, String from) {
                    Analytics.newEvent().putResource(R.string.a_eprop_type, R.string.text_comment_presenter_4e7).put(R.string.a_eprop_category, from).track(R.string.a_event_added_content);
                    // On success both progress views are hidden, and the retry button stays hidden
                    // from startUpload.
                    progressLayout.setVisibility(GONE);
                    progressText.setVisibility(GONE);
                    if (listener != null)
                        listener.onUploadSuccess(response, fid);
                }

                // The label shows whole percents: a percent of 0.42 gives (int) 42.0 = 42, shown
                // as 42%.
                @Override
                public void uploadProgress(float percent, long uploadedByte, long fileLength) {
                    if (((int) percent) * 100 < 100)
                        progressText.setText(((int) (percent * 100)) + "%");
                }
            });
        }
    }

    /**
     * Requires ossUploadFlag to be set, because its scope and category are read here; startUpload
     * calls this method only in that case.
     */
    public void startOssUpload() {
        OssFileUploader.uploadFile(getContext(), localFileUrl, ossUploadFlag.getScope(), ossUploadFlag.getCategory(), new OssFileUploader.IFileUploaderListener() {
            @Override
            public void uploadFailed(String url) {
                uploadFailed = true;
                progressText.setVisibility(GONE);
                retryButton.setVisibility(VISIBLE);
                // As with the shared uploader, the retry button is rebound to restart the upload
                // directly.
                retryButton.setOnClickListener(this::retryUpload);
            }

            private void retryUpload(View v) {
                startUpload();
            }

            @Override
            public void uploadProgress(float percent, long uploadedByte, long fileLength) {
                if (((int) percent) * 100 < 100)
                    progressText.setText(((int) (percent * 100)) + "%");
            }

            @Override
            public void uploadSuc(@NonNull String fingerPrint, @NonNull String localPath, @NonNull String fileId, @NonNull String from, long fileSize) {
                Analytics.newEvent().putResource(R.string.a_eprop_type, R.string.text_comment_presenter_4e7).put(R.string.a_eprop_category, fileId).track(R.string.a_event_added_content);
                progressLayout.setVisibility(GONE);
                progressText.setVisibility(GONE);
                // OSS success goes through onOssUploadSuccess, which by default repackages the
                // result for onUploadSuccess.
                if (listener != null)
                    listener.onOssUploadSuccess(localPath, fingerPrint, fileId, from, fileSize);
            }
        });
    }

    public void setLocalFileUrl(String localFileUrl, UploadResultListener listener) {
        this.localFileUrl = localFileUrl;
        this.listener = listener;
        // The type icon is forced to a 40 dp square, converted to pixels for the current density,
        // before the file info is applied.
        ViewGroup.LayoutParams layoutParams = fileTypeView.getLayoutParams();
        layoutParams.height = DensityUtil.dip2px(getContext(), 40.0F);
        layoutParams.width = DensityUtil.dip2px(getContext(), 40.0F);
        fileTypeView.setFileInfo(localFileUrl);
        startUpload();
    }

    public void setReUploadListener(ReUploadListener reUploadListener) {
        this.reUploadListener = reUploadListener;
    }

    public void setUseOssUploadFlag(@Nullable UseOssUploadFlag ossUploadFlag) {
        this.ossUploadFlag = ossUploadFlag;
    }

    public interface UploadResultListener {
        void onUploadSuccess(FileUploadResponse fileUploadResponse, String fid);

        /**
         * An OSS upload reports its file as an upload response keyed by the local path, unless
         * the listener handles OSS results itself.
         */
        default void onOssUploadSuccess(@NonNull String localPath, @NonNull String fingerPrint, @NonNull String fileId, @NonNull String from, long fileSize) {
            FileUploadResponse response = new FileUploadResponse();
            response.fileKey = fingerPrint;
            // Only the last path segment is kept, so /storage/docs/report.pdf is named report.pdf.
            response.fileName = new java.io.File(localPath).getName();
            response.fileSize = fileSize;
            response.source = from;
            onUploadSuccess(response, localPath);
        }
    }

    public interface ReUploadListener {
        void onReUpload(ProgressFileView view);
    }
}
