/*
 * Callbacks that EventListPresenter drives on the main thread: paged event lists, a single opened
 * or removed event, its project, prompts and load failure.
 */
package app.tasks;

import com.lanvaza.model.Event;
import com.lanvaza.model.Project;

import java.util.List;

import com.lanvaza.lanvaza.view.BaseView;

public interface EventListView extends BaseView {
    void showEvents(List<Event> events, boolean isFirstPage, boolean canLoadMore);

    void showEventInProject(Event event, Project project);

    void onPrompt(int message);

    void showEvent(Event event);

    void showLoadFailed();

    void onEventRemoved(Event event);
}
