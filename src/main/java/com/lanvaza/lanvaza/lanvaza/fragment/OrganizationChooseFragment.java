/*
 * Shows a list of organizations with the current one marked and lets the user pick one. On a pick
 * it pops itself off the back stack, then reports the pick to a listener. The list and the
 * selected id travel in the arguments and are read in onCreate. The listener is set only as a
 * field by newInstance, not stored in the arguments. The adapter, created on the first view, calls
 * back through onOrganizationSelected.
 */
package com.lanvaza.lanvaza.lanvaza.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;
import com.lanvaza.model.Organization;
import com.lanvaza.lanvaza.R;
import com.lanvaza.lanvaza.lanvaza.adapter.SelectedOrganizationAdapter;

import java.util.ArrayList;
import java.util.List;

public class OrganizationChooseFragment extends BaseFragment implements SelectedOrganizationAdapter.OnOrganizationSelectedListener {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    private SelectedOrganizationAdapter adapter;
    /**
     * May be null; a selection then only pops the back stack.
     */
    private OrganizationSelectListener listener;
    private String selectedOrganizationId;
    /**
     * Null if the caller passed a list that is not an ArrayList, since only ArrayLists go into the
     * arguments.
     */
    private List<Organization> organizations;

    public interface OrganizationSelectListener {
        void onOrganizationSelected(Organization organization);
    }

    public static OrganizationChooseFragment newInstance(List<Organization>
                                                                 organizations, @Nullable String selectedOrganizationId,
                                                         @Nullable OrganizationSelectListener listener) {
        OrganizationChooseFragment fragment = new OrganizationChooseFragment();
        // Assigned straight to the instance, not through the Bundle.
        fragment.listener = listener;
        Bundle bundle = new Bundle();
        // Only an ArrayList is stored; any other List type leaves the key absent.
        if (organizations instanceof ArrayList) {
            bundle.putSerializable("organizationList", (ArrayList) organizations);
        }
        bundle.putString("selectedOrganizationId", selectedOrganizationId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            selectedOrganizationId = getArguments().getString("selectedOrganizationId");
            organizations = (ArrayList) getArguments().getSerializable("organizationList");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_recyclerview, container, false);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);

        // The adapter is built only once, so a recreated view reuses it rather than rebuilding it
        // from the arguments.
        if (adapter == null) {
            adapter = new SelectedOrganizationAdapter(getContext(), organizations,
                    selectedOrganizationId, this);
        }

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // The divider is inset by the content margin on the left and none on the right, and is
        // also drawn after the last item.
        recyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(getContext())
                .colorResId(R.color.tb_color_grey_85)
                .sizeResId(R.dimen.tb_divider_height)
                .marginResId(R.dimen.tb_margin_content, R.dimen.tb_space_zero).showLastDivider().build());
    }

    @Override
    public void onOrganizationSelected(Organization organization) {
        // Pops first, so the screen closes even when the organization or the listener is null.
        getFragmentManager().popBackStack();
        if (organization != null && listener != null) {
            listener.onOrganizationSelected(organization);
        }
    }
}
