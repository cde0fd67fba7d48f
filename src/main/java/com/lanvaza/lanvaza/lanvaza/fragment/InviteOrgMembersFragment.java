/*
 * Lists an organization's members page by page so they can be invited into a project, filters them
 * by search text and invites a member when one is tapped. OrgMemberPresenter fetches pages for
 * pageNumber. Results that arrive through onRecommendLoaded are appended to the adapter, and
 * onLoadFailed steps pageNumber back. InviteMemberPresenter sends the invitation; its
 * onMemberAdded callback marks the row, notifies the host and posts a MemberAddedEvent. pageNumber
 * is shared between the scroll listener, loadNextPage and the failure callback. Callbacks this
 * screen does not use have empty bodies.
 */
package com.lanvaza.lanvaza.lanvaza.fragment;

import android.app.Activity;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import butterknife.BindView;

import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;
import com.lanvaza.model.Member;
import com.lanvaza.model.Project;
import com.lanvaza.model.Team;
import com.lanvaza.lanvaza.R;
import com.lanvaza.util.event.EventBus;
import com.lanvaza.lanvaza.dto.InviteItem;
import com.lanvaza.lanvaza.presenter.InviteMemberPresenter;
import com.lanvaza.lanvaza.presenter.OrgMemberPresenter;
import com.lanvaza.lanvaza.view.InviteMemberView;
import com.lanvaza.lanvaza.view.InviteView;
import com.lanvaza.lanvaza.lanvaza.callback.InviteHost;
import com.lanvaza.lanvaza.lanvaza.callback.event.MemberAddedEvent;
import com.lanvaza.lanvaza.common.BaseActivity;
import com.lanvaza.lanvaza.lanvaza.adapter.BaseMemberAdapter;
import com.lanvaza.lanvaza.lanvaza.adapter.InviteOrgMembersAdapter;
import com.lanvaza.lanvaza.util.EventTracker;

import java.util.List;

public class InviteOrgMembersFragment extends BaseFragment implements InviteView, InviteMemberView,
        InviteOrgMembersAdapter.MemberSelectListener, BaseMemberAdapter.MemberCheckListener {

    @BindView(R.id.org_member_recycler)
    RecyclerView orgMemberRecycler;
    @BindView(R.id.search_input)
    EditText searchInput;

    /**
     * Zero-based index of the most recently requested page. It is advanced before each request and
     * stepped back when a load fails.
     */
    private int pageNumber;
    private String organizationId;
    private String projectId;
    private InviteOrgMembersAdapter memberAdapter;
    private InviteHost host;
    private InviteMemberPresenter memberPresenter;
    private OrgMemberPresenter memberListPresenter;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The activity must implement InviteHost; otherwise this cast throws ClassCastException.
        host = (InviteHost) activity;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are required here; if they are missing, getArguments() returns null and this
        // line throws.
        organizationId = getArguments().getString("OrganizationId");
        projectId = getArguments().getString("ProjectId");
        // The presenters are created once per fragment in onCreate and survive view recreation,
        // while the adapter is rebuilt with each view.
        memberPresenter = new InviteMemberPresenter(this);
        memberListPresenter = new OrgMemberPresenter(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_invite_org_members, container, false);
        // Binding has to come before initRecycler and bindListeners, because both use the bound
        // fields.
        bindViews(this, view);
        ((BaseActivity) getActivity()).getSupportActionBar().setTitle(R.string.invite_via_org_member);
        initRecycler();
        bindListeners();
        return view;
    }

    private void initRecycler() {
        orgMemberRecycler.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The fragment is passed twice: once as the adapter's MemberSelectListener and once as its
        // MemberCheckListener.
        memberAdapter = new InviteOrgMembersAdapter(getActivity(), this, this);
        orgMemberRecycler.addItemDecoration(new HorizontalDividerItemDecoration.Builder(getContext())
                .colorResId(R.color.tb_color_grey_85)
                .sizeResId(R.dimen.tb_divider_height)
                .marginResId(R.dimen.tb_space_large_5, R.dimen.tb_space_zero)
                .showLastDivider()
                .build());
        orgMemberRecycler.setAdapter(memberAdapter);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // pageNumber is reset, so a recreated view with its new empty adapter requests page 0
        // again.
        pageNumber = 0;
        // Requests page 0 for this organization and project. Later pages come only from the scroll
        // listener.
        memberListPresenter.loadMembers(pageNumber, organizationId, projectId);
    }

    private void bindListeners() {
        searchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Filters on every edit with the full current text; an empty box passes an empty
                // string.
                memberAdapter.filter(s.toString());
            }
        });
        // Loads the next page once the list has been scrolled to its end.
        orgMemberRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
                    @Override
                    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                        super.onScrollStateChanged(recyclerView, newState);
                        // Both conditions must hold: scrolling has stopped, and the last row is
                        // completely visible. A scroll that settles before the end loads nothing.
                        if (isLastItemVisible(recyclerView) && newState == RecyclerView.SCROLL_STATE_IDLE) {
                            loadNextPage();
                        }
                    }
                }
        );
    }

    /**
     * Example: if page 2 was the last one requested, this asks for page 3; if that load fails,
     * onLoadFailed moves back to 2, and the next settle at the end asks for page 3 again.
     */
    private void loadNextPage() {
        pageNumber++;
        memberListPresenter.loadMembers(pageNumber, organizationId, projectId);
    }

    /**
     * True only when the adapter has rows and the last row is completely on screen. With 20 rows,
     * a last completely visible position of 19 gives true and 18 gives false. An empty adapter
     * always gives false, and the cast depends on the LinearLayoutManager set in initRecycler.
     */
    private boolean isLastItemVisible(RecyclerView recyclerView) {
        boolean visible = false;
        if (recyclerView.getAdapter().getItemCount() != 0) {
            int lastVisibleItemPosition = ((LinearLayoutManager) recyclerView.getLayoutManager()).findLastCompletelyVisibleItemPosition();
            if (lastVisibleItemPosition != RecyclerView.NO_POSITION && lastVisibleItemPosition == recyclerView.getAdapter().getItemCount() - 1) {
                visible = true;
            }
        }
        return visible;
    }

    @Override
    public void onMemberClick(Member member) {
        EventTracker.getInstance().putProperty(R.string.a_eprop_page, R.string.a_page_add_members)
                .putProperty(R.string.a_eprop_method, R.string.a_method_organization)
                .putProperty(R.string.a_eprop_segment, R.string.a_segment_organization)
                .track(R.string.a_event_added_member);
        memberPresenter.inviteMember(projectId, member.getEmail());
    }

    @Override
    public void onTeamsLoaded(List<Team> teams, List<Team> page) {

    }

    @Override
    public void onMemberAdded(Member member) {
        // The row is marked by the member's id as returned by the invitation result.
        memberAdapter.markMemberAdded(member.get_id());
        // host is checked for null before the activity is told that a member was invited.
        if (host != null) {
            host.onMemberInvited();
        }
        // Posts the full member so other screens listening on the event bus can react to the
        // addition.
        EventBus.getInstance().post(new MemberAddedEvent(member));
    }

    @Override
    public void onMemberAction(Member member, String action) {

    }

    @Override
    public void onMembersLoaded(String query, List<Member> members) {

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
    public void onResult(boolean success, String result) {

    }

    @Override
    public void onRecommendLoaded(List<InviteItem> recommend) {
        // Each loaded page is appended to the adapter rather than replacing its rows.
        memberAdapter.addMembers(recommend);
    }

    @Override
    public void onLoadFailed() {
        // Never goes below 0, so a failed first load leaves pageNumber at 0.
        if (pageNumber > 0) {
            pageNumber--;
        }
    }
}
