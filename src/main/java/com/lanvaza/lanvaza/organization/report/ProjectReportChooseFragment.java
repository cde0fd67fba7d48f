/*
 * Hosts the project picker list. newInstance packs the projects and the selected id into
 * arguments, and onCreateView reads them back and builds the adapter. When a row is tapped, this
 * fragment is popped off the back stack and the chosen project is then handed to the
 * ProjectChooseListener. The listener is held in a plain field, not in the arguments, so only the
 * instance that newInstance created has it.
 */
package com.lanvaza.lanvaza.organization.report;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanvaza.model.Project;
import com.lanvaza.lanvaza.R;
import com.lanvaza.util.widget.fragment.BaseFragment;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class ProjectReportChooseFragment extends BaseFragment implements
        ProjectReportChooseAdapter.ProjectSelectListener {

    private ProjectReportChooseAdapter adapter;
    private String selectedProjectId;
    private ProjectChooseListener listener;

    @BindView(R.id.projectChooseRecycler)
    RecyclerView projectRecyclerView;

    public static ProjectReportChooseFragment newInstance(List<Project> projectList, String selectedProjectId, ProjectChooseListener listener) {
        ProjectReportChooseFragment fragment = new ProjectReportChooseFragment();
        fragment.listener = listener;
        Bundle bundle = new Bundle();
        // Only an ArrayList can be stored as Serializable here. Any other List type is left out,
        // the adapter then gets a null list, and it treats that list as empty.
        if (projectList instanceof ArrayList<?>) {
            bundle.putSerializable("projectList", (ArrayList<Project>) projectList);
        }
        bundle.putString("SelectedProjectId", selectedProjectId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_project_report_choose, container, false);
        ButterKnife.bind(this, view);
        ArrayList<Project> projectList = null;
        if (getArguments() != null) {
            projectList = (ArrayList<Project>) getArguments().getSerializable("projectList");
            selectedProjectId = getArguments().getString("SelectedProjectId");
        }
        projectRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // The adapter is built once per fragment instance, so a recreated view reuses it with the
        // projects and selection read the first time.
        if (adapter == null) {
            adapter = new ProjectReportChooseAdapter(getContext(), projectList, selectedProjectId, this);
        }
        projectRecyclerView.setAdapter(adapter);
        projectRecyclerView.setItemAnimator(new DefaultItemAnimator());
        // The adapter is also the visibility provider, so it decides which rows get a divider;
        // showLastDivider adds one under the final row.
        projectRecyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(getContext())
                .colorResId(R.color.tb_color_grey_93)
                .sizeResId(R.dimen.tb_divider_height)
                .marginResId(R.dimen.tb_space_large_4, R.dimen.tb_space_zero)
                .showLastDivider().visibilityProvider(adapter).build());
        return view;
    }

    @Override
    public void onProjectSelected(Project project, int position) {
        // getFragmentManager can be null once the fragment is detached; then no pop happens, but
        // the choice is still posted.
        FragmentManager fragmentManager = getFragmentManager();
        if (fragmentManager != null) {
            fragmentManager.popBackStack();
        }
        // Deliver the choice after the back stack change has run
        new Handler().post(() -> notifyProjectChosen(project));
    }

    private void notifyProjectChosen(Project project) {
        if (listener != null) {
            listener.onProjectChosen(project);
        }
    }

    public interface ProjectChooseListener {
        void onProjectChosen(Project project);
    }
}
