/*
 * Shows a fixed list of projects and does no loading of its own. The list comes either as a
 * serialized argument from newInstance, read in onViewCreated, or from a member's project
 * experience through showMemberProjects. Each source builds a new ProjectListPresenter, whose
 * start() toggles the placeholder and pushes the list into the adapter. Tapping a project opens
 * the project detail screen with that project's id.
 */
package app.overview;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.common.ActivityNavigator;

import com.lanvaza.domain.grayscale.GrayscaleFeatures;
import com.lanvaza.model.Member;
import com.lanvaza.model.Project;
import com.lanvaza.lanvaza.project.ProjectDetailActivity;
import com.lanvaza.todo.R;
import com.lanvaza.util.widget.fragment.BaseCommonFragment;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ProjectListFragment extends BaseCommonFragment implements ProjectListView, ProjectListAdapter.OnProjectClickListener {
    RecyclerView recyclerView;
    View placeholder;
    private ProjectListAdapter adapter;
    private ProjectListPresenter presenter;

    @Override
    public void showProjects(List<Project> projects) {
        adapter.setProjects(projects);
    }

    public static ProjectListFragment newInstance(List<Project> data) {
        Bundle bundle = new Bundle();
        ProjectListFragment fragment = new ProjectListFragment();
        // The cast requires a Serializable list implementation such as ArrayList, and
        // onViewCreated reads the value back as an ArrayList.
        bundle.putSerializable("projectList", (Serializable) data);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void initView() {

    }

    @Override
    public void setPlaceholderVisible(boolean visible) {
        if (placeholder != null) {
            placeholder.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // Both layouts must contain the project_recycler and place_holder ids that onViewCreated
        // looks up.
        int layoutId = GrayscaleFeatures.INSTANCE.isAlwaysAllowed()
                ? R.layout.fragment_alway_allowed_project_list
                : R.layout.fragment_project_list;
        return inflater.inflate(layoutId, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        recyclerView = view.findViewById(R.id.project_recycler);
        placeholder = view.findViewById(R.id.place_holder);

        List<Project> projects = null;
        if (getArguments() != null) {
            projects = (ArrayList<Project>) getArguments().getSerializable("projectList");
        }

        // The adapter is created here rather than in onCreate, so showProjects only works once the
        // view exists.
        adapter = new ProjectListAdapter(getActivity(), this);

        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(adapter);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // The divider builder needs the activity as its context, so the decoration is skipped when
        // the fragment has no activity.
        if (getActivity() != null) {
            recyclerView.addItemDecoration(new com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration.Builder(getActivity())
                .colorResId(com.lanvaza.account.R.color.tb_color_grey_85)
                .sizeResId(com.lanvaza.account.R.dimen.tb_divider_height)
                    .marginResId(R.dimen.tb_margin_content, com.lanvaza.account.R.dimen.tb_space_zero)
                .showLastDivider()
                .build());
        }

        presenter = new ProjectListPresenter(this, projects);
        presenter.start();
    }

    /**
     * Replaces the presenter and redraws the list. Must run after onViewCreated, because the
     * adapter that showProjects uses is created there.
     */
    public void showMemberProjects(Member member) {
        presenter = new ProjectListPresenter(this, member.getProjectExperience());
        presenter.start();
    }

    @Override
    public void onProjectClick(Project project) {
        Bundle data = new Bundle();
        data.putString("data_obj_id", project.get_id());
        ActivityNavigator.startFragmentWithExtras(this, ProjectDetailActivity.class, data);
    }
}
