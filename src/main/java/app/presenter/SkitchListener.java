package app.presenter;

import com.lanvaza.model.TaskFile;

import events.Refreshable;

/**
 * Receives file results and per-skitch state changes from the skitch screen. The fragment
 * null-checks it before every call.
 */
public interface SkitchListener extends Refreshable {
    void onFileCompleted(TaskFile taskFile);

    void onFileDetached(TaskFile taskFile);

    void onFileUpdated(TaskFile taskFile);

    void onSkitchChecked(int i, boolean z);

    void onSkitchCountChanged(int i, Integer num);

    void onSkitchEnabledChanged(int i, boolean z);

    void onSkitchExpanded(int i, boolean z);

    void onSkitchOrderChanged(int i, int i2);

    void onSkitchRenamed(int i, String str);

    void onSkitchVisibilityChanged(int i, boolean z);

    void onSelectionModeChanged(boolean isSelectionMode);

    void showMessage(String str);
}
