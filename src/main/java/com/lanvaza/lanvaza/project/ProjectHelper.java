/*
 * Merges a partial ProjectDelta into an existing Project in place, copying only the fields that
 * the delta carries as non-null.
 */
package com.lanvaza.lanvaza.project;

import com.lanvaza.model.Project;
import com.lanvaza.model.response.ProjectDelta;

public class ProjectHelper {

    /**
     * 根据 ProjectDelta 增量更新 Project
     */
    public static void applyDelta(Project project, ProjectDelta delta) {
        // A null project or a null delta makes the call a no-op.
        if (project == null || delta == null) {
            return;
        }
        if (delta.description != null) {
            project.setDescription(delta.description);
        }
        if (delta.name != null) {
            project.setName(delta.name);
        }
        if (delta.pinyin != null) {
            project.setPinyin(delta.pinyin);
        }
        if (delta.py != null) {
            project.setPy(delta.py);
        }
        if (delta.logo != null) {
            project.setLogo(delta.logo);
        }
        if (delta.visibility != null) {
            project.setVisibility(delta.visibility);
        }
        // Because isStar is tested against null, a delta with isStar false still clears the star,
        // while an absent isStar leaves it unchanged.
        if (delta.isStar != null) {
            project.setStar(delta.isStar);
        }
    }
}
