/*
 * Shows a pickable list of organizations. On a pick it pops itself off the back stack and passes
 * the organization to the chosen listener. newInstance puts the list and the selected id into the
 * argument bundle, onCreate reads them back, and onViewCreated builds an OrganizationAdapter from
 * them with this fragment as its picked listener. The chosen listener is set only as a field by
 * newInstance and is not part of the arguments.
 */
package com.lanvaza.lanvaza.organization.member;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvaza.model.Organization;
import com.lanvaza.todo.R;
import com.lanvaza.util.widget.fragment.BaseCommonFragment;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class OrganizationSelectFragment extends BaseCommonFragment implements OrganizationAdapter.OnOrganizationPickedListener {
    public interface OnOrganizationChosenListener {
        void onOrganizationChosen(Organization organization);
    }

    public static OrganizationSelectFragment newInstance(List<Organization> organizations, String selectedOrganizationId, OnOrganizationChosenListener listener) {
        OrganizationSelectFragment fragment = new OrganizationSelectFragment();
        // Only set when the fragment is built through newInstance; a fragment created any other
        // way has a null listener, and picks are then not passed on.
        fragment.listener = listener;

        Bundle args = new Bundle();
        // Bundle.putSerializable needs a Serializable value, so only an ArrayList is stored; any
        // other List type leaves organizationList out, the list is null in onCreate, and the
        // adapter shows no rows.
        if (organizations instanceof ArrayList) {
            args.putSerializable("organizationList", (ArrayList) organizations);
        }
        args.putString("selectedOrganizationId", selectedOrganizationId);
        fragment.setArguments(args);
        return fragment;
    }

    RecyclerView recyclerView;
    private String selectedId;
    private List<Organization> organizations;
    private OrganizationAdapter adapter;
    private OnOrganizationChosenListener listener;

    public OrganizationSelectFragment() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            this.selectedId = getArguments().getString("selectedOrganizationId");
            this.organizations = (ArrayList) getArguments().getSerializable("organizationList");
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        recyclerView = view.findViewById(R.id.recycler_view);
        // An existing adapter is reused when the view is recreated, so the selection made in it is
        // kept.
        if (adapter == null) {
            adapter = new OrganizationAdapter(getContext(), organizations, selectedId, this);
        }
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // The divider is added only while the fragment has a context, because the builder needs
        // one.
        if (getContext() != null) {
            recyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(getContext())
                    .colorResId(com.lanvaza.account.R.color.tb_color_grey_85)
                    .sizeResId(com.lanvaza.account.R.dimen.tb_divider_height)
                    .marginResId(R.dimen.tb_margin_content, com.lanvaza.account.R.dimen.tb_space_zero)
                    .showLastDivider()
                    .build());
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_organization_select, container, false);
    }

    @Override
    public void onOrganizationPicked(Organization organization) {
        // The fragment pops itself off the back stack before the listener is told, and the pop is
        // skipped when there is no fragment manager.
        FragmentManager manager = getFragmentManager();
        if (manager != null) {
            manager.popBackStack();
        }
        if (organization != null && listener != null) {
            listener.onOrganizationChosen(organization);
        }
    }

}
