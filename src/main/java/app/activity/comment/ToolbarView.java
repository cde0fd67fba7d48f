/*
 * Callbacks for binding, refreshing and titling a Toolbar and showing or hiding its menu.
 */
package app.activity.comment;

import androidx.appcompat.widget.Toolbar;

public interface ToolbarView {
    void refreshToolbar();

    void bindToolbar(Toolbar toolbar);

    void dismissDialog();

    void setTitle(String name);

    void showMenu();

    void hideMenu();

    void onBackPressed2();
}
