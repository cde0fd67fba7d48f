/*
 * Horizontal strip of attachment tiles keyed by file path, with two modes. In edit mode each new
 * tile's progress view uploads its file, a shared loading counter goes up for each tile and down
 * on each upload success, and the results are later collected from each tile's view tag or stored
 * response. In display mode a tile only shows the file-type icon. Callers should set the mode and
 * upload flag before adding files, because tiles read the flag when built and the mode when bound.
 * Tapping a tile's thumbnail removes it, and the strip hides once it is empty.
 */
package com.lanvaza.lanvaza.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.util.DensityUtil;

import com.lanvaza.file.response.FileUploadResponse;
import com.lanvaza.lanvaza.R;
import com.lanvaza.lanvaza.ossupload.OssUploadFileResponse;
import com.lanvaza.lanvaza.ossupload.UseOssUploadFlag;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public class AttachmentView extends FrameLayout {

    /**
     * Mode values compared by isEditMode. defaultMode is never assigned, so it is 0 and a new view
     * starts in display mode. Both are non-final statics shared by every instance.
     */
    public static int editMode = 1;
    public static int defaultMode;

    /**
     * Counts uploads still running. release stops at zero, because a negative count would keep
     * isBusy true forever.
     */
    static class LoadingCounter {
        int count = 0;

        boolean isBusy() {
            return (count != 0);
        }

        void acquire() {
            count++;
        }

        void release() {
            count--;
            if (count < 0)
                count = 0;
        }
    }

    /**
     * One attachment tile. It inflates through the outer view's inflater and reads the outer
     * upload flag, so it can only be built after the outer constructor has run.
     */
    private class AttachmentItemView extends FrameLayout {
        private String filePath;
        private FileTypeView fileTypeView;
        private ProgressFileView progressView;
        private ImageView thumbnailView;
        private OssUploadFileResponse uploadResponse;

        public AttachmentItemView(Context context) {
            this(context, null);
        }

        public AttachmentItemView(Context context, AttributeSet attrs) {
            super(context, attrs);

            inflater.inflate(R.layout.item_attachment_view, this);
            fileTypeView = (FileTypeView) findViewById(R.id.attachment_file_type_view);
            thumbnailView = (ImageView) findViewById(R.id.thumbnail_view);
            progressView = (ProgressFileView) findViewById(R.id.progress_view);
            progressView.setUseOssUploadFlag(ossUploadFlag);

            // Tapping the thumbnail deletes the tile, and in edit mode it also cancels that tile's
            // upload.
            thumbnailView.setOnClickListener(v -> onDeleteClicked(v));
        }

        private void clearProgress() {
            progressView.cancelUpload2();
        }

        private void onDeleteClicked(View view) {
            removeItemView(filePath);
            if (isEditMode()) {
                clearProgress();
            }
        }

        public OssUploadFileResponse getUploadResponse() {
            return uploadResponse;
        }

        /**
         * In edit mode the path goes to the progress view for upload, and the thumbnail (the
         * delete target) becomes visible only in a success callback. In display mode the file-type
         * icon is shown and no upload starts.
         */
        public void bind(String filePath) {
            this.filePath = filePath;
            if (isEditMode()) {
                fileTypeView.setVisibility(GONE);
                progressView.setVisibility(VISIBLE);
                progressView.setLocalFileUrl(filePath, new ProgressFileView.UploadResultListener() {
                    @Override
                    public void onUploadSuccess(FileUploadResponse response, String localPath) {
                        // The plain upload result is stored as the view tag, where getExtras reads
                        // it back.
                        setTag(response);
                        thumbnailView.setVisibility(VISIBLE);
                        // Each success balances the one acquire made in addFiles for this tile.
                        loadingCounter.release();
                    }

                    @Override
                    public void onOssUploadSuccess(@NonNull String ossKey, @NonNull String ossBucket, @NonNull String ossUrl, @NonNull String ossToken, long fileSize) {
                        // The OSS result is kept in a field instead of the tag, and getOssExtras
                        // reads it.
                        uploadResponse = new OssUploadFileResponse(ossKey, ossBucket, ossUrl, ossToken, fileSize);
                        thumbnailView.setVisibility(VISIBLE);
                        loadingCounter.release();
                    }
                });
            } else {
                fileTypeView.setVisibility(VISIBLE);
                thumbnailView.setVisibility(VISIBLE);
                progressView.setVisibility(GONE);
                fileTypeView.setFileInfo(filePath);
            }
        }
    }

    /**
     * Snapshot returned to callers. While uploads are pending, the response lists can be shorter
     * than the path list.
     */
    public class AttachmentResult {

        List<String> paths;

        List<FileUploadResponse> fileResponses;

        List<OssUploadFileResponse> ossResponses;

        public AttachmentResult(List<String> paths,
                                List<FileUploadResponse> fileResponses,
                                List<OssUploadFileResponse> ossResponses) {
            this.paths = paths;
            this.fileResponses = fileResponses;
            this.ossResponses = ossResponses;
        }

        public List<OssUploadFileResponse> getOssResponses() {
            return ossResponses;
        }

        public List<String> getPaths() {
            return paths;
        }

        public List<FileUploadResponse> getFileResponses() {
            return fileResponses;
        }
    }

    /**
     * Collects the FileUploadResponse tags of tiles whose plain upload has finished. Tiles without
     * one are skipped, not padded, so the positions need not match the paths list.
     */
    private List<FileUploadResponse> getExtras() {
        if (itemViews.size() > 0) {
            ArrayList<FileUploadResponse> extras = new ArrayList<>();
            for (View v : itemViews.values()) {
                Object extra = v.getTag();
                if (extra != null && extra instanceof FileUploadResponse) {
                    extras.add((FileUploadResponse) extra);
                }
            }
            return extras;
        } else {
            // The empty case returns an immutable list, so callers cannot add to it.
            return Collections.emptyList();
        }
    }

    /**
     * Same collection as getExtras, but for OSS results. A tile contributes only after its OSS
     * success callback has stored a response.
     */
    private List<OssUploadFileResponse> getOssExtras() {
        if (itemViews.size() > 0) {
            ArrayList<OssUploadFileResponse> extras = new ArrayList<>();
            for (View v : itemViews.values()) {
                if (v instanceof AttachmentItemView && ((AttachmentItemView) v).getUploadResponse() != null) {
                    AttachmentItemView itemView = (AttachmentItemView) v;
                    extras.add(itemView.getUploadResponse());
                }
            }
            return extras;
        } else {
            return Collections.emptyList();
        }
    }

    private boolean isEditMode() {
        return mode == editMode;
    }

    /**
     * Removes the tile from both the map and the layout. Hiding the strip after the last child
     * goes stops an empty strip from taking up space.
     */
    private void removeItemView(String filePath) {
        View v = itemViews.remove(filePath);
        container.removeView(v);
        if (container.getChildCount() == 0) {
            setVisibility(GONE);
        }
    }


    @Nullable
    private UseOssUploadFlag ossUploadFlag = null;

    /**
     * Maps each path to its tile. The key set is the attachment list, and it also stops the same
     * path being added twice.
     */
    private HashMap<String, AttachmentItemView> itemViews = new HashMap<>();
    private LoadingCounter loadingCounter = new LoadingCounter();
    /**
     * Read at every bind and acquire, so changing the mode later does not rebind tiles that
     * already exist.
     */
    private int mode = defaultMode;
    private LinearLayout container;
    private Context context;
    private LayoutInflater inflater;

    public AttachmentView(Context context) {
        this(context, null);
    }

    /**
     * Inflates the strip layout into this view and finds the container that holds the tiles. The
     * inflater is kept so the tiles can use it.
     */
    public AttachmentView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.activity_attachment_view, this);
        container = (LinearLayout) findViewById(R.id.container);
    }

    /**
     * Paths already present are skipped, so overlapping calls add only the new ones. Example:
     * adding [a, b, a] in edit mode builds two tiles and leaves the counter at 2.
     */
    public void addFiles(List<String> filePaths) {
        for (String path : filePaths) {
            if (itemViews.containsKey(path)) continue;
            AttachmentItemView v = new AttachmentItemView(context);
            // Each tile is 48dp wide and as tall as the container.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(DensityUtil.dip2px(context, 48), LayoutParams.MATCH_PARENT);
            // Binding before the tile is attached means the upload starts right away.
            v.bind(path);
            container.addView(v, params);
            itemViews.put(path, v);
            if (isEditMode()) {
                // One count per new tile in edit mode, matched by a release in that tile's success
                // callback.
                loadingCounter.acquire();
            }
        }
    }

    /**
     * Clears only the map and the child views. The loading counter and the visibility stay as they
     * were.
     */
    public void clearItems() {
        itemViews.clear();
        container.removeAllViews();
    }

    public AttachmentResult getAttachments() {
        // In display mode nothing is uploaded, so only the paths come back, with empty response
        // lists.
        if (isEditMode()) {
            return new AttachmentResult(new ArrayList<>(itemViews.keySet()), getExtras(), getOssExtras());
        } else {
            return new AttachmentResult(new ArrayList<>(itemViews.keySet()), Collections.emptyList(), Collections.emptyList());
        }
    }

    public boolean hasItems() {
        return itemViews.size() > 0;
    }

    /**
     * True while any tile added in edit mode has not yet reported success.
     */
    public boolean hasPendingUploads() {
        return isEditMode() && loadingCounter.isBusy();
    }

    /**
     * Cancels the upload on every tile in edit mode. The tiles stay in place and the counter is
     * unchanged.
     */
    public void resetAllProgress() {
        if (isEditMode()) {
            for (AttachmentItemView view : itemViews.values()) {
                view.clearProgress();
            }
        }
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    /**
     * Set this before addFiles, because each tile passes the flag to its progress view only in its
     * constructor.
     */
    public void setUseOssUploadFlag(@Nullable UseOssUploadFlag flag) {
        this.ossUploadFlag = flag;
    }
}
