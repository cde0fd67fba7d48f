/*
 * Callbacks a skitch screen uses to report to its host. They cover file-level results (completed,
 * detached, updated), per-position skitch changes such as checked, count, enabled, expanded,
 * order, name and visibility, selection mode, and plain messages. The interface also extends
 * Refreshable.
 */
package app.presenter;

import com.lanvaza.model.TaskFile;

import events.Refreshable;

public interface SkitchListener extends Refreshable {
    void onFileCompleted(TaskFile taskFile);

    void onFileDetached(TaskFile taskFile);

    void onFileUpdated(TaskFile taskFile);

    void onSkitchChecked(int position, boolean checked);

    void onSkitchCountChanged(int position, Integer count);

    void onSkitchEnabledChanged(int position, boolean enabled);

    void onSkitchExpanded(int position, boolean skitchesShown);

    void onSkitchOrderChanged(int position, int messageResId);

    void onSkitchRenamed(int position, String name);

    void onSkitchVisibilityChanged(int position, boolean visible);

    void onSelectionModeChanged(boolean isSelectionMode);

    void showMessage(String message);
}
