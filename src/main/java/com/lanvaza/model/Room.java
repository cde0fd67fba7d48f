/*
 * Holds a chat room: what it is bound to, a short project or group record, its users as objects
 * and as ids, timestamps as strings, and mute and no-reply flags. The nested Project and Group
 * shadow the package's classes of the same names. Inside Room those names mean the three-field
 * records, so outside code must write Room.Project or Room.Group.
 */
package com.lanvaza.model;

import java.io.Serializable;
import java.util.List;

public class Room implements Serializable {

    private String boundToObjectType;
    /**
     * A String rather than a Date, like updated, so no date parsing happens here.
     */
    private String created;
    /**
     * The nested notes tie group to group chats and project to project chats, but nothing here
     * checks these against boundToObjectType.
     */
    private Group group;
    private Project project;
    private String updated;
    private String userChannel;
    /**
     * Set independently of _usersIds, and the two are not kept in step.
     */
    private List<SimpleUser> users;
    private String _boundToObjectId;
    private String _id;
    private String[] _usersIds;
    /**
     * Both flags are plain booleans with setters, so they default to false.
     */
    private boolean isMute;
    private boolean isNoReply;

    /** The project a project chat belongs to. */
    public static class Project implements Serializable {
        /**
         * This _id, name and logo are all the project data a room keeps; other project fields are
         * not available from here.
         */
        private String _id;
        private String name;
        private String logo;

        public String get_id() {
            return _id;
        }

        public void set_id(String id) {
            this._id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getLogo() {
            return logo;
        }

        public void setLogo(String logo) {
            this.logo = logo;
        }
    }

    /** The group a group chat belongs to. */
    public static class Group implements Serializable {
        /**
         * The same three fields as the nested Project, but in a separate type.
         */
        private String _id;
        private String name;
        private String logo;

        public String get_id() {
            return _id;
        }

        public void set_id(String id) {
            this._id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getLogo() {
            return logo;
        }

        public void setLogo(String logo) {
            this.logo = logo;
        }
    }

    public String getBoundToObjectType() {
        return boundToObjectType;
    }

    public void setBoundToObjectType(String boundToObjectType) {
        this.boundToObjectType = boundToObjectType;
    }

    public String getCreated() {
        return created;
    }

    public void setCreated(String created) {
        this.created = created;
    }

    public Group getGroup() {
        return group;
    }

    public void setGroup(Group group) {
        this.group = group;
    }

    public Project getProject() {
        return project;
    }

    public void setProject(Project project) {
        this.project = project;
    }

    public String getUpdated() {
        return updated;
    }

    public void setUpdated(String updated) {
        this.updated = updated;
    }

    public String getUserChannel() {
        return userChannel;
    }

    public void setUserChannel(String userChannel) {
        this.userChannel = userChannel;
    }

    public List<SimpleUser> getUsers() {
        return users;
    }

    public void setUsers(List<SimpleUser> users) {
        this.users = users;
    }

    public String get_boundToObjectId() {
        return _boundToObjectId;
    }

    public void set_boundToObjectId(String boundToObjectId) {
        this._boundToObjectId = boundToObjectId;
    }

    public String get_id() {
        return _id;
    }

    public void set_id(String id) {
        this._id = id;
    }

    public String[] get_usersIds() {
        return _usersIds;
    }

    /**
     * Stores the caller's array itself, so later changes to that array show up in the room.
     */
    public void set_usersIds(String[] usersIds) {
        this._usersIds = usersIds;
    }

    public boolean isMute() {
        return isMute;
    }

    public void setMute(boolean isMute) {
        this.isMute = isMute;
    }

    public boolean isNoReply() {
        return isNoReply;
    }

    public void setNoReply(boolean isNoReply) {
        this.isNoReply = isNoReply;
    }
}
