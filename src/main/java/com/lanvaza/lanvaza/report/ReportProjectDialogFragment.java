/*
 * Shows a bottom sheet with one tappable line naming a project. Tapping it records an analytics
 * event, opens that project's detail screen and closes the sheet. newInstance stores the id and
 * name in the arguments bundle, and onCreateView inflates the layout and binds it. onViewCreated
 * reads both values back and fills the label, and onDestroyView releases the bindings.
 */
package com.lanvaza.lanvaza.report;

import android.os.Bundle;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.lanvaza.lanvaza.R;
import com.lanvaza.lanvaza.lanvaza.activity.ProjectDetailActivity;
import com.lanvaza.lanvaza.util.EventTracker;

public class ReportProjectDialogFragment extends BottomSheetDialogFragment {
    @BindView(R.id.project_tv) TextView projectTv;

    private Unbinder unbinder;

    private String projectName;
    private String projectId;

    /**
     * Build the sheet only through here, because onViewCreated reads both keys from getArguments()
     * and so needs the arguments to exist before the view is created.
     */
    public static ReportProjectDialogFragment newInstance(String id, String name) {
        Bundle args = new Bundle();
        ReportProjectDialogFragment fragment = new ReportProjectDialogFragment();
        args.putString("projectId", id);
        args.putString("projectName", name);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_report_project_dialog, container, false);
        // The Unbinder is kept so that onDestroyView can drop the view references once the sheet's
        // view is gone.
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        projectId = getArguments().getString("projectId");
        projectName = getArguments().getString("projectName");

        // The label is the localized prefix followed directly by the name, with no separator added
        // between them.
        projectTv.setText(getResources().getString(R.string.action_go_to_project) + projectName);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @OnClick(R.id.project_tv)
    public void enterProject() {
        EventTracker.getInstance().putProperty(R.string.a_eprop_page, R.string.a_page_org_analysis_page)
                .putProperty(R.string.a_eprop_type, R.string.a_type_project)
                .track(R.string.a_event_open_detail);
        // projectId is the value read in onViewCreated, so this tap handler relies on the view
        // having already been created.
        ProjectDetailActivity.start(getContext(), projectId);
        dismiss();
    }
}
