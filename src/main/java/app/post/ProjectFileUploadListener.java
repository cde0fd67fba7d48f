/*
 * Upload result callback bound to one PostFinderFragment. A finished upload's response and id go
 * to the static PostFinderFragment.openPostEditor together with that fragment. A storage-level
 * success is forwarded, along with this listener, to FileProgressUtils.reportFileProgress.
 */
package app.post;

import com.lanvaza.file.response.FileUploadResponse;
import com.lanvaza.lanvaza.widget.FileProgressUtils;
import com.lanvaza.lanvaza.widget.ProgressFileView;

public final class ProjectFileUploadListener implements ProgressFileView.UploadResultListener {
    public final PostFinderFragment presenter;

    public ProjectFileUploadListener(PostFinderFragment presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onOssUploadSuccess(String path, String fileId, String attachmentUrl, String key, long length) {
        FileProgressUtils.reportFileProgress(this, path, fileId, attachmentUrl, key, length);
    }

    @Override
    public final void onUploadSuccess(FileUploadResponse info, String id) {
        PostFinderFragment.openPostEditor(presenter, info, id);
    }
}
