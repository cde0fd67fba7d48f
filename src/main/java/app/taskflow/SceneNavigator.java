/*
 * Callbacks a scene host implements: route navigation, show, hide and reset events, per-position
 * item check and update, and a project menu.
 */
package app.taskflow;

import com.lanvaza.model.Project;
import com.lanvaza.lanvaza.router.Route;

public interface SceneNavigator {

    void navigate(Route route);

    void onShow();

    void onHide();

    void onReset();

    void setItemChecked(int position, boolean checked);

    void updateItem(int position, int action, Object payload);

    void showProjectMenu(Project project, boolean star, int position);
}
