/*
 * Lists an organization's teams and opens InviteTeamMemberListActivity for the team the user taps,
 * so that team's members can be invited into the project. onCreate takes the organization and
 * project ids from the arguments, or from saved state when there are no arguments. onViewCreated
 * builds the list and asks InviteMemberPresenter to load the teams. onTeamsLoaded fills the
 * adapter, switches the empty stub on or off and re-applies the search text. The hosting activity
 * is cached in activity, filled in onAttach or lazily by getActivityCompat, and cleared in
 * onDetach.
 */
package com.lanvaza.lanvaza.lanvaza.fragment;

import android.content.Context;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.EditText;

import butterknife.BindView;

import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;
import com.lanvaza.model.Member;
import com.lanvaza.model.Project;
import com.lanvaza.model.Team;
import com.lanvaza.lanvaza.R;
import com.lanvaza.lanvaza.dto.TeamItem;
import com.lanvaza.lanvaza.presenter.InviteMemberPresenter;
import com.lanvaza.lanvaza.view.InviteMemberView;
import com.lanvaza.lanvaza.lanvaza.callback.InviteHost;
import com.lanvaza.lanvaza.lanvaza.activity.invite.InviteTeamMemberListActivity;
import com.lanvaza.lanvaza.lanvaza.adapter.InviteOrgTeamAdapter;

import java.util.List;

public class InviteOrgTeamFragment extends BaseFragment implements InviteMemberView, InviteOrgTeamAdapter.TeamSelectListener {

    private final static String TAG = InviteOrgTeamFragment.class.getSimpleName();

    @BindView(R.id.teamRecyclerView)
    RecyclerView teamRecyclerView;
    @BindView(R.id.search_input)
    EditText searchInput;
    @BindView(R.id.empty_stub)
    protected ViewStub viewStub;

    private InviteOrgTeamAdapter teamAdapter;
    private InviteMemberPresenter teamPresenter;
    private InviteHost host;
    private String organizationId;
    private String projectId;
    /**
     * Cached hosting activity. It is null before attach and after detach until getActivityCompat
     * fills it again.
     */
    private AppCompatActivity activity;
    private boolean emptyStubInflated;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Only an AppCompatActivity is stored. The same activity must also implement InviteHost,
        // or the cast to InviteHost throws ClassCastException.
        if (context instanceof AppCompatActivity) {
            activity = (AppCompatActivity) context;
            host = (InviteHost) context;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments take precedence; saved state is read only when there are no arguments. The
        // organization id uses the key "OrgId", not "OrganizationId".
        if (getArguments() != null) {
            organizationId = getArguments().getString("OrgId");
            projectId = getArguments().getString("ProjectId");
        } else if (savedInstanceState != null) {
            organizationId = savedInstanceState.getString("OrgId");
            projectId = savedInstanceState.getString("ProjectId");
        }
        // One presenter per fragment instance, created before any view exists.
        teamPresenter = new InviteMemberPresenter(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_invite_org_team, container, false);
        // Binds the fields here so onViewCreated can use them.
        bindViews(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The title is set only when an activity with a support action bar is available.
        if (getActivityCompat() != null && getActivityCompat().getSupportActionBar() != null) {
            getActivityCompat().getSupportActionBar().setTitle(R.string.invite_via_org_team);
        }
        teamRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        teamAdapter = new InviteOrgTeamAdapter(getContext(), this);
        teamRecyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(getContext())
                .colorResId(R.color.tb_color_grey_85)
                .sizeResId(R.dimen.tb_divider_height)
                .marginResId(R.dimen.tb_space_large_5, R.dimen.tb_space_zero)
                .showLastDivider()
                .build());
        teamRecyclerView.setAdapter(teamAdapter);

        // Loading starts after the adapter is set up, because onTeamsLoaded writes into
        // teamAdapter and reads searchInput.
        teamPresenter.loadTeams(organizationId, projectId);
        searchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                teamAdapter.filter(s.toString());
            }
        });
        // Records the stub's first inflation so setEmptyVisible can later hide it without
        // inflating it.
        viewStub.setOnInflateListener((stub, inflated) -> emptyStubInflated = true);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Saved under the same keys onCreate reads back; onCreate uses them only when the fragment
        // has no arguments.
        outState.putString("OrgId", organizationId);
        outState.putString("ProjectId", projectId);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Releases the reference to the detached activity; getActivityCompat looks it up again on
        // its next call.
        activity = null;
    }

    /**
     * Returns the cached activity, or casts getActivity() and caches it. The result is null when
     * the fragment is not attached, and the cast throws if the activity is not an
     * AppCompatActivity.
     */
    protected AppCompatActivity getActivityCompat() {
        if (activity == null) {
            activity = (AppCompatActivity) getActivity();
        }
        return activity;
    }

    @Override
    public void onMemberAdded(Member member) {

    }

    @Override
    public void onMemberAction(Member member, String email) {

    }

    @Override
    public void onMembersLoaded(String email, List<Member> members) {

    }

    @Override
    public void onTeamsLoaded(List<Team> teams, List<Team> pageTeams) {
        // Emptiness is judged on pageTeams alone, so an empty pageTeams shows the stub even when
        // teams has entries.
        setEmptyVisible(pageTeams == null || pageTeams.isEmpty());
        teamAdapter.updateTeams(teams, pageTeams);
        // Re-applies the current search text to the freshly loaded teams.
        String key = searchInput.getText().toString();
        // With an empty search box no filter runs, and the adapter shows exactly what updateTeams
        // gave it.
        if (!TextUtils.isEmpty(key)) {
            teamAdapter.filter(key);
        }
    }

    @Override
    public void onProjectLoaded(Project project) {

    }

    @Override
    public void onMembersPageLoaded(List<Member> members) {

    }

    @Override
    public void onTeamsPageLoaded(List<Team> teams) {

    }

    @Override
    public void onTeamClick(TeamItem teamItem) {
        // Passes the selected team, the project id and the type string "TYPE_INVITE_MEMBERS" to
        // the activity that lists the team's members.
        InviteTeamMemberListActivity.start(getActivity(), teamItem.getTeam(), projectId, "TYPE_INVITE_MEMBERS");
    }

    // Shows the empty stub instead of the list; the stub is only hidden once it has been inflated.
    private void setEmptyVisible(boolean inviteFinished) {
        // Making the stub VISIBLE inflates it the first time, which sets emptyStubInflated through
        // its listener.
        if (inviteFinished) {
            viewStub.setVisibility(View.VISIBLE);
        } else if (emptyStubInflated) {
            viewStub.setVisibility(View.INVISIBLE);
        }
        // The list becomes INVISIBLE rather than GONE, so its layout space is kept.
        teamRecyclerView.setVisibility(inviteFinished ? View.INVISIBLE : View.VISIBLE);
    }
}
