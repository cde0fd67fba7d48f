/*
 * Merges a partial ProjectDelta into an existing Project in place. Each of the seven delta fields
 * is copied only when it is non-null, so null means "leave unchanged" and a delta can never set a
 * field back to null.
 */
package com.lanvaza.lanvaza.project;

import com.lanvaza.model.Project;
import com.lanvaza.model.response.ProjectDelta;

public class ProjectDeltaApplier {

    public static void applyDelta(Project project, ProjectDelta projectDelta) {
        // A missing project or missing delta makes the call a no-op.
        if (project == null || projectDelta == null) {
            return;
        }
        if (projectDelta.description != null) {
            project.setDescription(projectDelta.description);
        }
        if (projectDelta.name != null) {
            project.setName(projectDelta.name);
        }
        if (projectDelta.pinyin != null) {
            project.setPinyin(projectDelta.pinyin);
        }
        if (projectDelta.py != null) {
            project.setPy(projectDelta.py);
        }
        if (projectDelta.logo != null) {
            project.setLogo(projectDelta.logo);
        }
        if (projectDelta.visibility != null) {
            project.setVisibility(projectDelta.visibility);
        }
        // isStar is checked against null, so it is a reference type: null leaves the star as it
        // is, and an explicit false clears it.
        if (projectDelta.isStar != null) {
            project.setStar(projectDelta.isStar);
        }
    }
}
