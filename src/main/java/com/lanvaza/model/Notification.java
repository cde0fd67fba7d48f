/*
 * Holds notification settings for six kinds of event: involvement, member updates, new work, new
 * tasks, new posts and comments. For each kind, a NotificationItem says whether mobile and email
 * delivery are on. Nothing sets defaults, so an event that was never set is null rather than off,
 * and callers must check for null before reading its switches.
 */
package com.lanvaza.model;

import java.io.Serializable;

public class Notification implements Serializable {

    /**
     * 关注时
     */
    private NotificationItem involve;

    /**
     * 成员动态更新
     */
    private NotificationItem update;

    /**
     * Like the other fields, this holds the mobile and email switches for one kind of event.
     */
    private NotificationItem newwork;

    /**
     * 创建任务
     */
    private NotificationItem newtask;

    /**
     * 新建文章
     */
    private NotificationItem newpost;

    /**
     * 评论
     */
    private NotificationItem comment;

    public NotificationItem getComment() {
        return comment;
    }

    public NotificationItem getInvolve() {
        return involve;
    }

    public NotificationItem getNewpost() {
        return newpost;
    }

    public NotificationItem getNewtask() {
        return newtask;
    }

    public NotificationItem getNewwork() {
        return newwork;
    }

    public NotificationItem getUpdate() {
        return update;
    }

    public void setComment(NotificationItem comment) {
        this.comment = comment;
    }

    public void setInvolve(NotificationItem involve) {
        this.involve = involve;
    }

    public void setNewpost(NotificationItem newpost) {
        this.newpost = newpost;
    }

    public void setNewtask(NotificationItem newtask) {
        this.newtask = newtask;
    }

    public void setNewwork(NotificationItem newwork) {
        this.newwork = newwork;
    }

    public void setUpdate(NotificationItem update) {
        this.update = update;
    }

    /**
     * Holds the two delivery switches for one event. Both are false on an item made with the
     * default constructor.
     */
    public static class NotificationItem implements Serializable {

        /**
         * These fields are package-private, so classes in this package can read and write them
         * directly as well as through the accessors.
         */
        boolean mobile;
        boolean email;

        public boolean isMobile() {
            return mobile;
        }

        public boolean isEmail() {
            return email;
        }

        public void setEmail(boolean email) {
            this.email = email;
        }

        public void setMobile(boolean mobile) {
            this.mobile = mobile;
        }
    }
}
