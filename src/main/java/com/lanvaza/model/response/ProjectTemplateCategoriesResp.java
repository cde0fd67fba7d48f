/*
 * Holds the template category list from JSON key result, where each category can expand its own
 * templates.
 */
package com.lanvaza.model.response;

import java.io.Serializable;
import java.util.List;

public final class ProjectTemplateCategoriesResp implements Serializable {

    private List<ProjectTemplateCategoryModel> result;

    public ProjectTemplateCategoriesResp() {
    }

    public final List<ProjectTemplateCategoryModel> getResult() {
        return this.result;
    }
}
