/*
 * Receives project access results: one project's access response with its id, and the
 * organization's projects and members lists.
 */
package app.organization2;

import com.lanvaza.lanvaza.view.BaseView;

import com.lanvaza.model.Member;
import com.lanvaza.model.SimpleProject;
import com.lanvaza.model.response.ProjectAccessResponse;

import java.util.List;

public interface ProjectAccessView extends BaseView {
    void showAccess(ProjectAccessResponse response, String projectId);

    void showProjectsAndMembers(List<SimpleProject> projects, List<Member> members);
}
