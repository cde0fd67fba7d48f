/*
 * Models the payload of a project activity as a base class and one subclass per kind of object.
 * Each subclass inherits the creator name and object type and adds a single field that holds the
 * object itself, or a list for users and works. Code reading an activity checks the runtime
 * subclass (for example with instanceof) and then calls that subclass's getter. Only some
 * subclasses have setters; the others are filled only by writing their fields directly.
 */
package com.lanvaza.model;

import java.io.Serializable;
import java.util.List;

/**
 * What a project activity is about. The deserializer picks the subclass from the activity's
 * object type or action; the plain class carries only the creator's name and the object type.
 */
public class ProjectActivityContent implements Serializable {

    private String creator;
    /**
     * Lives in the base class so every subclass carries it, including the two that add no field.
     */
    private String objectType;

    public String getCreator() {
        return creator;
    }

    public void setCreator(String creator) {
        this.creator = creator;
    }

    public String getObjectType() {
        return objectType;
    }

    public void setObjectType(String objectType) {
        this.objectType = objectType;
    }

    /** The content of a freshly created project, shown before any activity exists. */
    public static class CreateProjectContent extends ProjectActivityContent {
    }

    /** Content with no object: joins and leaves. */
    public static class SimpleContent extends ProjectActivityContent {
    }

    /**
     * Holds the nested Project.Application type, not a top-level class.
     */
    public static class ApplicationContent extends ProjectActivityContent {
        private Project.Application application;

        public Project.Application getApplication() {
            return application;
        }
    }

    public static class CollectionContent extends ProjectActivityContent {
        private Collection collection;

        public Collection getCollection() {
            return collection;
        }
    }

    /**
     * One of the subclasses with a setter, along with EventContent, PostContent,
     * ProjectProgressContent, TaskContent, UsersContent and WorksContent.
     */
    public static class EntryContent extends ProjectActivityContent {
        private Entry entry;

        public Entry getEntry() {
            return entry;
        }

        public void setEntry(Entry entry) {
            this.entry = entry;
        }
    }

    public static class EventContent extends ProjectActivityContent {
        private Event event;

        public Event getEvent() {
            return event;
        }

        public void setEvent(Event event) {
            this.event = event;
        }
    }

    public static class GroupContent extends ProjectActivityContent {
        private Group group;

        public Group getGroup() {
            return group;
        }
    }

    /**
     * Holds a whole Organization, so getRoleLevel's fallback to the role also applies here.
     */
    public static class OrganizationContent extends ProjectActivityContent {
        private Organization organization;

        public Organization getOrganization() {
            return organization;
        }
    }

    public static class PostContent extends ProjectActivityContent {
        private Post post;

        public Post getPost() {
            return post;
        }

        public void setPost(Post post) {
            this.post = post;
        }
    }

    public static class ProjectContent extends ProjectActivityContent {
        private Project project;

        public Project getProject() {
            return project;
        }
    }

    public static class ProjectProgressContent extends ProjectActivityContent {
        private ProjectProgress projectProgress;

        public ProjectProgress getProjectProgress() {
            return projectProgress;
        }

        public void setProjectProgress(ProjectProgress projectProgress) {
            this.projectProgress = projectProgress;
        }
    }

    public static class TagContent extends ProjectActivityContent {
        private Tag tag;

        public Tag getTag() {
            return tag;
        }
    }

    public static class TaskContent extends ProjectActivityContent {
        private Task task;

        public Task getTask() {
            return task;
        }

        public void setTask(Task task) {
            this.task = task;
        }
    }

    public static class TaskListContent extends ProjectActivityContent {
        /**
         * The field name and its getter are spelled tasklist and getTasklist, in lower case after
         * "task".
         */
        private TaskList tasklist;

        public TaskList getTasklist() {
            return tasklist;
        }
    }

    public static class TeamContent extends ProjectActivityContent {
        private Team team;

        public Team getTeam() {
            return team;
        }
    }

    /**
     * Holds one user; UsersContent below holds a list of users.
     */
    public static class UserContent extends ProjectActivityContent {
        private User user;

        public User getUser() {
            return user;
        }
    }

    public static class UsersContent extends ProjectActivityContent {
        private List<User> users;

        public List<User> getUsers() {
            return users;
        }

        public void setUsers(List<User> users) {
            this.users = users;
        }
    }

    public static class WorkContent extends ProjectActivityContent {
        private Work work;

        public Work getWork() {
            return work;
        }
    }

    /**
     * Holds a list of works, while WorkContent holds a single one.
     */
    public static class WorksContent extends ProjectActivityContent {
        private List<Work> works;

        public List<Work> getWorks() {
            return works;
        }

        public void setWorks(List<Work> works) {
            this.works = works;
        }
    }
}
