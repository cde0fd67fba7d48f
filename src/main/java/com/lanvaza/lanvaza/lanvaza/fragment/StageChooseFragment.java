/*
 * Lists stages taken from the fragment arguments and reports the tapped one to the hosting
 * activity. onAttach fills the adapter from the stages and currentStage arguments, so those must
 * be set before attach, and the activity must implement StageSelectListener.
 */
package com.lanvaza.lanvaza.lanvaza.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.BindView;

import com.lanvaza.model.Stage;
import com.lanvaza.lanvaza.R;
import com.lanvaza.lanvaza.lanvaza.adapter.StageChooseAdapter;

import java.util.List;

public class StageChooseFragment extends BaseFragment implements AdapterView.OnItemClickListener {

    @BindView(R.id.stage_choose_listView)
    ListView listView;
    private StageSelectListener listener;
    private StageChooseAdapter adapter;
    private List<Stage> stages;
    private Stage currentStage;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Casting the activity means a host that does not implement StageSelectListener makes
        // attach throw ClassCastException.
        listener = (StageSelectListener) activity;
        adapter = new StageChooseAdapter(activity);
        // getArguments() must be non-null here; a missing key only leaves the adapter's stages or
        // current stage unset.
        if (getArguments().getSerializable("stages") != null) {
            stages = (List<Stage>) getArguments().getSerializable("stages");
            adapter.setStages(stages);
        }
        if (getArguments().getSerializable("currentStage") != null) {
            currentStage = (Stage) getArguments().getSerializable("currentStage");
            adapter.setCurrentStage(currentStage);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_stage_choose, container, false);
        bindView(this, view);
        setHasOptionsMenu(true);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        return view;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The tapped stage is stored as current in the adapter before the listener is told; the
        // fragment itself stays open after a pick.
        adapter.setCurrentStage(adapter.getStage(position));
        listener.onStageSelected(adapter.getStage(position));
    }


    public interface StageSelectListener {

        void onStageSelected(Stage stage);
    }
}
