/*
 * Hosts the sprint chooser list and turns the adapter's selection callbacks into calls on its two
 * listeners. newInstance packs the sprints, the selected id and the all-data item into arguments,
 * and sets the listeners directly on the instance. onCreateView binds the views and creates the
 * adapter, and onActivityCreated reads the arguments back and hands them to the adapter. After a
 * choice the fragment pops the back stack, and it reports visibility on resume and pause.
 */
package com.lanvaza.lanvaza.scrum;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.lanvaza.model.scrum.Sprint;
import com.lanvaza.lanvaza.R;
import com.lanvaza.lanvaza.widget.MaxHeightRecyclerView;
import app.util.DensityUtil;

import java.util.ArrayList;
import java.util.List;

public class SprintGroupChooserFragment extends Fragment implements SprintGroupChooserAdapter.SprintSelectListener {

    @BindView(R.id.smart_group_list)
    MaxHeightRecyclerView recycleView;

    Unbinder unbinder;
    private SprintGroupChooserAdapter adapter;

    private String selectedSprintId;

    public VisibilityListener listener;
    public SprintChosenListener sprintListener;
    /**
     * Largest list height in pixels, set in onAttach; 0 means no limit is applied.
     */
    private int maxHeight = 0;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context != null) {
            // Seventy percent of the screen height minus 32dp in pixels, truncated to int. For
            // example, a 2000px screen where 32dp is 96px gives 1400 - 96 = 1304.
            maxHeight = (int) (DensityUtil.getScreenHeight(context) * .7 - DensityUtil.dpToPx(context, 32.0F));
        }
    }

    public static SprintGroupChooserFragment newInstance(List<Sprint> sprints, String selectedSprintId, SprintGroupViewData.AllDataItem item, VisibilityListener listener, SprintChosenListener sprintListener) {
        Bundle args = new Bundle();
        // Only an ArrayList is stored. Any other List is left out, and the fragment later reads
        // null sprints.
        if (sprints instanceof ArrayList) {
            args.putSerializable("sprints_extra", (ArrayList<Sprint>) sprints);
        }
        args.putString("selected_sprint_id_extra", selectedSprintId);
        args.putParcelable("all_data_item_extra", item);

        SprintGroupChooserFragment fragment = new SprintGroupChooserFragment();
        // The listeners live only on this instance and are not part of the arguments.
        fragment.listener = listener;
        fragment.sprintListener = sprintListener;
        fragment.setArguments(args);

        return fragment;
    }

    /**
     * Needs onCreateView to have run first, since the adapter is created there; the current
     * selectedSprintId is kept.
     */
    public void updateSprints(List<Sprint> sprints) {
        adapter.setSprints(sprints, selectedSprintId);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_sprint_group_chooser, container, false);

        unbinder = ButterKnife.bind(this, view);
        // setupRecyclerView uses recycleView, so it must follow the bind call.
        setupRecyclerView();

        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Without arguments, the adapter keeps its empty list.
        if (getArguments() == null) {
            return;
        }
        //noinspection unchecked
        List<Sprint> sprints = (List<Sprint>) getArguments().getSerializable("sprints_extra");
        selectedSprintId = getArguments().getString("selected_sprint_id_extra");

        SprintGroupViewData.AllDataItem allDataItem = getArguments().getParcelable("all_data_item_extra");
        // A missing all-data item also leaves the list empty, even when sprints were passed.
        if (allDataItem == null) {
            return;
        }
        SprintGroupViewData viewData = new SprintGroupViewData(allDataItem, sprints);
        adapter.setData(viewData, selectedSprintId);
    }

    private void setupRecyclerView() {
        adapter = new SprintGroupChooserAdapter(this);

        // The limit is set only when onAttach computed a height.
        if (maxHeight != 0) {
            recycleView.setMaxHeight(this.maxHeight);
        }
        recycleView.setLayoutManager(new LinearLayoutManager(getContext()));
        recycleView.setAdapter(adapter);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (listener != null) {
            listener.onVisibilityChanged(true);
        }
    }

    @Override
    public void onPause() {
        if (getFragmentManager() != null) {
            // Removes itself whenever it is paused, so leaving the screen also closes the chooser.
            getFragmentManager().beginTransaction().remove(this).commit();
        }
        super.onPause();
        if (listener != null) {
            listener.onVisibilityChanged(false);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onSprintSelected(Sprint sprint) {
        // Pops the chooser first, then hands the sprint to the caller.
        close();
        if (sprintListener != null) {
            sprintListener.onSprintChosen(sprint);
        }
    }

    @Override
    public void onAllDataSelected() {
        if (listener != null) {
            // onClose is reported before popping; unlike a sprint choice, no item is passed on.
            listener.onClose();
        }
        close();
    }

    private void close() {
        FragmentManager manager = getFragmentManager();
        if (manager != null) {
            // Pops the top back-stack entry; getFragmentManager returns null when the fragment is
            // not attached.
            manager.popBackStack();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view fields once the view is gone; a second unbind would throw.
        unbinder.unbind();
    }

    public interface VisibilityListener {
        void onVisibilityChanged(boolean isShow);
        void onClose();
    }

    public interface SprintChosenListener {
        void onSprintChosen(Sprint sprint);
    }
}
