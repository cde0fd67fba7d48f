/*
 * Holds one saved destination for adding an item: a project plus an ordered list of id/name steps
 * beneath it. It is serializable so it can travel in an Intent extra and be stored in preferences.
 * The type decides how the steps are read. For tasks, the first step is a task list and the second
 * is a stage, or a status when task flow is on. For files, the last step is the collection.
 * Equality compares the project, the step ids and, with task flow on, the scene config id, so
 * callers can drop duplicates before inserting a route again.
 */
package com.lanvaza.lanvaza.router;

import com.lanvaza.utils.StringUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * 全局添加的过程中需要选择project，如：
 * 【project名】＞【一级】＞【二级】＞【三级】...
 * RouteAdapter operate Route model bridge UI and data
 */
public class Route implements Serializable {

    /**
     * Values stored in type; getApplicationNameFromType maps each one to a plural name.
     */
    public static final int TYPE_FILE = 0;
    public static final int TYPE_TASK = 1;
    public static final int TYPE_POST = 2;
    public static final int TYPE_EVENT = 3;

    private String logo;
    private String projectId;
    private String organizationId;
    private String projectName;
    private String projectSceneConfigId;
    private String projectSceneConfigName;
    /**
     * Ordered steps below the project; the constructor starts it empty, but setDetails may replace
     * it with null, which several getters check for.
     */
    private List<RouteDetail> details;
    private int type;
    /**
     * UI selection flag set by RouteAdapter; it is not part of equals or hashCode, so it does not
     * affect duplicate detection.
     */
    private boolean checked;
    /**
     * With task flow on, the second task step is read as a status instead of a stage, and equals
     * also compares projectSceneConfigId.
     */
    private boolean isApplyTaskFlow;

    public Route(String logo, String organizationId, String projectId, String projectName, boolean isApplyTaskFlow, int type) {
        this.logo = logo;
        this.organizationId = organizationId;
        this.projectId = projectId;
        this.projectName = projectName;
        this.isApplyTaskFlow = isApplyTaskFlow;
        this.type = type;
        details = new ArrayList<>();
    }

    /**
     * Any type outside 0..3 gives an empty string; for example, 7 yields "".
     */
    public static String getApplicationNameFromType(int type) {
        String typeName = "";
        switch (type) {
            case TYPE_FILE:
                typeName = "works";
                break;
            case TYPE_TASK:
                typeName = "tasks";
                break;
            case TYPE_POST:
                typeName = "posts";
                break;
            case TYPE_EVENT:
                typeName = "events";
                break;
        }
        return typeName;
    }

    /**
     * Appends a step and returns this so calls can chain; duplicate steps are not checked.
     */
    public Route addRoute(String id, String name) {
        details.add(new RouteDetail(id, name));
        return this;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof Route)) return false;

        Route route = (Route) other;
        if (!Objects.equals(projectId, route.projectId)) return false;
        // The scene config id is compared only when this route's own isApplyTaskFlow is set.
        if (isApplyTaskFlow && !Objects.equals(projectSceneConfigId, route.projectSceneConfigId)) return false;
        // Steps compare by id only (RouteDetail.equals), so steps that differ only in name still
        // match.
        return Objects.equals(details, route.details);
    }

    @Override
    public int hashCode() {
        // Built from projectId and details only; routes that are equal always share both, so the
        // hash stays consistent with equals.
        int result = projectId != null ? projectId.hashCode() : 0;
        result = 31 * result + (details != null ? details.hashCode() : 0);
        return result;
    }

    /**
     * Joins step names with " ・ " and then deletes the last dot; for example, steps "A" and "B"
     * give "A ・ B" followed by two spaces. No steps, or null details, give "".
     */
    public String generateRoute() {
        StringBuilder routeBuilder = new StringBuilder();
        if(details != null && details.size() != 0) {
            for (RouteDetail routeDetail : details) {
                routeBuilder.append(routeDetail.getName()).append(" ・ ");
            }
            int dotIndex = routeBuilder.lastIndexOf("・");
            if (dotIndex >= 0) {
                routeBuilder.deleteCharAt(dotIndex);
            }
            return routeBuilder.toString();
        } else {
            return "";
        }
    }

    /**
     * A blank scene name returns "" whatever the steps are. With exactly two steps, the second
     * step's name is appended; for example, "Flow" and step "Done" give "Flow ・ Done".
     */
    public String generateTypeAndStatus() {
        StringBuilder builder = new StringBuilder();
        if (StringUtils.isBlank(projectSceneConfigName)) {
            return "";
        } else {
            builder.append(projectSceneConfigName);
        }
        if (details.size() == 2) {
            builder.append(" ・ ").append(details.get(1).getName());
        }
        return builder.toString();
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getProjectId() {
        return projectId;
    }

    public void setProjectId(String projectId) {
        this.projectId = projectId;
    }

    /**
     * Never returns null; RouteAdapter compares this value against the workspace id with equals.
     */
    public String getOrganizationId() {
        return organizationId == null ? "" : organizationId;
    }

    public void setOrganizationId(String organizationId) {
        this.organizationId = organizationId;
    }

    public String getProjectName() {
        return projectName;
    }

    public void setProjectName(String projectName) {
        this.projectName = projectName;
    }


    public String getProjectSceneConfigId() {
        return projectSceneConfigId;
    }

    public void setProjectSceneConfigId(String projectSceneConfigId) {
        this.projectSceneConfigId = projectSceneConfigId;
    }

    public List<RouteDetail> getDetails() {
        return details;
    }

    public void setDetails(List<RouteDetail> details) {
        this.details = details;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Only a task route with exactly two steps yields the first step id as its list; every other
     * case gives "", while the stage and status getters give null.
     */
    public String getTaskListId() {
        String taskListId = "";
        if (TYPE_TASK == type) {
            List<RouteDetail> routeDetails = getDetails();
            if ((routeDetails != null) && (routeDetails.size() == 2)) {
                taskListId = routeDetails.get(0).getId();
            }
        }
        return taskListId;
    }

    /**
     * The second step id is read as a stage only when task flow is off; every other case returns
     * null.
     */
    public String getTaskStageId() {
        String taskStageId = null;
        if (TYPE_TASK == type && !isApplyTaskFlow) {
            List<RouteDetail> routeDetails = getDetails();
            if ((routeDetails != null) && (routeDetails.size() == 2)) {
                taskStageId = routeDetails.get(1).getId();
            }
        }
        return taskStageId;
    }

    /**
     * Mirrors getTaskStageId: the second step id is read as a status only when task flow is on.
     */
    public String getTaskStatusId() {
        String taskStatusId = null;
        if (TYPE_TASK == type && isApplyTaskFlow) {
            List<RouteDetail> routeDetails = getDetails();
            if ((routeDetails != null) && routeDetails.size() == 2) {
                taskStatusId = routeDetails.get(1).getId();
            }
        }
        return taskStatusId;
    }

    public boolean isApplyTaskFlow() {
        return isApplyTaskFlow;
    }

    public void setApplyTaskFlow(boolean applyTaskFlow) {
        isApplyTaskFlow = applyTaskFlow;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public String getProjectSceneConfigName() {
        return projectSceneConfigName;
    }

    public void setProjectSceneConfigName(String projectSceneConfigName) {
        this.projectSceneConfigName = projectSceneConfigName;
    }

    /**
     * For a file route the deepest step is the collection; for example, steps [root, sub] give
     * sub's id. Other types, or no steps, give "".
     */
    public String getCollectionId() {
        if (type == TYPE_FILE) {
            List<RouteDetail> routeDetailList = getDetails();
            if (routeDetailList != null && routeDetailList.size() > 0) {
                return routeDetailList.get(routeDetailList.size() - 1).getId();
            }
        }
        return "";
    }

    /**
     * RouteDetail to present one step, like 【project】＞【work】=> [projectRoute, workRoute]
     */
    public static class RouteDetail implements Serializable {

        private String id;

        private String name;

        public RouteDetail(String id, String name) {
            this.id = id;
            this.name = name;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        @Override
        public boolean equals(Object other) {
            if (this == other) return true;
            if (!(other instanceof RouteDetail)) return false;

            RouteDetail that = (RouteDetail) other;

            // Only id counts and name is ignored, so two steps with the same id but different
            // names are equal.
            return id != null ? id.equals(that.id) : that.id == null;
        }

        @Override
        public int hashCode() {
            return id != null ? id.hashCode() : 0;
        }
    }
}
