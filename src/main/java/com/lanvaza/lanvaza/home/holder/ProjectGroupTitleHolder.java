/*
 * Shows one project group's title in a list and switches to that group on tap. bind stores the
 * ProjectTag and sets the label through resolveTitle. A tap on the container hands the stored tag
 * to the presenter taken from the adapter extras, so a tap before any bind passes null.
 */
package com.lanvaza.lanvaza.home.holder;

import android.view.View;
import android.widget.TextView;

import zhan.auto_adapter.AutoHolder;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lanvaza.model.ProjectTag;
import com.lanvaza.lanvaza.R;
import com.lanvaza.lanvaza.home.ProjectPresenter;

import java.util.Map;

public class ProjectGroupTitleHolder extends AutoHolder<ProjectTag> {

    @BindView(R.id.item_project_group_orgName)
    TextView projectGroupName;

    @BindString(R.string.all_project)
    String allProjectStr;

    @BindString(R.string.included_project)
    String includedProjectStr;

    @BindString(R.string.public_project)
    String publicProjectStr;

    private ProjectTag projectTag;
    private ProjectPresenter presenter;
    public ProjectGroupTitleHolder(View itemView, Map<String, Object> extras) {
        super(itemView, extras);
        ButterKnife.bind(this,itemView);
        presenter = (ProjectPresenter) getExtra("presenter");
    }

    @Override
    public void bind(int position, ProjectTag projectTag) {
        this.projectTag = projectTag;
        projectGroupName.setText(resolveTitle(projectTag));
    }

    private String resolveTitle(ProjectTag projectTag) {
        // Three fixed tag ids map to localized strings, and any other id shows the tag's own name.
        // For example, a tag with id included_project_tag_id shows includedProjectStr whatever its
        // name is. Calling equals on the literal means a null id falls through to getName.
        return "all_project_tag_id".equals(projectTag.get_id()) ? allProjectStr :
                "included_project_tag_id".equals(projectTag.get_id()) ? includedProjectStr :
                        "public_project_tag_id".equals(projectTag.get_id()) ? publicProjectStr :
                                projectTag.getName();
    }

    @OnClick(R.id.item_project_group_container)
    public void switchProjectGroup() {
        presenter.switchProjectGroup(projectTag);
    }
}
