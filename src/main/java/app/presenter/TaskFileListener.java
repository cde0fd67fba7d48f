/*
 * Callbacks for a task file that was removed, renamed, moved or updated.
 */
package app.presenter;

import com.lanvaza.model.TaskFile;

public interface TaskFileListener {

    void onFileRemoved(TaskFile file);

    void onFileRenamed(TaskFile file);

    void onFileMoved(TaskFile file);

    void onFileUpdated(TaskFile file);

}
