/*
 * Upload result callback bound to one PostFinderFragment, matching the project listener except for
 * its target. A finished upload's response and id go to PostFinderFragment.openTaskEditor, and a
 * storage-level success is forwarded to FileProgressUtils.reportFileProgress.
 */
package app.post;

import com.lanvaza.file.response.FileUploadResponse;
import com.lanvaza.lanvaza.widget.FileProgressUtils;
import com.lanvaza.lanvaza.widget.ProgressFileView;

public final class TaskFileUploadListener implements ProgressFileView.UploadResultListener {
    public final PostFinderFragment presenter;

    public TaskFileUploadListener(PostFinderFragment presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onOssUploadSuccess(String path, String fileId, String attachmentUrl, String key, long length) {
        FileProgressUtils.reportFileProgress(this, path, fileId, attachmentUrl, key, length);
    }

    @Override
    public final void onUploadSuccess(FileUploadResponse info, String id) {
        PostFinderFragment.openTaskEditor(presenter, info, id);
    }
}
