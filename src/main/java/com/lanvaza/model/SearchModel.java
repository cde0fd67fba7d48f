/*
 * Models one search result. The base class holds the fields every result shares: an id, the owning
 * project summary and a type string. Each nested subclass adds the fields for one kind of result:
 * entries, events, works, posts, tasks and projects. Nothing in these classes picks a subclass
 * from type; it is carried only as data. All are Java-serializable, and Gson fills their Date
 * fields.
 */
package com.lanvaza.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Date;

public class SearchModel implements Serializable {

    @SerializedName("_id")
    public String id;

    @SerializedName("project")
    public ProjectInfo projectInfo;

    @SerializedName("type")
    public String type;

    public static class Entry extends SearchModel {
        @SerializedName("amount")
        public String amount;
        @SerializedName("content")
        public String content;
        @SerializedName("_projectId")
        public String projectId;
        /**
         * Bound to _type, an int kept separate from the inherited type string bound to type.
         */
        @SerializedName("_type")
        public int entryType;
    }

    public static class Event extends SearchModel {
        @SerializedName("title")
        public String title;
        @SerializedName("startDate")
        public Date startDate;
        @SerializedName("endDate")
        public Date endDate;
        @SerializedName("isAllDay")
        public boolean isAllDay;
        @SerializedName("allDayStart")
        public String allDayStart;
        @SerializedName("allDayEnd")
        public String allDayEnd;
        /**
         * Named _projectId here, unlike projectId in the other subclasses, but it binds the same
         * JSON key.
         */
        @SerializedName("_projectId")
        public String _projectId;
    }

    public static class Work extends SearchModel {
        @SerializedName("_projectId")
        public String projectId;
        @SerializedName("fileName")
        public String fileName;
        @SerializedName("fileType")
        public String fileType;
        @SerializedName("thumbnailUrl")
        public String thumbnailUrl;

    }

    public static class Post extends SearchModel {
        @SerializedName("_projectId")
        public String projectId;
        @SerializedName("title")
        public String title;
        @SerializedName("content")
        public String content;
    }

    public static class Task extends SearchModel {
        @SerializedName("_projectId")
        public String projectId;
        @SerializedName("executor")
        public SimpleUser executor;
        @SerializedName("dueDate")
        public Date dueDate;
        @SerializedName("uniqueId")
        public String uniqueId;
        @SerializedName("title")
        public String title;
        @SerializedName("content")
        public String content;
        @SerializedName("isDone")
        public boolean isDone;
        @SerializedName("_organizationId")
        public String organizationId;
    }

    /**
     * Project search result. It shares its simple name with com.lanvaza.model.Project, which is
     * why convert spells that class out in full.
     */
    public static class Project extends SearchModel {
        @SerializedName("logo")
        public String logo;
        @SerializedName("name")
        public String name;
        @SerializedName("uniqueIdPrefix")
        public String uniqueIdPrefix;

        /**
         * Builds a search result from a full project. It sets type to "project" and copies id,
         * logo, name and uniqueIdPrefix. projectInfo stays null, and a null input gives null.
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
     * Project summary nested in each result under the JSON key project.
     */
    public static class ProjectInfo implements Serializable {
        @SerializedName("_id")
        public String _id;
        @SerializedName("name")
        public String name;
        @SerializedName("logo")
        public String logo;
        @SerializedName("uniqueIdPrefix")
        public String uniqueIdPrefix;
    }
}
