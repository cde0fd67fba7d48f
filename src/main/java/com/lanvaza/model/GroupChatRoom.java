package com.lanvaza.model;

import java.io.Serializable;

/**
 * A group chat in the list of chats, under the header of its organization or project.
 */
public class GroupChatRoom implements Serializable {

    private Header header;
    private Group group;
    private Project project;

    /** A section of the chat list with the number of chats it holds. */
    public static class Header implements Serializable {
        private String id;
        private String name;
        private int sectionCount;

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

        public int getSectionCount() {
            return sectionCount;
        }

        public void setSectionCount(int sectionCount) {
            this.sectionCount = sectionCount;
        }
    }

    public Header getHeader() {
        return header;
    }

    public void setHeader(Header header) {
        this.header = header;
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
}
