/*
 * Callbacks an event list screen gives its presenter: members, favorite changes, event batches
 * with refresh and load-more flags, prompts by resource id, and removal.
 */
package app.event;

import com.lanvaza.lanvaza.view.BaseView;

import com.lanvaza.model.Event;
import com.lanvaza.model.Member;

import java.util.List;

public interface EventListView extends BaseView {

    void showMembers(List<Member> members);

    void onFavoriteChanged(boolean favorite);

    void showEvents(List<Event> events, boolean shouldRefresh, boolean loadMore);

    void onPrompt(int message);

    void removeEvent(Event event);

}
