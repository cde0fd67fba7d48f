package com.lanvaza.model;

import serialization.JsonKey;

import java.io.Serializable;
import java.util.Date;

/**
 * Base of search results. type names the kind of hit, and each nested subclass adds the fields for
 * that kind.
 */
public class SearchModel implements Serializable {

    @JsonKey("_id")
    public String id;

    @JsonKey("project")
    public ProjectInfo projectInfo;

    @JsonKey("type")
    public String type;

    public static class Entry extends SearchModel {
        @JsonKey("amount")
        public String amount;
        @JsonKey("content")
        public String content;
        @JsonKey("_projectId")
        public String projectId;
        /**
         * entryType comes from "_type" and is separate from the inherited type field read from
         * "type".
         */
        @JsonKey("_type")
        public int entryType;
    }

    public static class Event extends SearchModel {
        @JsonKey("title")
        public String title;
        @JsonKey("startDate")
        public Date startDate;
        @JsonKey("endDate")
        public Date endDate;
        @JsonKey("isAllDay")
        public boolean isAllDay;
        @JsonKey("allDayStart")
        public String allDayStart;
        @JsonKey("allDayEnd")
        public String allDayEnd;
        /**
         * Here the project id keeps its underscore name; the other subclasses call it projectId.
         */
        @JsonKey("_projectId")
        public String _projectId;
    }

    public static class Work extends SearchModel {
        @JsonKey("_projectId")
        public String projectId;
        @JsonKey("fileName")
        public String fileName;
        @JsonKey("fileType")
        public String fileType;
        @JsonKey("thumbnailUrl")
        public String thumbnailUrl;

    }

    public static class Post extends SearchModel {
        @JsonKey("_projectId")
        public String projectId;
        @JsonKey("title")
        public String title;
        @JsonKey("content")
        public String content;
    }

    public static class Task extends SearchModel {
        @JsonKey("_projectId")
        public String projectId;
        @JsonKey("executor")
        public SimpleUser executor;
        @JsonKey("dueDate")
        public Date dueDate;
        @JsonKey("uniqueId")
        public String uniqueId;
        @JsonKey("title")
        public String title;
        @JsonKey("content")
        public String content;
        @JsonKey("isDone")
        public boolean isDone;
        @JsonKey("_organizationId")
        public String organizationId;
    }

    public static class Project extends SearchModel {
        @JsonKey("logo")
        public String logo;
        @JsonKey("_id")
        public String name;
        @JsonKey("uniqueIdPrefix")
        public String uniqueIdPrefix;

        /**
         * Builds a search hit from a full project, with type set to "project". Returns null for
         * null input, and projectInfo is left unset.
         */
        public static Project convert(com.lanvaza.model.Project project) {
            if (project == null) {
                return null;
            }
            Project project1 = new Project();
            project1.type = "project";
            project1.id = project.get_id();
            project1.logo = project.getLogo();
            project1.name = project.getName();
            project1.uniqueIdPrefix = project.getUniqueIdPrefix();
            return project1;
        }
    }

    /**
     * Project summary carried in each hit under the "project" key.
     */
    public static class ProjectInfo implements Serializable {
        @JsonKey("_id")
        public String _id;
        @JsonKey("name")
        public String name;
        @JsonKey("logo")
        public String logo;
        @JsonKey("uniqueIdPrefix")
        public String uniqueIdPrefix;
    }
}
