/*
 * View contract for a group list: it shows the loaded groups or a load error.
 */
package app.member;

import com.lanvaza.lanvaza.view.BaseView;

import com.lanvaza.model.Group;

import java.util.List;

public interface GroupListView extends BaseView {
    void showGroups(List<Group> groups);

    void showLoadError();
}
