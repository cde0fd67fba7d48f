/*
 * Lists an organization's groups so they can be invited into a project, with a search box that
 * narrows the list. onViewCreated reads the organization and project ids from the arguments,
 * builds the list and adapter, then asks InviteOrgGroupPresenter to load the groups. The presenter
 * answers through showGroups or showLoadFailed, and both go through setEmptyVisible to switch
 * between the list and the empty stub. The emptyStubInflated flag is set by the stub's inflate
 * listener, so setEmptyVisible never inflates the stub just to hide it.
 */
package com.lanvaza.lanvaza.lanvaza.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.EditText;

import butterknife.BindView;

import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;
import com.lanvaza.utils.ToastUtils;
import com.lanvaza.model.Group;
import com.lanvaza.lanvaza.R;
import com.lanvaza.lanvaza.presenter.InviteOrgGroupPresenter;
import com.lanvaza.lanvaza.view.InviteOrgGroupView;
import com.lanvaza.lanvaza.lanvaza.callback.InviteHost;
import com.lanvaza.lanvaza.lanvaza.adapter.InviteOrgGroupAdapter;

import java.util.List;

public class InviteOrgGroupFragment extends BaseFragment implements InviteOrgGroupView {

    @BindView(R.id.teamRecyclerView)
    RecyclerView groupRecyclerView;
    @BindView(R.id.search_input)
    EditText searchInput;
    @BindView(R.id.empty_stub)
    protected ViewStub viewStub;

    /**
     * Set only when the hosting activity implements InviteHost; otherwise it stays null.
     */
    private InviteHost host;
    private InviteOrgGroupPresenter groupPresenter;
    private InviteOrgGroupAdapter groupAdapter;
    private String organizationId;
    private String projectId;
    /**
     * Turns true the first time the empty stub is inflated, which happens when setEmptyVisible
     * first makes it VISIBLE.
     */
    private boolean emptyStubInflated;

    /**
     * Stores both ids under the keys that onViewCreated reads back; a null id is stored as null.
     */
    public static InviteOrgGroupFragment newInstance(String organizationId, String projectId) {
        InviteOrgGroupFragment groupFragment = new InviteOrgGroupFragment();
        Bundle bundle = new Bundle();
        bundle.putString("OrganizationId", organizationId);
        bundle.putString("ProjectId", projectId);
        groupFragment.setArguments(bundle);
        return groupFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_invite_org_group, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        bindViews(this, view);

        // Without arguments, both ids stay null and loadGroups receives a null organization id.
        if (getArguments() != null) {
            organizationId = getArguments().getString("OrganizationId");
            projectId = getArguments().getString("ProjectId");
        }
        AppCompatActivity activity = ((AppCompatActivity) getActivity());
        if (activity != null && activity.getSupportActionBar() != null) {
            activity.getSupportActionBar().setTitle(R.string.invite_via_org_group);
        }

        if (activity instanceof InviteHost) {
            host = (InviteHost) activity;
        }

        groupRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // The adapter is built after projectId has been read, so it receives the argument value
        // rather than null.
        groupAdapter = new InviteOrgGroupAdapter(projectId);
        // Draws a divider under every row, including the last one, inset by tb_space_large_5 on
        // the left and by nothing on the right.
        groupRecyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(getContext())
                .colorResId(R.color.tb_color_grey_85)
                .sizeResId(R.dimen.tb_divider_height)
                .marginResId(R.dimen.tb_space_large_5, R.dimen.tb_space_zero)
                .showLastDivider()
                .build());
        groupRecyclerView.setAdapter(groupAdapter);
        groupRecyclerView.setItemAnimator(new DefaultItemAnimator());

        // The load starts only after groupAdapter exists, because showGroups writes its result
        // into the adapter.
        groupPresenter = new InviteOrgGroupPresenter(this);
        groupPresenter.loadGroups(organizationId);

        searchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Passes the whole current text on every edit, so clearing the box hands an empty
                // string to the adapter's filter.
                groupAdapter.filter(s.toString());
            }
        });

        // A ViewStub inflates itself the first time it is made VISIBLE; this listener records that
        // moment for setEmptyVisible.
        viewStub.setOnInflateListener((stub, inflated) -> emptyStubInflated = true);

    }

    /**
     * A null or empty list shows the stub. The list is still passed to the adapter in every case,
     * null included.
     */
    @Override
    public void showGroups(List<Group> projectGroups) {
        setEmptyVisible(projectGroups == null || projectGroups.isEmpty());
        groupAdapter.setGroups(projectGroups);
    }

    /**
     * After a failed load the adapter keeps whatever rows it already had; they are only hidden
     * behind the empty stub.
     */
    @Override
    public void showLoadFailed() {
        ToastUtils.show(R.string.load_failed);
        setEmptyVisible(true);
    }

    // Shows the empty stub instead of the list; the stub is only hidden once it has been inflated.
    private void setEmptyVisible(boolean inviteFinished) {
        // Making the stub VISIBLE inflates it on first use, which fires the listener that sets
        // emptyStubInflated.
        if (inviteFinished) {
            viewStub.setVisibility(View.VISIBLE);
        } else if (emptyStubInflated) {
            viewStub.setVisibility(View.INVISIBLE);
        }
        // INVISIBLE rather than GONE keeps the list's space in the layout while the stub is shown.
        groupRecyclerView.setVisibility(inviteFinished ? View.INVISIBLE : View.VISIBLE);
    }
}
