/*
 * A fragment that lists a member's project experience and opens a project's detail screen when one
 * is selected. newInstance puts the project list in the arguments. onViewCreated reads it back,
 * sets up the list and its adapter, and starts an ExperienceProjectPresenter that reports back
 * through ExperienceProjectView. showExperience later replaces that presenter with one built from
 * a Member's projects.
 */
package com.lanvaza.lanvaza.organization.member;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanvaza.domain.grayscale.config.GrayscaleSwitch;
import com.lanvaza.model.Member;
import com.lanvaza.model.Project;
import com.lanvaza.lanvaza.project.ProjectDetailActivity;
import app.common.ActivityNavigator;
import com.lanvaza.todo.R;
import com.lanvaza.util.widget.fragment.BaseFragment;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class OrgProjectExperienceListFragment extends BaseFragment
        implements ExperienceProjectAdapter.ProjectSelectListener, ExperienceProjectView {

    private ExperienceProjectPresenter presenter;
    @BindView(com.lanvaza.lanvaza.R.id.projectRecyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.place_holder)
    View placeHolderView;
    private ExperienceProjectAdapter projectAdapter;

    public static OrgProjectExperienceListFragment newInstance(List<Project> projectList) {
        Bundle bundle = new Bundle();
        OrgProjectExperienceListFragment result = new OrgProjectExperienceListFragment();
        // The cast throws ClassCastException if the list's class is not Serializable.
        bundle.putSerializable("projectList", (Serializable) projectList);
        result.setArguments(bundle);
        return result;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // GrayscaleSwitch picks between two layouts. Each must contain projectRecyclerView and
        // place_holder, otherwise ButterKnife.bind fails.
        return inflater.inflate(GrayscaleSwitch.isEnabled() ? com.lanvaza.lanvaza.R.layout.activity_org_project_experience_list : com.lanvaza.lanvaza.R.layout.gray_regression_activity_org_project_experience_list, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        // Without arguments, the presenter is created with a null list.
        ArrayList<Project> list = null;
        if (getArguments() != null) {
            list = (ArrayList<Project>) getArguments().getSerializable("projectList");
        }
        projectAdapter = new ExperienceProjectAdapter(getActivity(), this);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(projectAdapter);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // The divider needs an Activity for its builder, so it is added only while the fragment is
        // attached.
        if (getActivity() != null) {
            recyclerView.addItemDecoration(new com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration.Builder(getActivity())
                    .colorResId(com.lanvaza.lanvaza.R.color.tb_color_grey_85)
                    .sizeResId(com.lanvaza.lanvaza.R.dimen.tb_divider_height)
                    .marginResId(com.lanvaza.lanvaza.R.dimen.tb_margin_content, com.lanvaza.lanvaza.R.dimen.tb_space_zero)
                    .showLastDivider().build());
        }
        presenter = new ExperienceProjectPresenter(this, list);
        presenter.start();
    }

    @Override
    public void onDataUpdated() {

    }

    @Override
    public void showPlaceHolder(boolean visible) {
        // The null check keeps a late callback from failing while the placeholder is not bound.
        if (placeHolderView != null) {
            placeHolderView.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void showProjects(List<Project> projects) {
        projectAdapter.setProjects(projects);
    }

    @Override
    public void openProject(Project project) {
        final Bundle bundle = new Bundle();
        bundle.putString("data_obj_id", project.get_id());
        // The project id is passed under "data_obj_id", and the screen is started from this
        // fragment.
        ActivityNavigator.startFragmentWithExtras(this, ProjectDetailActivity.class, bundle);
    }

    /**
     * Throws on a null member. It depends on onViewCreated having created projectAdapter, which
     * the presenter's showProjects callback uses.
     */
    public void showExperience(Member member) {
        presenter = new ExperienceProjectPresenter(this, member.getProjectExperience());
        presenter.start();
    }
}
