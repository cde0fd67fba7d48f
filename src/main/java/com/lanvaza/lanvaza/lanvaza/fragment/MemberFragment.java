/*
 * Lists a project's members and teams and opens the screens for them. The project arrives in the
 * "project" argument set by newInstance. onCreateView binds the views and asks the presenter for
 * members and teams when the adapter is empty, and onLoadMemberAndTeamSuc fills the adapter.
 * Tapping a member opens its profile for a result, and tapping a team opens the team screen. The
 * add button opens the invite screen for a result, and a RESULT_OK reply from the profile or
 * invite screen reloads both lists.
 */
package com.lanvaza.lanvaza.lanvaza.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.lanvaza.lanvaza.R;
import com.lanvaza.lanvaza.dto.MemberShowInfo;
import com.lanvaza.model.Member;
import com.lanvaza.model.Project;
import com.lanvaza.model.Team;
import com.lanvaza.lanvaza.presenter.MemberPresenter;
import com.lanvaza.lanvaza.lanvaza.activity.InviteMembersActivity;
import com.lanvaza.lanvaza.lanvaza.activity.ProfileActivity;
import com.lanvaza.lanvaza.member.TeamMemberActivity;
import com.lanvaza.lanvaza.lanvaza.adapter.MemberAdapter;
import com.lanvaza.lanvaza.lanvaza.common.ProjectBaseHelper;
import com.lanvaza.lanvaza.util.AnalyticsUtil;
import com.lanvaza.lanvaza.util.TransactionUtil;
import com.lanvaza.lanvaza.util.UiUtil;
import com.lanvaza.lanvaza.view.MemberView;

import java.util.ArrayList;
import java.util.List;

public class MemberFragment extends BaseFragment implements MemberView, View.OnClickListener {

    @InjectView(R.id.member_listview)
    ListView memberListView;
    @InjectView(R.id.progressBarLayout)
    View progressLayout;
    @InjectView(R.id.image_button_member_add)
    ImageButton btnAddMember;

    /**
     * Both request codes trigger the same reload in onActivityResult and differ only so either
     * reply can be matched.
     */
    private static final int CODE_MEMBER_ADD = 12345;
    private static final int CODE_MEMBER_DETAIL = 1234;
    private MemberAdapter adapter;
    private MemberPresenter presenter;
    private Project project;
    private ProjectBaseHelper projectBaseHelper;
    /**
     * isListViewFoot records whether the last scroll reached the end; hasPermisssion is computed
     * once per view creation.
     */
    private boolean isListViewFoot, hasPermisssion;

    /**
     * The project travels in the fragment arguments rather than a field, so it can be read back in
     * onCreate.
     */
    public static MemberFragment newInstance(Project project) {
        MemberFragment fragment = new MemberFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("project", project);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // newInstance always sets arguments, and both project and projectBaseHelper are filled
        // only here.
        if (getArguments() != null) {
            project = (Project) getArguments().getSerializable("project");
            projectBaseHelper = new ProjectBaseHelper(project.get_id(), null);
        }
        presenter = new MemberPresenter(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_member, container, false);
        ButterKnife.inject(this, view);
        progressBar = progressLayout;
        // The adapter outlives view recreation, so its items survive and the empty check below
        // avoids a second load.
        if (adapter == null) {
            adapter = new MemberAdapter(getActivity());
        }
        memberListView.setAdapter(adapter);
        memberListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                MemberShowInfo memberShowInfo = adapter.getItem(position);
                Object obj = memberShowInfo.getObject();
                // Items of type "member" open the profile, and every other type is handled as a
                // team.
                if ("member".equals(memberShowInfo.getObjectType())) {
                    AnalyticsUtil.getInstance().sendEvent(R.string.a_cat_project, R.string.a_act_click, R.string.a_label_show_member_detail);
                    Bundle bundle = new Bundle();
                    // Removal in the profile is allowed under the same permission check that shows
                    // the add button.
                    bundle.putBoolean("ProfileActivity.isRemoveEnable", UiUtil.hasPermission(null, project));
                    bundle.putSerializable("ProfileActivity.userShowInfo", (Member) obj);
                    bundle.putString("ProfileActivity.projectId", project.get_id());
                    TransactionUtil.goToForResultWithBundle(MemberFragment.this, ProfileActivity.class, CODE_MEMBER_DETAIL, bundle);
                } else {
                    AnalyticsUtil.getInstance().sendEvent(R.string.a_cat_project, R.string.a_act_click, R.string.a_label_show_team_members);
                    TransactionUtil.goToWithObj(MemberFragment.this, TeamMemberActivity.class, (Team) obj);
                }
            }
        });
        memberListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int scrollState) {
                // On each scroll state change, users with permission see the button hidden at the
                // list's end and shown elsewhere.
                if (hasPermisssion)
                    btnAddMember.setVisibility(isListViewFoot ? View.GONE : View.VISIBLE);
            }

            @Override
            public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // While the first row is visible the flag is not recomputed; for example, with
                // first 3, visible 7 and total 10, 3 + 7 = 10, so the list counts as at its end.
                if (firstVisibleItem != 0) {
                    isListViewFoot = ((firstVisibleItem + visibleItemCount) == totalItemCount);
                }
            }
        });
        hasPermisssion = UiUtil.hasPermission(null, project);
        if (hasPermisssion) {
            btnAddMember.setVisibility(View.VISIBLE);
        } else {
            btnAddMember.setVisibility(View.GONE);
        }
        btnAddMember.setOnClickListener(this);

        // Loads only when the adapter holds nothing, as on first creation.
        if (adapter.getCount() == 0) {
            presenter.getMemberAndTeamsInProject(project.get_id(), UiUtil.isVisitorPermission(project));
        }

        return view;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Reloads the member list for the helper and the combined member-and-team list shown by
        // the adapter.
        if (resultCode == Activity.RESULT_OK && (requestCode == CODE_MEMBER_DETAIL || requestCode == CODE_MEMBER_ADD)) {
            presenter.getMembers(project.get_id());
            presenter.getMemberAndTeamsInProject(project.get_id(), UiUtil.isVisitorPermission(project));
        }
    }

    @Override
    public void onLoadMembersFinish(List<Member> members) {
        // Stores the members in the project helper and leaves the adapter unchanged.
        projectBaseHelper.setMemberList((ArrayList<Member>) members);
    }

    @Override
    public void onLoadMemberAndTeamSuc(List<Member> members, List<Team> teams) {
        // Replaces the adapter's data with the loaded members and teams together.
        adapter.updateDatas(members, teams);
    }

    @Override
    public void onClick(View view) {
        // Only the add button has this fragment set as its click listener.
        if (view.getId() == R.id.image_button_member_add) {
            AnalyticsUtil.getInstance().sendEvent(R.string.a_cat_project, R.string.a_act_click, R.string.a_label_invite_member);
            TransactionUtil.goToWithObjForResult(this, InviteMembersActivity.class, project, CODE_MEMBER_ADD);
        }
    }
}
