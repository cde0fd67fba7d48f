/*
 * A bottom sheet with a single action: a line showing the project name. Tapping it logs an
 * analytics event, opens the project detail screen for the stored id and dismisses the sheet.
 * Project id and name come in through the arguments and are read in onViewCreated. The view
 * bindings made in onCreateView are released in onDestroyView.
 */
package com.lanvaza.lanvaza.organization.report;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.lanvaza.lanvaza.R;
import com.lanvaza.lanvaza.project.ProjectDetailActivity;
import com.lanvaza.lanvaza.util.EventTracker;

public class ReportProjectDialogFragment extends BottomSheetDialogFragment {

    private String projectId;
    private String projectName;
    @BindView(R.id.project_tv)
    TextView projectTv;

    /**
     * Kept from onCreateView for onDestroyView; unbind throws if called twice, so it runs once per
     * created view.
     */
    private Unbinder unbinder;

    public static ReportProjectDialogFragment newInstance(String projectId, String projectName) {
        Bundle args = new Bundle();
        ReportProjectDialogFragment fragment = new ReportProjectDialogFragment();
        args.putString("projectId", projectId);
        args.putString("projectName", projectName);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_report_project_dialog, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (getArguments() != null) {
            projectId = getArguments().getString("projectId");
            projectName = getArguments().getString("projectName");
        }
        // The label prefix is one of two strings chosen by GrayscaleSwitch, and the project name
        // is appended right after it.
        projectTv.setText(getResources().getString(
                com.lanvaza.domain.grayscale.config.GrayscaleSwitch.isEnabled() ? R.string.action_go_to_project : R.string.gray_regression_action_go_to_project) + projectName);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @OnClick(R.id.project_tv)
    public void enterProject() {
        EventTracker.getInstance()
                .putProperty(R.string.a_eprop_page, R.string.a_page_org_analysis_page)
                .putProperty(R.string.a_eprop_type, R.string.a_type_project)
                .track(R.string.a_event_open_detail);
        // The detail screen is started before dismiss, while getContext still returns the host.
        ProjectDetailActivity.start(getContext(), projectId);
        dismiss();
    }
}
