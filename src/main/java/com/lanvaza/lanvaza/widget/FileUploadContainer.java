/*
 * Lays out chosen files as rows of three cells, with an add cell and empty placeholders, and
 * starts their uploads. The container owns the list of paths, and each add or remove rebuilds all
 * rows from it, so row views are never reused. Each row receives a sublist of up to three paths
 * and creates an UploadFileView per openable path, storing the path as the tag of that cell's
 * remove control. The upload methods walk rows and cells to start each cell's upload, whose result
 * goes to the shared OnUploadFinishListener. Add and remove clicks pass from the row to the
 * container and then to its OnChangeUploadFileListener.
 */
package com.lanvaza.lanvaza.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.lanvaza.account.R;
import com.lanvaza.file.FileResponseHelper;
import com.lanvaza.file.FileUploader;
import com.lanvaza.file.model.TbFile;
import com.lanvaza.file.response.FileUploadResponse;
import com.lanvaza.file.util.TbFileResolver;
import com.lanvaza.model.Work;
import com.lanvaza.lanvaza.ossupload.OssFileUploader;
import com.lanvaza.utils.ValidationUtils;

import java.util.ArrayList;
import java.util.List;

public class FileUploadContainer extends LinearLayout {
    /**
     * Tag that marks row dividers, so the trailing one can be found and removed after a rebuild.
     */
    private static final String HORIZONTAL_LINE_TAG = "horizontal_line_tag";

    /**
     * Number of paths at which the add cell is hidden; 0 or less means no limit. It does not stop
     * addPaths from adding more paths.
     */
    private int maxCount = 0;
    private int screenWidth;

    /**
     * Owned list of paths, kept free of duplicates by addPathIfOpenable; every rebuild reads from
     * it.
     */
    private ArrayList<String> paths = new ArrayList<>();

    private OnChangeUploadFileListener onChangeListener;
    private UploadFileView.OnUploadFinishListener uploadFinishListener;

    public FileUploadContainer(Context context) {
        this(context, null);
    }

    public FileUploadContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // Row height is derived from the full screen width, not from this view's measured width.
        screenWidth = context.getResources().getDisplayMetrics().widthPixels;
        // With no paths and maxCount 0, this builds one row: the add cell and two placeholders.
        refresh();
    }

    private void refresh() {
        rebuildViews(screenWidth);
    }

    /**
     * Rebuilds every row from paths. With the add cell shown, the row count is realCount / 3 + 1,
     * so a full last row still gets a new row for the add cell; without it, the count is
     * ceil(realCount / 3). Example: 4 paths with no limit give 2 rows, the second holding 1 file,
     * the add cell and a placeholder. Example: 3 paths with maxCount 3 give 1 row and no add cell.
     */
    private void rebuildViews(int width) {
        final int legacyMaxCount = 3;
        final int realCount = paths.size();

        boolean showAddButton = maxCount <= 0 || maxCount > realCount;
        int viewCount;
        if (showAddButton) {
            viewCount = realCount / legacyMaxCount + 1;
        } else {
            viewCount = (int) Math.ceil(realCount * 1.0 / legacyMaxCount);
        }

        // Old rows are dropped outright; nothing from them is reused.
        removeAllViews();

        for (int i = 0; i < viewCount; i++) {
            FileChooseView subView = new FileChooseView(getContext());
            subView.setUploadFinishListener(uploadFinishListener);
            subView.setItemIndex(width);
            subView.setShowAddButton(showAddButton);
            subView.setListener(new FileChooseView.OnFileChooseListener() {
                @Override
                public void onAddClick() {
                    if (onChangeListener != null) {
                        onChangeListener.onAddClick();
                    }
                }

                @Override
                public void onFileRemoved(String path) {
                    if (onChangeListener != null) {
                        onChangeListener.onFileRemoved(path);
                    }
                    // The row has already removed its cell. The listener hears of the removal
                    // first, then removePath drops the path and rebuilds all rows.
                    removePath(path);
                }
            });

            // Clamped bounds keep the sublist inside the list. With 4 paths, row 1 gets subList(3,
            // 4), and an extra row that holds only the add cell gets an empty sublist. The sublist
            // is a view of paths and is read only during bindFiles.
            subView.bindFiles(paths.subList(Math.min(i * legacyMaxCount, realCount),
                    Math.min(i * legacyMaxCount + legacyMaxCount, realCount)));

            // Each row is one third of the screen width tall.
            addView(subView, new LayoutParams(LayoutParams.MATCH_PARENT, width / legacyMaxCount));
            addDivider();
        }

        //remove last divider
        int lastPos = getChildCount();
        // Each row is followed by a divider, so when any row exists the last child is a divider.
        // Removing it leaves dividers only between rows.
        if (lastPos > 0) {
            View lastView = getChildAt(lastPos - 1);
            if (HORIZONTAL_LINE_TAG.equals(lastView.getTag())) {
                removeView(lastView);
            }
        }
    }

    /**
     * Horizontal rule between rows, tagged so rebuildViews can recognize it.
     */
    public void addDivider() {
        View divider = new View(getContext());
        divider.setTag(HORIZONTAL_LINE_TAG);
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        params.height = getContext().getResources().getDimensionPixelSize(R.dimen.tb_divider_height);
        divider.setBackgroundResource(R.color.divider_bg);
        addView(divider, params);
    }

    /**
     * Skips invalid and duplicate paths, then rebuilds once for the whole batch.
     */
    public void addPaths(List<String> paths) {
        for (String path : paths) {
            addPathIfOpenable(path);
        }

        rebuildViews(screenWidth);
    }

    /**
     * Removes the first equal path. A path that is not in the list still triggers a rebuild.
     */
    public void removePath(String path) {
        paths.remove(path);
        rebuildViews(screenWidth);
    }

    /**
     * Starts the regular upload for every file cell currently built. Paths that did not resolve to
     * an openable file have no cell, so nothing is uploaded for them.
     */
    public void startUploads() {
        View child;
        for (int i = 0; i < getChildCount(); i++) {
            child = getChildAt(i);
            if (child instanceof FileChooseView) {
                ViewGroup vp = (ViewGroup) getChildAt(i);
                for (int j = 0; j < vp.getChildCount(); j++) {
                    if (vp.getChildAt(j) instanceof UploadFileView) {
                        ((UploadFileView) vp.getChildAt(j)).startUpload();
                    }
                }
            }
        }
    }

    /**
     * Returns the live list, not a copy. Changes made through it appear only after the next
     * rebuild.
     */
    public ArrayList<String> getPaths() {
        return paths;
    }

    /**
     * Same walk as startUploads, but each cell uploads through the OSS uploader with the given
     * user id and token.
     */
    public void uploadToOss(Context context, String userId, String token) {
        View child;
        for (int i = 0; i < getChildCount(); i++) {
            child = getChildAt(i);
            if (child instanceof FileChooseView) {
                ViewGroup vp = (ViewGroup) getChildAt(i);
                for (int j = 0; j < vp.getChildCount(); j++) {
                    if (vp.getChildAt(j) instanceof UploadFileView) {
                        ((UploadFileView) vp.getChildAt(j)).startOssUpload(context, userId, token);
                    }
                }
            }
        }
    }

    /**
     * Only stored here; the next rebuild uses it to decide whether to show the add cell.
     */
    public void setMaxCount(int count) {
        maxCount = count;
    }

    public void setOnChangeUploadFileListener(OnChangeUploadFileListener listener) {
        onChangeListener = listener;
    }

    public void setOnUploadFinishListener(UploadFileView.OnUploadFinishListener listener) {
        uploadFinishListener = listener;
    }

    /**
     * One row of three cells separated by vertical dividers: file cells first, then possibly the
     * add cell, then placeholders up to three.
     */
    private static class FileChooseView extends LinearLayout{
        private boolean showAddButton;
        private OnFileChooseListener listener;
        private UploadFileView.OnUploadFinishListener uploadFinishListener;
        private int itemIndex;

        public FileChooseView(Context context) {
            this(context, null);
        }

        public FileChooseView(Context context, AttributeSet attrs) {
            super(context, attrs);
            setOrientation(HORIZONTAL);
        }

        private void addAddButton(LayoutInflater inflater) {
            View view = inflater.inflate(R.layout.item_add_good_work_file, this, false);
            view.setOnClickListener(v -> onAddClicked(v));
            addView(view);
        }

        /**
         * Uses the add cell's layout with its background hidden and no click handler, so the row
         * still holds three cells.
         */
        private void addPlaceholder(LayoutInflater inflater) {
            View view = inflater.inflate(R.layout.item_add_good_work_file, this, false);
            view.findViewById(R.id.add_bg).setVisibility(View.GONE);
            addView(view);
        }

        /**
         * A path that does not resolve to an openable file adds no cell. The path goes on the
         * remove control's tag, which both removal and upload read back.
         */
        private void addFileView(String path) {
            TbFile tbFile = TbFileResolver.getInstance().getTbFile(path);
            if (tbFile == null || !tbFile.isOpenable()) {
                return;
            }

            UploadFileView view = new UploadFileView(getContext());
            view.setOnUploadFinishListener(uploadFinishListener);
            view.tagView.setTag(path);
            view.tagView.setOnClickListener(v -> onRemoveClicked(v));
            String name = tbFile.getName();
            view.fileTypeView.setFileInfo(path, tbFile.getExtension());
            view.nameView.setText(name);
            // Zero width with weight 1 makes the file cells share the row width equally.
            LayoutParams params = new LayoutParams(0, LayoutParams.MATCH_PARENT);
            params.weight = 1.0f;
            addView(view, params);
        }

        private void onAddClicked(View view) {
            if (listener != null) {
                listener.onAddClick();
            }
        }

        /**
         * The clicked view is the remove control, and its parent is the whole file cell. The cell
         * is removed before the path is reported.
         */
        private void onRemoveClicked(View view) {
            removeView((View) view.getParent());
            if (listener != null) {
                listener.onFileRemoved((String) view.getTag());
            }
        }

        public void addDivider() {
            View divider = new View(getContext());
            LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
            params.width = getContext().getResources().getDimensionPixelSize(R.dimen.tb_divider_height);
            divider.setBackgroundResource(R.color.divider_bg);
            addView(divider, params);
        }

        /**
         * count goes up for each path even when addFileView added nothing, so a skipped path still
         * uses a slot. The add cell is added only when the row holds fewer than three paths, and
         * placeholders then fill the row up to three. Example: 1 path plus the add cell gives
         * count 2, then one placeholder.
         */
        public void bindFiles(List<String> paths) {
            int count = 0;
            LayoutInflater inflater = LayoutInflater.from(getContext());
            for (int i = 0; i < paths.size(); i++) {
                addFileView(paths.get(i));
                count++;
                addDivider();
            }

            if (showAddButton && paths.size() < 3) {
                addAddButton(inflater);
                count++;
                addDivider();
            }

            final int legacyMaxCount = 3;
            for (int i = count; i < legacyMaxCount; i++) {
                addPlaceholder(inflater);
                addDivider();
            }
            requestLayout();
        }

        public void setShowAddButton (boolean show) {
            showAddButton = show;
        }

        public void setListener (OnFileChooseListener targetListener) {
            listener = targetListener;
        }

        public void setUploadFinishListener(UploadFileView.OnUploadFinishListener listener) {
            uploadFinishListener = listener;
        }

        public void setItemIndex(int itemWidth) {
            itemIndex = itemWidth;
        }

        interface OnFileChooseListener {
            void onAddClick();
            void onFileRemoved(String path);
        }
    }

    /**
     * A file cell holding a type icon, a name, a remove control whose tag holds the path, a
     * progress bar and a failure marker. Upload results go to finishListener when it is set.
     */
    public static class UploadFileView extends FrameLayout {
        public FileTypeView fileTypeView;
        public TextView nameView;
        public View tagView;
        public ProgressBar progressBar;
        public ImageButton failButton;

        public OnUploadFinishListener finishListener;

        public UploadFileView(Context context) {
            this(context, null);
        }

        public UploadFileView(Context context, AttributeSet attrs) {
            super(context, attrs);
            LayoutInflater.from(context).inflate(R.layout.item_upload_file, this);
            fileTypeView = findViewById(R.id.file_type_view);
            nameView = findViewById(R.id.file_name);
            tagView = findViewById(R.id.remove_file);
            progressBar = findViewById(com.google.android.gms.R.id.progressBar);
            failButton = findViewById(R.id.upload_fail);
        }

        /**
         * Hides the failure marker and shows progress before starting. On success the response is
         * converted to a Work and reported with the raw JSON; on failure only the marker is shown.
         */
        public void startUpload() {
            failButton.setVisibility(View.GONE);
            progressBar.setVisibility(View.VISIBLE);
            FileUploader.getInstance().uploadFile((String) tagView.getTag(), new FileUploader.IFileUploaderListener() {
                @Override
                public void uploadSuc(String jsonStr, FileUploadResponse fileResponse, String token) {
                    if (finishListener != null) {
                        finishListener.onWorkUploaded(FileResponseHelper.convertWork(fileResponse), jsonStr);
                    }
                }

                @Override
                public void uploadProgress(float progress, long currentSize, long totalSize) {
                    // Multiplies by 100 and truncates: 0.425 gives 42.
                    progressBar.setProgress((int)(progress * 100));
                }

                @Override
                public void uploadFailed(String error) {
                    failButton.setVisibility(View.VISIBLE);
                }
            });
        }

        public void startOssUpload(Context context, String userId, String token) {
            failButton.setVisibility(View.GONE);
            progressBar.setVisibility(View.VISIBLE);
            // This is the path that addFileView stored as the tag.
            String filePath = (String) tagView.getTag();
            OssFileUploader.uploadFile(context, filePath, userId, token, new OssFileUploader.IFileUploaderListener() {
                @Override
                public void uploadSuc(@NonNull String objectName, @NonNull String attachmentId, @NonNull String downloadUrl,
                                      @NonNull String prefixName, long duration) {
                    if (finishListener != null) {
                        finishListener.onOssFileUploaded(attachmentId, objectName, downloadUrl, prefixName, duration);
                    }
                }

                @Override
                public void uploadProgress(float progress, long currentSize, long totalSize) {
                    // Same scaling as startUpload: 0.425 gives 42.
                    progressBar.setProgress((int)(progress * 100));
                }

                @Override
                public void uploadFailed(String error) {
                    failButton.setVisibility(View.VISIBLE);
                }
            });
        }

        public void setFailed() {
            failButton.setVisibility(View.VISIBLE);
        }

        public void setOnUploadFinishListener(OnUploadFinishListener listener) {
            finishListener = listener;
        }

        public interface OnUploadFinishListener{
            void onWorkUploaded(Work work, String fileID);

            void onOssFileUploaded(@NonNull String attId, @NonNull String downUrl, @NonNull String objectName, @NonNull String fName, long fileSize);
        }
    }

    public interface OnChangeUploadFileListener {
        void onAddClick();

        void onFileRemoved(String path);
    }

    /**
     * Ignores blank paths, paths without an openable file record, and paths already in the list,
     * so each path appears at most once.
     */
    private void addPathIfOpenable(String path) {
        if (ValidationUtils.isBlank(path)) {
            return;
        }

        TbFile tbFile = TbFileResolver.getInstance().getTbFile(path);
        if (tbFile == null || !tbFile.isOpenable() || paths.contains(path)) {
            return;
        }

        paths.add(path);
    }
}
