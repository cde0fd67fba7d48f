/*
 * Lists one group of project templates and opens the chosen template's detail screen. Templates,
 * organization and optional tag travel through the fragment arguments from newInstance to
 * onCreate, then onCreateView builds a padded vertical RecyclerView whose adapter reports taps
 * back here. An OK result from the detail screen finishes the hosting activity.
 */
package lanvaza.template;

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
import com.lanvaza.lanvaza.project.template.ProjectTemplateDetailActivity;
import com.lanvaza.util.widget.fragment.BaseCommonFragment;

import java.util.ArrayList;
import java.util.List;

public class ProjectTemplateListFragment extends BaseCommonFragment
        implements ProjectTemplateAdapter.OnTemplateClickListener {

    private List<ProjectTemplate> templates;
    private Organization organization;
    private RecyclerView recyclerView;
    private ProjectTag projectTag;

    /**
     * Takes ArrayList rather than List because the value is stored as Serializable in the
     * arguments Bundle; tag may be null.
     */
    public static ProjectTemplateListFragment newInstance(ArrayList<ProjectTemplate> templates,
                                                          @Nullable ProjectTag tag,
                                                          Organization organization) {
        ProjectTemplateListFragment fragment = new ProjectTemplateListFragment();
        Bundle bundle = new Bundle();
        // These three keys must match the ones read back in onCreate.
        bundle.putSerializable("templates", templates);
        bundle.putSerializable("organization", organization);
        bundle.putSerializable("project_tag", tag);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onTemplateClick(int position) {
        if (getActivity() == null) {
            return;
        }
        // Drops a position outside the list, e.g. 3 when only three templates (0 to 2) exist.
        if (position >= 0 && position < templates.size()) {
            ProjectTemplate template = templates.get(position);
            if (template != null) {
                // Request code 5501 must match the one checked in onActivityResult; the tag passed
                // on may be null.
                ProjectTemplateDetailActivity.startForResult(getActivity(), organization, template, projectTag, null, 5501);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Only an OK result for 5501 closes the host activity; every result still reaches the
        // superclass.
        if (resultCode == Activity.RESULT_OK && requestCode == 5501 && getActivity() != null) {
            getActivity().finish();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // Unchecked cast: the Bundle holds the ArrayList put there in newInstance.
            templates = (List<ProjectTemplate>) getArguments().getSerializable("templates");
            organization = (Organization) getArguments().getSerializable("organization");
            projectTag = (ProjectTag) getArguments().getSerializable("project_tag");
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        recyclerView = new RecyclerView(getContext());
        recyclerView.setClipToPadding(true);
        // getDimension returns a float and the cast truncates, e.g. 8.75 px becomes 8; only top
        // and bottom are padded.
        recyclerView.setPadding(0, (int) getContext().getResources().getDimension(R.dimen.tb_space_small_1),
                0, (int) getContext().getResources().getDimension(R.dimen.tb_space_small_1));
        recyclerView.setLayoutParams(new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // Passes the same list the click handler indexes, so adapter positions map straight to
        // templates.
        recyclerView.setAdapter(new ProjectTemplateAdapter(templates, this));
        return recyclerView;
    }
}
