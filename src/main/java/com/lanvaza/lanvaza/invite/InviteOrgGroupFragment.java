/*
 * Lists an organization's groups for inviting into an object and filters the list by the typed
 * text. The arguments from newInstance are read in onViewCreated once the views are bound. The
 * adapter is then built with the object id and type, and a GroupListPresenter is asked to load the
 * organization's groups. The presenter answers through showGroups or showLoadError, which switch
 * between the list and a ViewStub used as the empty or error view.
 */
package com.lanvaza.lanvaza.invite;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanvaza.domain.ObjectType;
import com.lanvaza.model.Group;
import com.lanvaza.lanvaza.R;
import com.lanvaza.util.widget.fragment.BaseFragment;
import com.lanvaza.utils.ToastUtils;

import app.member.GroupListAdapter;
import app.member.GroupListPresenter;
import app.member.GroupListView;

import java.util.List;
import java.util.Objects;

public class InviteOrgGroupFragment extends BaseFragment implements GroupListView {

    @BindView(R.id.teamRecyclerView)
    RecyclerView groupRecyclerView;
    @BindView(R.id.viewStub)
    protected ViewStub viewStub;
    @BindView(com.lanvaza.todo.R.id.search_input)
    EditText searchInput;

    private GroupListAdapter groupAdapter;
    private String organizationId;
    /**
     * Set once the ViewStub has inflated, because hiding a stub that has not yet inflated would
     * itself inflate it.
     */
    private boolean stubInflated;
    private String objectId;
    private ObjectType objectType;

    /**
     * Packs the organization id, object id and object type into the arguments bundle so they
     * survive fragment recreation; the keys must match those read in onViewCreated.
     */
    public static InviteOrgGroupFragment newInstance(String organizationId, String objectId, ObjectType objectType) {
        InviteOrgGroupFragment fragment = new InviteOrgGroupFragment();
        Bundle args = new Bundle();
        args.putString("OrganizationId", organizationId);
        args.putString("object_id", objectId);
        args.putSerializable("object_type", objectType);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_invite_org_group, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);

        // Without arguments the three fields stay null, and the adapter and the load call receive
        // nulls.
        if (getArguments() != null) {
            organizationId = getArguments().getString("OrganizationId");
            objectId = getArguments().getString("object_id");
            objectType = (ObjectType) getArguments().getSerializable("object_type");
        }

        // The title is set only when the host has a support action bar; a host that isn't an
        // AppCompatActivity makes the cast fail.
        AppCompatActivity activity = (AppCompatActivity) getActivity();
        if (activity != null && activity.getSupportActionBar() != null) {
            activity.getSupportActionBar().setTitle(R.string.invite_via_org_group);
        }
        groupRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        groupAdapter = new GroupListAdapter(objectId, objectType);
        groupRecyclerView.addItemDecoration((
                new com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration.Builder(Objects.requireNonNull(getContext()))
                .colorResId(R.color.tb_color_grey_85)
                .sizeResId(R.dimen.tb_divider_height)
                .marginResId(R.dimen.tb_space_large_5, R.dimen.tb_space_zero)
                .showLastDivider())
                .build());
        groupRecyclerView.setAdapter(groupAdapter);
        groupRecyclerView.setItemAnimator(new DefaultItemAnimator());
        // The presenter is not kept; its result comes back through this fragment's GroupListView
        // methods.
        new GroupListPresenter(this).loadGroups(organizationId);
        searchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            // Filtering is handed to the adapter on every edit, using the whole current text.
            @Override
            public void afterTextChanged(Editable s) {
                groupAdapter.applyFilter(s.toString());
            }
        });
        viewStub.setOnInflateListener((stub, inflated) -> onStubInflated(stub, inflated));
    }

    private void onStubInflated(ViewStub stub, View inflated) {
        stubInflated = true;
    }

    @Override
    public void showGroups(List<Group> groups) {
        // A null or empty list counts as empty and shows the stub view instead of the list.
        updateVisibility(groups == null || groups.isEmpty());
        groupAdapter.setData(groups);
    }

    @Override
    public void showLoadError() {
        ToastUtils.show(R.string.load_failed);
        updateVisibility(true);
    }

    /**
     * Showing the stub inflates it on first use. It is hidden again only after it has inflated,
     * since setting an uninflated ViewStub to INVISIBLE would also inflate it. The list is made
     * invisible whenever the stub is shown.
     */
    private void updateVisibility(boolean isLoadFailedOrEmpty) {
        if (isLoadFailedOrEmpty) {
            viewStub.setVisibility(View.VISIBLE);
        } else if (stubInflated) {
            viewStub.setVisibility(View.INVISIBLE);
        }
        groupRecyclerView.setVisibility(isLoadFailedOrEmpty ? View.INVISIBLE : View.VISIBLE);
    }

}
