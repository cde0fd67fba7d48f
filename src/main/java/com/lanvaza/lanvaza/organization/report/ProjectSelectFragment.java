/*
 * Hosts a project list in a fragment, reports the project the user taps back to a callback, and
 * then closes itself. newInstance puts the list and the selected id into the arguments bundle and
 * keeps the callback in a field. onCreateView reads them back, builds the adapter with the
 * fragment as its listener, and adds a divider decoration. When the adapter reports a tap,
 * onProjectSelected pops the back stack and passes the project on to the callback.
 */
package com.lanvaza.lanvaza.organization.report;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvaza.model.Project;
import com.lanvaza.todo.R;
import com.lanvaza.util.widget.fragment.BaseCommonFragment;

import java.util.ArrayList;
import java.util.List;

public class ProjectSelectFragment extends BaseCommonFragment implements
        ProjectListAdapter.OnProjectSelectedListener {
    RecyclerView recyclerView;
    private ProjectListAdapter adapter;
    private ProjectPickedCallback callback;

    /**
     * With no callback set, the pick is dropped without any effect.
     */
    private void notifyProjectPicked(Project project) {
        if (callback != null) {
            callback.onProjectPicked(project);
        }
    }

    private String selectedProjectId;

    public static ProjectSelectFragment newInstance(List<Project> list, String project, ProjectPickedCallback callback) {
        ProjectSelectFragment fragment = new ProjectSelectFragment();
        fragment.callback = callback;
        Bundle bundle = new Bundle();
        // Only an ArrayList is put into the bundle, through the cast for putSerializable. Any
        // other list type leaves the projectList key absent, and onCreateView then reads null.
        if (list instanceof ArrayList) {
            bundle.putSerializable("projectList", (ArrayList) list);
        }
        bundle.putString("SelectedProjectId", project);
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    public void onProjectSelected(Project project, int pos) {
        FragmentManager manager = getFragmentManager();
        if (manager != null) {
            manager.popBackStack();
        }
        // The callback is posted to the current thread's looper instead of being called here, so
        // it runs after this click handling ends and after the pop has been requested.
        new Handler().post(() -> notifyProjectPicked(project));

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_project_select, container, false);
        recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        List<Project> projects = null;
        if (getArguments() != null) {
            projects = (List<Project>) getArguments().getSerializable("projectList");
            selectedProjectId = getArguments().getString("SelectedProjectId");
        }
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // The adapter is made only once per fragment instance. If the view is built again, the old
        // adapter is reused with its first list and selected id.
        if (adapter == null) {
            adapter = new ProjectListAdapter(getContext(), projects, selectedProjectId, this);
        }
        recyclerView.setAdapter(adapter);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration.Builder builder = new com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration.Builder(getContext());
        // The divider is grey, has a left inset of tb_space_large_4 and no right inset, is drawn
        // after the last row too, and asks the adapter which dividers to hide.
        builder.colorResId(com.lanvaza.account.R.color.tb_color_grey_93).sizeResId(com.lanvaza.account.R.dimen.tb_divider_height)
                .marginResId(R.dimen.tb_space_large_4, com.lanvaza.account.R.dimen.tb_space_zero).showLastDivider().visibilityProvider(adapter);
        com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration divider = builder.build();
        recyclerView.addItemDecoration(divider);
        return view;

    }

    public interface ProjectPickedCallback {
        void onProjectPicked(Project team);
    }

}
