/*
 * A bottom sheet with a single action, which opens a project's detail screen. newInstance stores
 * the project id and name. onCreateView connects the one text view's click to openProject, and
 * onViewCreated reads the arguments and labels that view with a feature-dependent prefix followed
 * by the project name. openProject sends an analytics event, starts ProjectDetailActivity and
 * dismisses the sheet.
 */
package report;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;

import app.common.Analytics;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.lanvaza.domain.grayscale.GrayscaleFeatures;
import com.lanvaza.lanvaza.project.ProjectDetailActivity;
import com.lanvaza.todo.R;

public class ProjectActionSheet extends BottomSheetDialogFragment {
    private String projectId;
    private String projectName;

    TextView titleView;

    public static ProjectActionSheet newInstance(String projectId, String projectName) {
        Bundle args = new Bundle();
        ProjectActionSheet fragment = new ProjectActionSheet();
        args.putString("projectId", projectId);
        args.putString("projectName", projectName);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Uses the projectId read in onViewCreated; it is reached through the label's click listener,
     * which can only fire once the view exists.
     */
    public void openProject() {
        Analytics.newEvent()
                .putResource(R.string.a_eprop_page, R.string.text_report_detail_task_holder_45e)
                .putResource(R.string.a_eprop_type, R.string.text_search_item_opener_507)
                .track(R.string.a_event_open_detail);
        ProjectDetailActivity.start(getContext(), projectId);
        // The sheet is dismissed only after the detail screen has been started, so the context
        // passed to start is still attached.
        dismiss();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_report_project_dialog, container, false);
        titleView = view.findViewById(R.id.member_action);
        titleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openProject();
            }
        });
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The arguments are read here rather than in onCreate, so both fields stay null until the
        // view has been created.
        if (getArguments() != null) {
            projectId = getArguments().getString("projectId");
            projectName = getArguments().getString("projectName");
        }

        // The prefix depends on the grayscale flag. No separator is inserted, so any space between
        // the prefix and the name must come from the string resource, and a null name is appended
        // as the text null by string concatenation.
        String open = GrayscaleFeatures.INSTANCE.isAlwaysAllowed()
                ? getResources().getString(R.string.label_project_action_sheet_61d)
                : getResources().getString(R.string.label_project_action_sheet_b27);
        titleView.setText(open + projectName);
    }
}
