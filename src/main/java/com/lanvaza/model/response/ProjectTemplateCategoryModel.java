/*
 * Template category read from JSON, which embeds its own templates response. getProjectTemplates
 * goes from templates to its result list and converts each ProjectTemplate2 through
 * toProjectTemplate, keeping their order. The nested Payload is a separate static class from the
 * package's Payload and holds only fromId, icon and replaceOne.
 */
package com.lanvaza.model.response;

import com.lanvaza.model.ProjectTemplate;

import java.util.ArrayList;
import java.util.List;

import kotlin.collections.CollectionsKt;

public final class ProjectTemplateCategoryModel {

    private String createTime;
    private String id;
    private List<String> labels;
    private String name;
    private String online;
    /**
     * Resolves to the nested ProjectTemplateCategoryModel.Payload, because the member class
     * shadows the package's Payload inside this class.
     */
    private Payload payload;
    private Integer sort;
    private ProjectTemplate2Response templates;
    private String updateTime;

    public ProjectTemplateCategoryModel() {
    }

    public final String getCreateTime() {
        return this.createTime;
    }

    public final String getId() {
        return this.id;
    }

    public final List<String> getLabels() {
        return this.labels;
    }

    public final String getName() {
        return this.name;
    }

    public final String getOnline() {
        return this.online;
    }

    public final Payload getPayload() {
        return this.payload;
    }

    /**
     * Returns null, not an empty list, when templates or its result is missing, while an empty
     * result gives an empty list; each call builds a new list.
     */
    public final List<ProjectTemplate> getProjectTemplates() {
        ProjectTemplate2Response projectTemplate2Response = this.templates;
        if (projectTemplate2Response != null) {
            List<ProjectTemplate2> result = projectTemplate2Response.getResult();
            if (result != null) {
                // collectionSizeOrDefault returns the list's size here, so 3 templates presize the
                // list to 3; the 10 applies only to iterables that are not collections.
                ArrayList<ProjectTemplate> arrayList = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(result, 10));
                for (ProjectTemplate2 projectTemplate2 : result) {
                    arrayList.add(projectTemplate2.toProjectTemplate());
                }
                return arrayList;
            }
        }
        return null;
    }

    public final Integer getSort() {
        return this.sort;
    }

    public final ProjectTemplate2Response getTemplates() {
        return this.templates;
    }

    public final String getUpdateTime() {
        return this.updateTime;
    }

    public static final class Payload {

        private String fromId;
        private String icon;
        private String replaceOne;

        public Payload() {
        }

        public final String getFromId() {
            return this.fromId;
        }

        public final String getIcon() {
            return this.icon;
        }

        public final String getReplaceOne() {
            return this.replaceOne;
        }
    }
}
