/*
 * Wraps the template list from JSON key result; ProjectTemplateCategoryModel reads it through
 * getResult.
 */
package com.lanvaza.model.response;

import java.io.Serializable;
import java.util.List;

public final class ProjectTemplate2Response implements Serializable {

    private List<ProjectTemplate2> result;

    public ProjectTemplate2Response() {
    }

    public final List<ProjectTemplate2> getResult() {
        return this.result;
    }
}
