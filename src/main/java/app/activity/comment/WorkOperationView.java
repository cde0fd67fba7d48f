/*
 * A Refreshable view that takes per-item state changes, such as lock, pin, hide, star, title,
 * visibility, color, mute, selection, archive and progress, each addressed by an int argument. It
 * also takes select-all and notices that a work was added, removed or updated.
 */
package app.activity.comment;

import com.lanvaza.model.AbsWork;

import events.Refreshable;

public interface WorkOperationView extends Refreshable {
    void setWorkLocked(int i, boolean z);
    void setWorkPinned(int i, boolean z);
    void setWorkHidden(int i, boolean z);
    void setWorkStarred(int i, boolean z);
    void setWorkTitle(int i, String str);
    void setWorkVisible(int i, boolean z);
    void setWorkColor(int i, Integer colorCode);
    void setWorkMuted(int i, boolean z);
    void setAllSelected(boolean z);
    void setWorkSelected(int i, boolean z);
    void setWorkArchived(int i, boolean z);
    void setWorkProgress(int i, int z);
    void onWorkAdded(AbsWork work);
    void onWorkRemoved(AbsWork work);
    void onWorkUpdated(AbsWork work);
    @Override
    void refresh();
}
