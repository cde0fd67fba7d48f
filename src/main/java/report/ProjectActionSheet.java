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

/**
 * Bottom sheet with one action that opens the project's detail screen.
 */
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

    public void openProject() {
        Analytics.newEvent()
                .putResource(R.string.a_eprop_page, 2131821662)
                .putResource(2131821119, 2131821831)
                .track(2131821348);
        // The sheet is dismissed after the detail screen is started.
        ProjectDetailActivity.start(getContext(), projectId);
        dismiss();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(2131493460, container, false);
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

        // Arguments are read only here, after onCreateView has attached the click listener.
        // projectId is null until this runs.
        if (getArguments() != null) {
            projectId = getArguments().getString("projectId");
            projectName = getArguments().getString("projectName");
        }

        String open = GrayscaleFeatures.INSTANCE.isAlwaysAllowed()
                ? getResources().getString(2131822109)
                : getResources().getString(2131823399);
        // The name is appended straight after the prefix. A null projectName shows as the text
        // "null".
        titleView.setText(open + projectName);
    }
}
