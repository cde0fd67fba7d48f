/*
 * Calls the member events presenter makes on its screen: list setup, the empty-list placeholder
 * toggle and the event list itself.
 */
package app.overview;

import com.lanvaza.lanvaza.view.BaseView;

import com.lanvaza.model.Event;

import java.util.List;

public interface MemberEventsView extends BaseView {
    void initView();
    void setPlaceholderVisible(boolean visible);
    void showEvents(List<Event> events);
}
