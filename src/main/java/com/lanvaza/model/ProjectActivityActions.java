/*
 * Defines string keys that name kinds of activity, most scoped to a project and the rest to a
 * task, work, entry, post or event. Every value is a lowercase dot-separated path that starts with
 * "activity.", then the scope, then the action and often the object it acts on. The class holds
 * only public static final constants, with no methods or state. Because each value is a
 * compile-time constant, Java inlines it into the classes that refer to it, so a changed value
 * only takes effect in those classes once they are recompiled.
 */
package com.lanvaza.model;

/**
 * Each value is its constant name lowercased with underscores turned into dots; for example
 * ACTIVITY_PROJECT_ARCHIVE_TASK holds activity.project.archive.task.
 */
public class ProjectActivityActions {
    /**
     * The group and team keys record adding the container together with its members as one action.
     * Matching removal keys keep the same and.members suffix, and sit beside plain REMOVE_GROUP
     * and REMOVE_TEAM keys that omit it.
     */
    public static final String ACTIVITY_PROJECT_ADD_GROUP_AND_MEMBERS = "activity.project.add.group.and.members";

    public static final String ACTIVITY_PROJECT_ADD_TEAM_AND_MEMBERS = "activity.project.add.team.and.members";

    /**
     * The bare archive key applies to the project itself. The keys after it add a fourth segment
     * naming the archived object: collection, entry, event, post, tag, task, tasklist or work.
     */
    public static final String ACTIVITY_PROJECT_ARCHIVE = "activity.project.archive";

    public static final String ACTIVITY_PROJECT_ARCHIVE_COLLECTION = "activity.project.archive.collection";

    public static final String ACTIVITY_PROJECT_ARCHIVE_ENTRY = "activity.project.archive.entry";

    public static final String ACTIVITY_PROJECT_ARCHIVE_EVENT = "activity.project.archive.event";

    public static final String ACTIVITY_PROJECT_ARCHIVE_POST = "activity.project.archive.post";

    public static final String ACTIVITY_PROJECT_ARCHIVE_TAG = "activity.project.archive.tag";
    public static final String ACTIVITY_PROJECT_ARCHIVE_TASK = "activity.project.archive.task";
    public static final String ACTIVITY_PROJECT_ARCHIVE_TASKLIST = "activity.project.archive.tasklist";

    public static final String ACTIVITY_PROJECT_ARCHIVE_WORK = "activity.project.archive.work";

    /**
     * Creation keys cover the same eight object kinds as archiving, but not the project itself.
     * The work key ends in works, plural, where the archive, remove and unarchive keys use work,
     * so always refer to the constant rather than rebuilding the string.
     */
    public static final String ACTIVITY_PROJECT_CREATE_COLLECTION = "activity.project.create.collection";
    public static final String ACTIVITY_PROJECT_CREATE_ENTRY = "activity.project.create.entry";
    public static final String ACTIVITY_PROJECT_CREATE_EVENT = "activity.project.create.event";
    public static final String ACTIVITY_PROJECT_CREATE_POST = "activity.project.create.post";
    public static final String ACTIVITY_PROJECT_CREATE_TAG = "activity.project.create.tag";
    public static final String ACTIVITY_PROJECT_CREATE_TASK = "activity.project.create.task";
    public static final String ACTIVITY_PROJECT_CREATE_TASKLIST = "activity.project.create.tasklist";
    public static final String ACTIVITY_PROJECT_CREATE_WORKS = "activity.project.create.works";
    /**
     * Applications and plugins each have a disable and an enable key, four in all. The value names
     * only the action, not which application or plugin it concerns.
     */
    public static final String ACTIVITY_PROJECT_DISABLE_APPLICATION = "activity.project.disable.application";

    public static final String ACTIVITY_PROJECT_DISABLE_PLUGIN = "activity.project.disable.plugin";

    public static final String ACTIVITY_PROJECT_ENABLE_APPLICATION = "activity.project.enable.application";

    public static final String ACTIVITY_PROJECT_ENABLE_PLUGIN = "activity.project.enable.plugin";

    /**
     * 任务完成
     */
    public static final String ACTIVITY_PROJECT_FINISH_TASK = "activity.project.finish.task";

    /**
     * 邀请成员
     */
    public static final String ACTIVITY_PROJECT_INVITE_MEMBERS = "activity.project.invite.members";

    /**
     * 组织所有者进入项目
     */
    public static final String ACTIVITY_PROJECT_JOIN_AS_ORGANIZATION_OWNER = "activity.project.join.as.organization.owner";

    /**
     * 用户使用邀请链接进入项目
     */
    public static final String ACTIVITY_PROJECT_JOIN_FROM_INVITE_LINK = "activity.project.join.from.invite.link";

    /**
     * 用户使用邀请二维码进入项目
     */
    public static final String ACTIVITY_PROJECT_JOIN_FROM_QRCODE = "activity.project.join.from.qrcode";

    /**
     * 用户使用个人邀请链接进入项目
     */
    public static final String ACTIVITY_PROJECT_JOIN_FROM_USER_INVITE_LINK = "activity.project.join.from.user.invite.link";

    /**
     * 用户使用个人邀请二维码进入项目
     */
    public static final String ACTIVITY_PROJECT_JOIN_FROM_USER_QRCODE = "activity.project.join.from.user.qrcode";
    /**
     * 用户通过微信进入项目
     */
    public static final String ACTIVITY_PROJECT_JOIN_FROM_WEIXIN = "activity.project.join.from.weixin";
    /**
     * 项目成员创建
     */
    public static final String ACTIVITY_PROJECT_MEMBER_CREATE = "activity.project.member.create";

    /**
     * 任务撤销完成
     */
    public static final String ACTIVITY_PROJECT_REDO_TASK = "activity.project.redo.task";

    /**
     * Removal keys cover the project itself and the same object kinds as archiving. They add
     * group, team, member and self, plus the group and team variants that include members.
     */
    public static final String ACTIVITY_PROJECT_REMOVE = "activity.project.remove";

    public static final String ACTIVITY_PROJECT_REMOVE_COLLECTION = "activity.project.remove.collection";
    public static final String ACTIVITY_PROJECT_REMOVE_ENTRY = "activity.project.remove.entry";

    public static final String ACTIVITY_PROJECT_REMOVE_EVENT = "activity.project.remove.event";
    public static final String ACTIVITY_PROJECT_REMOVE_GROUP = "activity.project.remove.group";

    public static final String ACTIVITY_PROJECT_REMOVE_GROUP_AND_MEMBERS = "activity.project.remove.group.and.members";

    /**
     * Removing a member and the remove.self key are distinct values, so they compare unequal and
     * are told apart by value alone.
     */
    public static final String ACTIVITY_PROJECT_REMOVE_MEMBER = "activity.project.remove.member";

    public static final String ACTIVITY_PROJECT_REMOVE_POST = "activity.project.remove.post";

    public static final String ACTIVITY_PROJECT_REMOVE_SELF = "activity.project.remove.self";
    public static final String ACTIVITY_PROJECT_REMOVE_TAG = "activity.project.remove.tag";

    public static final String ACTIVITY_PROJECT_REMOVE_TASK = "activity.project.remove.task";

    public static final String ACTIVITY_PROJECT_REMOVE_TASKLIST = "activity.project.remove.tasklist";

    public static final String ACTIVITY_PROJECT_REMOVE_TEAM = "activity.project.remove.team";

    public static final String ACTIVITY_PROJECT_REMOVE_TEAM_AND_MEMBERS = "activity.project.remove.team.and.members";
    public static final String ACTIVITY_PROJECT_REMOVE_WORK = "activity.project.remove.work";
    /**
     * 受邀后被分享的日程
     */
    public static final String ACTIVITY_PROJECT_SHARE_EVENT_INVITED = "activity.project.share.event.invited";
    /**
     * Each shareable kind (event, post, task and work) has an invited key and a readonly key for
     * sharing. The unshare keys repeat that pair, giving sixteen share-related project keys in
     * all.
     */
    public static final String ACTIVITY_PROJECT_SHARE_EVENT_READONLY = "activity.project.share.event.readonly";
    /**
     * 受邀后被分享的分享
     */
    public static final String ACTIVITY_PROJECT_SHARE_POST_INVITED = "activity.project.share.post.invited";
    public static final String ACTIVITY_PROJECT_SHARE_POST_READONLY = "activity.project.share.post.readonly";

    /**
     * 受邀后被分享的任务
     */
    public static final String ACTIVITY_PROJECT_SHARE_TASK_INVITED = "activity.project.share.task.invited";
    public static final String ACTIVITY_PROJECT_SHARE_TASK_READONLY = "activity.project.share.task.readonly";
    /**
     * 受邀后被分享的文档
     */
    public static final String ACTIVITY_PROJECT_SHARE_WORK_INVITED = "activity.project.share.work.invited";
    public static final String ACTIVITY_PROJECT_SHARE_WORK_READONLY = "activity.project.share.work.readonly";
    /**
     * Suspend has an unsuspend counterpart further down. The transfer keys keep an organization
     * target apart from a user target.
     */
    public static final String ACTIVITY_PROJECT_SUSPEND = "activity.project.suspend";
    /**
     * 移交给组织
     */
    public static final String ACTIVITY_PROJECT_TRANSFER_TO_ORGANIZATION = "activity.project.transfer.to.organization";
    /**
     * 移交给个人
     */
    public static final String ACTIVITY_PROJECT_TRANSFER_TO_USER = "activity.project.transfer.to.user";
    /**
     * Unarchive keys match the archive keys one for one: the project itself plus collection,
     * entry, event, post, tag, task, tasklist and work.
     */
    public static final String ACTIVITY_PROJECT_UNARCHIVE = "activity.project.unarchive";
    public static final String ACTIVITY_PROJECT_UNARCHIVE_COLLECTION = "activity.project.unarchive.collection";
    public static final String ACTIVITY_PROJECT_UNARCHIVE_ENTRY = "activity.project.unarchive.entry";
    public static final String ACTIVITY_PROJECT_UNARCHIVE_EVENT = "activity.project.unarchive.event";
    public static final String ACTIVITY_PROJECT_UNARCHIVE_POST = "activity.project.unarchive.post";
    public static final String ACTIVITY_PROJECT_UNARCHIVE_TAG = "activity.project.unarchive.tag";
    public static final String ACTIVITY_PROJECT_UNARCHIVE_TASK = "activity.project.unarchive.task";
    public static final String ACTIVITY_PROJECT_UNARCHIVE_TASKLIST = "activity.project.unarchive.tasklist";
    public static final String ACTIVITY_PROJECT_UNARCHIVE_WORK = "activity.project.unarchive.work";

    /**
     * 受邀后被取消分享的日程
     */
    public static final String ACTIVITY_PROJECT_UNSHARE_EVENT_INVITED = "activity.project.unshare.event.invited";
    public static final String ACTIVITY_PROJECT_UNSHARE_EVENT_READONLY = "activity.project.unshare.event.readonly";
    /**
     * 受邀后被取消分享的分享
     */
    public static final String ACTIVITY_PROJECT_UNSHARE_POST_INVITED = "activity.project.unshare.post.invited";
    public static final String ACTIVITY_PROJECT_UNSHARE_POST_READONLY = "activity.project.unshare.post.readonly";
    /**
     * 受邀后被取消分享的任务
     */
    public static final String ACTIVITY_PROJECT_UNSHARE_TASK_INVITED = "activity.project.unshare.task.invited";
    public static final String ACTIVITY_PROJECT_UNSHARE_TASK_READONLY = "activity.project.unshare.task.readonly";
    /**
     * 受邀后被取消分享的文档
     */
    public static final String ACTIVITY_PROJECT_UNSHARE_WORK_INVITED = "activity.project.unshare.work.invited";

    public static final String ACTIVITY_PROJECT_UNSHARE_WORK_READONLY = "activity.project.unshare.work.readonly";
    public static final String ACTIVITY_PROJECT_UNSUSPEND = "activity.project.unsuspend";
    /**
     * Update keys name which project attribute changed (description, logo, name or visibility);
     * the new value is not part of the key.
     */
    public static final String ACTIVITY_PROJECT_UPDATE_DESCRIPTION = "activity.project.update.description";
    public static final String ACTIVITY_PROJECT_UPDATE_LOGO = "activity.project.update.logo";
    public static final String ACTIVITY_PROJECT_UPDATE_NAME = "activity.project.update.name";
    public static final String ACTIVITY_PROJECT_UPDATE_VISIBILITY = "activity.project.update.visibility";
    /**
     * From here on the second segment is something other than project, so activity.task.archive
     * and activity.project.archive.task are different strings even though both concern archiving a
     * task. Task completion likewise has two pairs of values: update.done and update.redo under
     * the task scope, and finish.task and redo.task under the project scope.
     */
    public static final String ACTIVITY_TASK_ARCHIVE = "activity.task.archive";
    public static final String ACTIVITY_TASK_CREATE = "activity.task.create";
    /**
     * Task sharing uses a create and remove pair, unlike the project-scoped share and unshare
     * keys, which split into invited and readonly.
     */
    public static final String ACTIVITY_TASK_SHARE_CREATE = "activity.task.share.create";
    public static final String ACTIVITY_TASK_SHARE_REMOVE = "activity.task.share.remove";

    public static final String ACTIVITY_TASK_UNARCHIVE = "activity.task.unarchive";
    /**
     * 表示完成了任务
     */
    public static final String ACTIVITY_TASK_UPDATE_DONE = "activity.task.update.done";
    /**
     * 表示取消完成了任务
     */
    public static final String ACTIVITY_TASK_UPDATE_REDO = "activity.task.update.redo";
    /**
     * Work-scoped keys cover archive, create, and share create and remove; there is no work
     * unarchive key in this scope.
     */
    public static final String ACTIVITY_WORK_ARCHIVE = "activity.work.archive";

    public static final String ACTIVITY_WORK_CREATE = "activity.work.create";

    public static final String ACTIVITY_WORK_SHARE_CREATE = "activity.work.share.create";

    public static final String ACTIVITY_WORK_SHARE_REMOVE = "activity.work.share.remove";

    /**
     * Entry, post and event each get create, archive and unarchive keys in the blocks below, but
     * only post and event also get share keys.
     */
    public static final String ACTIVITY_ENTRY_CREATE = "activity.entry.create";

    public static final String ACTIVITY_POST_CREATE = "activity.post.create";

    public static final String ACTIVITY_EVENT_CREATE = "activity.event.create";

    public static final String ACTIVITY_ENTRY_ARCHIVE = "activity.entry.archive";

    public static final String ACTIVITY_POST_ARCHIVE = "activity.post.archive";

    public static final String ACTIVITY_EVENT_ARCHIVE = "activity.event.archive";


    public static final String ACTIVITY_ENTRY_UNARCHIVE = "activity.entry.unarchive";

    public static final String ACTIVITY_POST_UNARCHIVE = "activity.post.unarchive";

    public static final String ACTIVITY_EVENT_UNARCHIVE = "activity.event.unarchive";

    /**
     * Post and event sharing follow the same create and remove naming as task and work sharing.
     */
    public static final String ACTIVITY_POST_SHARE_CREATE = "activity.post.share.create";

    public static final String ACTIVITY_POST_SHARE_REMOVE = "activity.post.share.remove";

    public static final String ACTIVITY_EVENT_SHARE_CREATE = "activity.event.share.create";

    public static final String ACTIVITY_EVENT_SHARE_REMOVE = "activity.event.share.remove";

}
