/*
 * Pushes data-bound lists into a RecyclerView's existing adapter. Each method copies the incoming
 * list into a new ArrayList before handing it over, so the adapter never holds the bound list
 * object itself. If the view's adapter is not the expected type, or it has none, the call does
 * nothing.
 */
package app.adapter;

import member.OrgMemberAdapter;
import member.WorkspaceMemberAdapter;

import androidx.databinding.BindingAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvaza.thoughts.model.OrganizationMember;
import com.lanvaza.thoughts.model.Team;
import com.lanvaza.thoughts.model.WorkspaceMember;

import java.util.ArrayList;
import java.util.List;

/**
 * @desc Binding adapters
 */
public class BindingAdapters {
    /**
     * Both attributes are required by default, so data binding calls this only from layouts that
     * set both.
     */
    @BindingAdapter({"addNodeMembers", "addNodeTeams"})
    public static void bindAddNodeMembers(RecyclerView recyclerView, List<OrganizationMember> members, List<Team> team) {
        // Until both lists are set, the adapter keeps whatever it already shows.
        if (members == null || team == null) {
            return;
        }
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        // Any other adapter type, including none, is skipped without error.
        if (adapter instanceof OrgMemberAdapter) {
            ((OrgMemberAdapter) adapter).setMembersAndTeams(new ArrayList<>(members), new ArrayList<>(team));
        }
    }

    @BindingAdapter("nodeWorkspaceMembers")
    public static void bindNodeWorkspaceMembers(RecyclerView recyclerView, List<WorkspaceMember> members) {
        // A null list leaves the adapter's current rows in place.
        if (members == null) {
            return;
        }
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        if (adapter instanceof WorkspaceMemberAdapter) {
            ((WorkspaceMemberAdapter) adapter).setData(new ArrayList<>(members));
        }
    }
}
