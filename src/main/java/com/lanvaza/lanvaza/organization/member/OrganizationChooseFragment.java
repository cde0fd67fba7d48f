/*
 * Shows a list of organizations with the current one marked, and reports the one the user taps.
 * newInstance puts the list and the selected id into the fragment arguments, onCreate reads them
 * back, and onViewCreated hands them to a SelectedOrganizationAdapter with this fragment as its
 * chosen-listener. A tap reaches onOrganizationChosen, which pops the back stack and then passes
 * the organization to the OrganizationSelectListener given to newInstance.
 */
package com.lanvaza.lanvaza.organization.member;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanvaza.model.Organization;
import com.lanvaza.thoughts.R;
import com.lanvaza.util.widget.fragment.BaseFragment;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class OrganizationChooseFragment extends BaseFragment implements SelectedOrganizationAdapter.OrganizationChosenListener {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    private SelectedOrganizationAdapter adapter;

    private String selectedId;
    private List<Organization> organizations;

    private OrganizationSelectListener listener;

    public static OrganizationChooseFragment newInstance(List<Organization> organizations, String selectedId, OrganizationSelectListener listener) {

        OrganizationChooseFragment fragment = new OrganizationChooseFragment();
        // The listener is kept in a field, not in the arguments, so it is null on any instance not
        // created through newInstance; onOrganizationChosen checks for that before calling it.
        fragment.listener = listener;
        Bundle arguments = new Bundle();
        // Only an ArrayList is stored as Serializable here. Any other List type is left out, so
        // onCreate reads null and the adapter starts with an empty list.
        if (organizations instanceof ArrayList) {
            arguments.putSerializable("organizationList", (ArrayList<Organization>) organizations);
        }
        arguments.putString("selectedOrganizationId", selectedId);
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            selectedId = getArguments().getString("selectedOrganizationId");
            organizations = (ArrayList<Organization>) getArguments().getSerializable("organizationList");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(com.lanvaza.lanvaza.R.layout.fragment_recyclerview, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);

        // The adapter outlives the view. When the view is recreated, for example after coming back
        // from the back stack, the existing adapter and its current selection are reused rather
        // than rebuilt from the arguments.
        if (adapter == null) {
            adapter = new SelectedOrganizationAdapter(getContext(), organizations, selectedId, this);
        }
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // The divider builder needs a context; without one the list is shown with no dividers.
        if (getContext() != null) {
            recyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(getContext())
                    .colorResId(com.lanvaza.lanvaza.R.color.tb_color_grey_85)
                    .sizeResId(com.lanvaza.lanvaza.R.dimen.tb_divider_height)
                    .marginResId(com.lanvaza.lanvaza.R.dimen.tb_margin_content, com.lanvaza.lanvaza.R.dimen.tb_space_zero)
                    .showLastDivider()
                    .build());
        }
    }

    @Override
    public void onOrganizationChosen(Organization organization) {
        // Pops before notifying, so the listener runs after this fragment's removal has been
        // requested. A null organization still closes the screen but is not forwarded.
        FragmentManager fragmentManager = getFragmentManager();
        if (fragmentManager != null) {
            fragmentManager.popBackStack();
        }
        if (organization != null && listener != null) {
            listener.onOrganizationSelected(organization);
        }
    }

    /**
     * Receives the organization picked in this list.
     */
    public interface OrganizationSelectListener {
        void onOrganizationSelected(Organization organization);
    }
}
