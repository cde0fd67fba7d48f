/*
 * Shows a vertical list of project templates and opens the detail screen for the one tapped.
 * newInstance packs the templates, organization and optional tag into the arguments bundle, and
 * onCreate reads them back into fields. onCreateView then builds a padded RecyclerView whose
 * adapter calls back onTemplateClick with a row position. When this fragment receives RESULT_OK
 * for request 5501, it finishes its host activity.
 */
package com.lanvaza.lanvaza.project.template;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvaza.account.R;
import com.lanvaza.model.Organization;
import com.lanvaza.model.ProjectTag;
import com.lanvaza.model.ProjectTemplate;
import com.lanvaza.util.widget.fragment.BaseFragment;

import java.util.ArrayList;
import java.util.List;

public class ProjectTemplateFragment extends BaseFragment implements ProjectTemplatesAdapter.OnTemplateClickListener {

    private List<ProjectTemplate> templates;
    private Organization organization;
    private ProjectTag projectTag;
    private RecyclerView recyclerView;

    public ProjectTemplateFragment() {

    }

    public static ProjectTemplateFragment newInstance(ArrayList<ProjectTemplate> templates, @Nullable ProjectTag projectTag, Organization organization) {
        ProjectTemplateFragment fragment = new ProjectTemplateFragment();
        Bundle args = new Bundle();
        args.putSerializable("templates", templates);
        args.putSerializable("organization", organization);
        args.putSerializable("project_tag", projectTag);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onTemplateClick(int position) {
        if (getActivity() == null) {
            return;
        }
        // Out-of-range positions, such as a negative one, are ignored instead of throwing from
        // get.
        if (position < 0 || position >= templates.size()) return;
        ProjectTemplate projectTemplate = templates.get(position);
        if (projectTemplate == null) return;
        // Request code 5501 must match the value checked in onActivityResult.
        ProjectTemplateDetailActivity.startForResult(getActivity(), organization, projectTemplate, projectTag, null, 5501);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a successful result for this request closes the host activity; every result still
        // reaches the base handler below.
        if (resultCode == Activity.RESULT_OK && requestCode == 5501) {
            if (getActivity() != null) {
                getActivity().finish();
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            // The unchecked cast relies on newInstance having stored a list under this key;
            // without arguments all three fields stay null.
            templates = (List<ProjectTemplate>) getArguments().getSerializable("templates");
            organization = (Organization) getArguments().getSerializable("organization");
            projectTag = ((ProjectTag) getArguments().getSerializable("project_tag"));
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        recyclerView = new RecyclerView(getContext());
        recyclerView.setClipToPadding(true);
        // Adds one small spacing unit of padding above and below the list, and clipToPadding keeps
        // rows from drawing inside that padding.
        recyclerView.setPadding(0, (int) getContext().getResources().getDimension(R.dimen.tb_space_small_1),
                0, (int) getContext().getResources().getDimension(R.dimen.tb_space_small_1));
        recyclerView.setLayoutParams(new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(linearLayoutManager);
        // The fragment itself is the click listener, so taps route back to onTemplateClick by
        // adapter position.
        ProjectTemplatesAdapter adapter = new ProjectTemplatesAdapter(templates, this);
        recyclerView.setAdapter(adapter);
        return recyclerView;
    }
}
