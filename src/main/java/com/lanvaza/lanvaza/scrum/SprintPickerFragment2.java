/*
 * Shows a sprint chooser as a fragment, built from a Bundle of sprints, the selected sprint id and
 * an "all data" item, in a list whose height is capped to part of the screen. newInstance stores
 * the data in the arguments but puts the two listeners straight into public fields. onAttach
 * computes the height cap, onCreateView builds the adapter and onActivityCreated fills it, in that
 * order. Choosing a sprint or the all-data item pops the back stack and reports out, and
 * visibility is reported on resume and pause.
 */
package com.lanvaza.lanvaza.scrum;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.lanvaza.model.scrum.Sprint;
import com.lanvaza.lanvaza.R;
import com.lanvaza.lanvaza.widget.MaxHeightRecyclerView;

import java.util.ArrayList;
import java.util.List;

import app.util.DensityUtil;

public class SprintPickerFragment2 extends Fragment implements SprintGroupChooserAdapter.SprintSelectListener {

    private SprintGroupChooserAdapter adapter;
    MaxHeightRecyclerView recyclerView;
    private String selectedSprintId;
    /**
     * A value of 0 means no cap; onAttach sets it before onCreateView calls setupRecyclerView,
     * which applies it.
     */
    private int maxHeight = 0;

    private void setupRecyclerView() {
        adapter = new SprintGroupChooserAdapter(this);
        if (maxHeight != 0) recyclerView.setMaxHeight(maxHeight);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);
    }

    /**
     * Set only by newInstance and not stored in the arguments, so a fragment recreated by the
     * system has both listeners null, and every call through them is skipped.
     */
    public SprintPickerCallback callback;
    public OnSprintSelectedListener sprintListener;

    public interface SprintPickerCallback {
        void onVisibilityChanged(boolean visible);
        void onClosed();
    }

    public interface OnSprintSelectedListener {
        void onSprintSelected(Sprint sprint);
    }

    private static final String SPRINTS_EXTRA = "sprints_extra";
    private static final String SELECTED_SPRINT_ID_EXTRA = "selected_sprint_id_extra";
    private static final String ALL_DATA_ITEM_EXTRA = "all_data_item_extra";

    public static SprintPickerFragment2 newInstance(
      @NonNull final List<Sprint> sprints, String selectedSprintId,
      @NonNull final SprintGroupViewData.AllDataItem allDataItem,
      SprintPickerCallback sprintPickerCallback, OnSprintSelectedListener sprintSelectedListener) {
        Bundle arguments = new Bundle();

        // Only an ArrayList is stored, since it is Serializable; for other List types the key is
        // left out and onActivityCreated reads null sprints.
        if (sprints instanceof ArrayList<?>) {
            arguments.putSerializable(SPRINTS_EXTRA, (ArrayList) sprints);
        }
        arguments.putString(SELECTED_SPRINT_ID_EXTRA, selectedSprintId);
        arguments.putParcelable(ALL_DATA_ITEM_EXTRA, allDataItem);

        SprintPickerFragment2 fragment = new SprintPickerFragment2();
        fragment.callback = sprintPickerCallback;
        fragment.sprintListener = sprintSelectedListener;
        fragment.setArguments(arguments);
        return fragment;
    }

    private void closeFragment() {
        FragmentManager manager = getFragmentManager();
        if (manager != null) {
            manager.popBackStack();
        }
    }

    @Override
    public void onSprintSelected(Sprint sprint) {
        // The fragment is popped before the listener runs.
        closeFragment();
        if (sprintListener != null) {
            sprintListener.onSprintSelected(sprint);
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (getArguments() != null) {
            // Relies on the adapter made in onCreateView, which runs earlier in the lifecycle;
            // without an AllDataItem the adapter stays empty.
            List<Sprint> sprints = (List<Sprint>) getArguments().getSerializable(SPRINTS_EXTRA);
            selectedSprintId = getArguments().getString(SELECTED_SPRINT_ID_EXTRA);

            SprintGroupViewData.AllDataItem allDataItem = getArguments().getParcelable(ALL_DATA_ITEM_EXTRA);
            if (allDataItem != null) {
                SprintGroupViewData viewData = new SprintGroupViewData(allDataItem, sprints);
                adapter.setData(viewData, selectedSprintId);
            }
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context != null) {
            // The cap is 70% of screen height minus 32dp: for a 2000 px screen where 32dp is 96
            // px, that gives 1400 - 96 = 1304 px.
            maxHeight = (int) (DensityUtil.getScreenHeight(context) * 0.7 - DensityUtil.dip2px(context, 32.0F));
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.scrum_filter_sprint_picker, container, false);
        recyclerView = view.findViewById(R.id.recycler_view);
        setupRecyclerView();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onPause() {
        // Pausing removes this fragment outright, so the picker does not come back on resume; the
        // visibility callback still fires after the removal.
        if (getFragmentManager() != null) {
            getFragmentManager().beginTransaction().remove(this).commit();
        }
        super.onPause();
        if (callback != null) {
            callback.onVisibilityChanged(false);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (callback != null) {
            callback.onVisibilityChanged(true);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onAllDataSelected() {
        // Unlike a sprint pick, the all-data choice tells the callback before the fragment is
        // popped and does not call the sprint listener.
        if (callback != null) {
            callback.onClosed();
        }
        closeFragment();
    }

    public void updateSprints(List<Sprint> sprints) {
        // Passes the id given at creation along with the new list; the adapter exists only after
        // onCreateView, so calling this earlier throws.
        adapter.setSprints(sprints, selectedSprintId);
    }
}
