/*
 * Shows a local image and uploads it through the shared FileUploader as soon as setLocalImageUrl
 * receives a new path. Uploader callbacks are posted to the UI thread and act only if the view
 * still shows the path they were started for, so a row rebound to another image ignores the old
 * upload. The uploading flag ties the pieces together: it blocks retries while an upload runs and
 * tells setLocalImageUrl whether there is an upload to cancel.
 */
package com.lanvaza.lanvaza.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvaza.file.FileResponseHelper;
import com.lanvaza.file.FileUploader;
import com.lanvaza.file.response.FileUploadResponse;
import com.lanvaza.lanvaza.ImageLoaderAgent;
import com.lanvaza.model.Work;

/**
 * A picked local image that uploads itself: it shows the image with the upload percentage over
 * it, and hands the uploaded file (as a Work) to the listener when the upload succeeds. A failed
 * upload shows a retry mark; a tap on it uploads again.
 */
public class ProgressImageView extends FrameLayout {

    public interface UploadFinishListener {
        void onUploadFinish(Work work, String localImageUrl);
    }

    /** The settings screen's name for {@link UploadFinishListener}. */
    public interface OnUploadFinishListener extends UploadFinishListener {
    }

    private final ImageView imageView;
    private final TextView progressText;

    private String localImageUrl;
    private UploadFinishListener listener;
    /**
     * True from startUpload until a failure or success callback for the current path.
     */
    private boolean uploading;

    public ProgressImageView(Context context) {
        this(context, null);
    }

    public ProgressImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(imageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        progressText = new TextView(context);
        progressText.setGravity(Gravity.CENTER);
        progressText.setTextColor(Color.WHITE);
        progressText.setBackgroundColor(0x80000000);
        progressText.setVisibility(GONE);
        progressText.setOnClickListener(this::onRetryClick);
        addView(progressText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * Shows the image at this local path and uploads it. Setting the path that is already shown
     * (a list rebinding the same row) starts no second upload.
     */
    public void setLocalImageUrl(String localImageUrl) {
        // A null path is ignored and leaves the current image shown.
        if (localImageUrl == null || localImageUrl.equals(this.localImageUrl)) {
            return;
        }
        if (this.localImageUrl != null && uploading) {
            // Only the old path's upload is cancelled, and only while it is still running.
            FileUploader.getInstance().cancelUpload(this.localImageUrl);
        }
        this.localImageUrl = localImageUrl;
        // A bare file path gets the file scheme for the image loader; a value that already has a
        // scheme is kept.
        String uri = localImageUrl.contains("://") ? localImageUrl : "file://" + localImageUrl;
        ImageLoaderAgent.getImageLoader().displayImage(uri, imageView);
        startUpload();
    }

    public String getLocalImageUrl() {
        return localImageUrl;
    }

    public void setOnUploadFinishListener(UploadFinishListener listener) {
        this.listener = listener;
    }

    private void onRetryClick(View v) {
        if (!uploading && localImageUrl != null) {
            startUpload();
        }
    }

    private void startUpload() {
        uploading = true;
        // Captured so each callback can tell whether the view has moved on to another path since
        // this upload started.
        final String path = localImageUrl;
        progressText.setVisibility(VISIBLE);
        progressText.setText("0%");
        FileUploader.getInstance().uploadFile(path, new FileUploader.IFileUploaderListener() {
            @Override
            public void uploadProgress(float progress, long currentSize, long totalSize) {
                // post runs the update on the UI thread, whichever thread the uploader calls from.
                post(() -> {
                    if (path.equals(localImageUrl)) {
                        // Treats progress as a fraction: 0.456 shows 45%.
                        progressText.setText(((int) (progress * 100)) + "%");
                    }
                });
            }

            @Override
            public void uploadFailed(String filePath) {
                post(() -> {
                    if (path.equals(localImageUrl)) {
                        uploading = false;
                        // The overlay stays visible with the retry mark, and with uploading false
                        // a tap on it starts the upload again.
                        progressText.setText("↻");
                    }
                });
            }

            @Override
            public void uploadSuc(String filePath, FileUploadResponse response, String fileExtension) {
                post(() -> {
                    if (!path.equals(localImageUrl)) {
                        return;
                    }
                    uploading = false;
                    progressText.setVisibility(GONE);
                    if (listener != null) {
                        // The listener gets the response converted to a Work together with the
                        // local path that was uploaded.
                        listener.onUploadFinish(FileResponseHelper.convertWork(response), path);
                    }
                });
            }
        });
    }
}
