/*
 * Callbacks the download presenter drives on its screen: the downloaded file, work and version
 * details, empty and error states, messages, and preview readiness.
 */
package app.activity.comment;

import com.lanvaza.lanvaza.view.BaseView;

import androidx.annotation.StringRes;

import com.lanvaza.model.AbsWork;
import com.lanvaza.model.WorkVersion;

public interface WorkDownloadView2 extends BaseView {
    void showDownloadedFile(String localPath);

    void updateWork(AbsWork work);

    void updateVersion(WorkVersion version);

    /** The mark button: shows or hides the skitches on the preview. */
    void onMarkClick();

    void showNoContent();

    void showMessage(@StringRes int resource);

    void onPreviewReady();

    void showErrorMessage(Throwable throwable);
}
