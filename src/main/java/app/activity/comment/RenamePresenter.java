/*
 * Checks a proposed new name against an original file name and reports the result to a
 * WorkActionListener. The outcome is either a toast, a rename passed to onMoved, or onDismissed
 * when nothing changed.
 */
package app.activity.comment;

import com.lanvaza.lanvaza.R;
import com.lanvaza.utils.FileUtils;
import com.lanvaza.utils.StringUtils;
import com.lanvaza.utils.ToastUtils;

public class RenamePresenter {
    private WorkActionListener view;

    public RenamePresenter(WorkActionListener view) {
        this.view = view;
    }

    /**
     * The new name is compared with origin minus its extension, and origin's extension is put back
     * on it: origin "a.txt", name "b" gives onMoved("b.txt"); name "a" gives onDismissed().
     */
    public void renameWork(String name, String origin) {
        if(StringUtils.isBlank(name)) {
            ToastUtils.showToastRes(R.string.toast_rename_presenter_1636);
            return;
        }
        String originName = FileUtils.getFileNameWithoutExtension(origin);
        if (!originName.equals(name)) {
            String fileType = FileUtils.getFileExtension(origin);
            name = name + (StringUtils.isEmpty(fileType) ? "" : "." + fileType);
            view.onMoved(name);
        } else {
            view.onDismissed();
        }
    }

    /**
     * Strips the extension from name and hands the rest to onCopied.
     */
    public void validateName(String name) {
        String originName = FileUtils.getFileNameWithoutExtension(name);
        view.onCopied(originName);
    }
}
