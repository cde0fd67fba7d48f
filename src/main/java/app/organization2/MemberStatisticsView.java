package app.organization2;

import callback.ListCallback;

import com.lanvaza.model.MemberStatistics;
import com.lanvaza.model.Team;

import java.util.List;

/**
 * List callback for member statistics, plus the team list used to build the project filter
 * options.
 */
public interface MemberStatisticsView extends ListCallback<MemberStatistics> {
    void onTeamsLoaded(List<Team> teams);
}
