/*
 * A file row that uploads one local file through the shared FileUploader and shows the file's
 * type, name, size and progress. setLocalFileUrl resolves the file and starts the upload. The
 * upload callbacks swap the progress bar and the size label, record any failure, and report
 * success to a FileUploadListener. The single action button retries after a failure; otherwise it
 * cancels the upload, removes the row from its parent and reports the cancellation.
 */
package com.lanvaza.lanvaza.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanvaza.file.FileUploader;
import com.lanvaza.file.model.TbFile;
import com.lanvaza.file.response.FileUploadResponse;
import com.lanvaza.file.util.TbFileResolver;
import com.lanvaza.todo.R;
import com.lanvaza.utils.FileUtils;
import com.lanvaza.utils.ValidationUtils;

import app.common.Analytics;

public class ProgressBarFileView extends RelativeLayout {

    private FileTypeView fileTypeView;
    private TextView nameView;
    private TextView sizeView;
    private ImageView actionButton;
    private ProgressBar progressBar;

    private String localFileUrl;
    private boolean uploadFailed;

    private FileUploadListener listener;

    public ProgressBarFileView(Context context) {
        this(context, null);
    }

    public ProgressBarFileView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.item_fileupload, this);

        fileTypeView = (FileTypeView) findViewById(R.id.file_type_view_387);
        nameView = (TextView) findViewById(R.id.name_view_bae);
        sizeView = (TextView) findViewById(R.id.size_view);
        actionButton = (ImageView) findViewById(R.id.icon_view_260);
        progressBar = (ProgressBar) findViewById(com.google.android.gms.R.id.progressBar);
        actionButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry applies only when a path is known and the last upload failed. In every
                // other case the button cancels.
                if (!ValidationUtils.isBlank(localFileUrl) && uploadFailed) {
                    startUpload(localFileUrl);
                } else {
                    // Assumes the row is attached to a ViewGroup parent. The row removes itself
                    // before the upload is cancelled and the listener is told.
                    ViewGroup group = (ViewGroup) getParent();
                    group.removeView(ProgressBarFileView.this);
                    FileUploader.getInstance().cancelUpload(localFileUrl);
                    if (listener != null) listener.onUploadCancelled(localFileUrl);
                }
            }
        });
    }

    public void setLocalFileUrl(String localFileUrl, FileUploadListener listener) {
        this.localFileUrl = localFileUrl;
        this.listener = listener;
        TbFile tbFile = TbFileResolver.getInstance().getTbFile(localFileUrl);
        // A file the resolver cannot find or open gets no name, no size and no upload, so the row
        // shows no file details.
        if (tbFile != null && tbFile.isOpenable()) {
            String name = tbFile.getName();
            fileTypeView.setFileInfo(localFileUrl, tbFile.getExtension());
            nameView.setText(name);
            sizeView.setText(FileUtils.formatSize(tbFile.length()));
            startUpload(localFileUrl);
        }
    }


    private final String FILE_PREFIX = "file://";

    public void startUpload(String url) {
        // While uploading, the progress bar takes the size label's place. The size label comes
        // back only on success.
        progressBar.setVisibility(VISIBLE);
        sizeView.setVisibility(GONE);
        actionButton.setImageResource(R.drawable.ic_upload_list_adapter_292);

        FileUploader.getInstance().uploadFile(url, new FileUploader.IFileUploaderListener() {
            @Override
            public void uploadFailed(String desc) {
                // On failure the progress bar is hidden and the size label stays hidden, so the
                // action button is the only control left.
                progressBar.setVisibility(GONE);
                actionButton.setImageResource(R.drawable.ic_upload_list_adapter_46b);
                uploadFailed = true;
            }

            @Override
            public void uploadSuc(String fid, FileUploadResponse response, String from) {
                Analytics.newEvent().putResource(R.string.a_eprop_type, R.string.text_comment_presenter_4e7).put(R.string.a_eprop_category, from).track(R.string.a_event_added_content);

                progressBar.setVisibility(GONE);
                sizeView.setVisibility(VISIBLE);
                uploadFailed = false;
                // The listener receives the file id from the uploader, not the local path.
                if (listener != null)
                    listener.onUploadSuccess(response, fid);
            }

            @Override
            public void uploadProgress(float percent, long uploadedByte, long fileLength) {
                // percent is treated as a fraction, so 0.456 becomes round(45.6) = 46 on the
                // progress bar.
                progressBar.setProgress(Math.round(percent * 100));
            }
        });
    }


    public interface FileUploadListener {
        void onUploadSuccess(FileUploadResponse fileUploadResponse, String url);

        void onUploadCancelled(String url);
    }
}
