/*
 * View contract for picking teams: list callbacks for wrapped members, loading states, and showing
 * teams with an optional footer.
 */
package app.member;

import callback.ListCallback;

import com.lanvaza.model.Team;
import com.lanvaza.lanvaza.member.MemberWrapper;

import com.lanvaza.util.widget.view.LoadingView;

import java.util.List;

public interface TeamSelectView extends ListCallback<MemberWrapper>, LoadingView {
    void showTeams(List<Team> teams, boolean appendFooter);
}
