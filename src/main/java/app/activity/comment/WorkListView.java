/*
 * Callbacks the work list presenter drives. They carry the work name, favorite state, collection,
 * a page of works with an append flag, existence and removal results, errors and prompts given as
 * string resource ids, and the project and role.
 */
package app.activity.comment;

import com.lanvaza.lanvaza.view.BaseView;

import com.lanvaza.model.Collection;
import com.lanvaza.model.Project;
import com.lanvaza.model.Role;
import com.lanvaza.model.WorkShowInfo;

import java.util.List;

public interface WorkListView extends BaseView {
    void setWorkName(String workName);
    void setFavorite(boolean isFavorite);
    void showCollection(Collection collection);
    void showWorks(List<WorkShowInfo> works, boolean finalIsLoadMore);
    void showWorkExists(boolean isExists, String workId, boolean isToCache);
    void showRemoved(boolean isToCache);
    void showError(Throwable throwable);
    void onPrompt(int resource);
    void showErrorMessage3(int resource);
    void showProject(Project project);
    void showRole(Role role);
    void showWorkDetail();
}
