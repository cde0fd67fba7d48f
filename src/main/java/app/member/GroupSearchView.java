/*
 * View contract for group search results: it shows the matching groups or an error.
 */
package app.member;

import com.lanvaza.lanvaza.view.BaseView;

import com.lanvaza.model.Group;

import java.util.List;

public interface GroupSearchView extends BaseView {
    void showGroups(List<Group> groups);

    void showLoadError();

}
