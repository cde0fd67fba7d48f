/*
 * Defines the string keys that name kinds of activity entries, each a dotted lowercase path
 * starting with activity; the class has only public static final String constants and no state or
 * methods. Keys under activity.project and shorter keys such as activity.task use similar words
 * but are different strings, e.g. activity.task.archive and activity.project.archive.task, so a
 * match needs the exact text.
 */
package com.lanvaza.lanvaza.model;

public class ProjectActivityActions {

    /**
     * These are compile-time constants, so Java inlines their text into any class that reads them;
     * changing a value means rebuilding those classes too.
     */
    public static final String ACTIVITY_PROJECT_CREATE_TASK = "activity.project.create.task";
    public static final String ACTIVITY_PROJECT_REMOVE_TASK = "activity.project.remove.task";

    /**
     * Removal and archival of the project itself come first, then one archive key for each kind of
     * content; the matching unarchive keys are further down.
     */
    public static final String ACTIVITY_PROJECT_REMOVE = "activity.project.remove";
    public static final String ACTIVITY_PROJECT_ARCHIVE = "activity.project.archive";
    public static final String ACTIVITY_PROJECT_ARCHIVE_TASK = "activity.project.archive.task";
    public static final String ACTIVITY_PROJECT_ARCHIVE_EVENT = "activity.project.archive.event";
    public static final String ACTIVITY_PROJECT_ARCHIVE_TAG = "activity.project.archive.tag";
    public static final String ACTIVITY_PROJECT_ARCHIVE_ENTRY = "activity.project.archive.entry";
    public static final String ACTIVITY_PROJECT_ARCHIVE_POST = "activity.project.archive.post";
    public static final String ACTIVITY_PROJECT_ARCHIVE_COLLECTION = "activity.project.archive.collection";
    public static final String ACTIVITY_PROJECT_ARCHIVE_TASKLIST =
            "activity.project.archive.tasklist";
    public static final String ACTIVITY_PROJECT_ARCHIVE_WORK = "activity.project.archive.work";


    /**
     * In these settings keys the verb comes before the object, as in update.name.
     */
    public static final String ACTIVITY_PROJECT_ENABLE_APPLICATION =
            "activity.project.enable.application";
    public static final String ACTIVITY_PROJECT_UPDATE_NAME =
            "activity.project.update.name";
    public static final String ACTIVITY_PROJECT_UPDATE_DESCRIPTION =
            "activity.project.update.description";
    public static final String ACTIVITY_PROJECT_UPDATE_VISIBILITY =
            "activity.project.update.visibility";
    public static final String ACTIVITY_PROJECT_UPDATE_LOGO =
            "activity.project.update.logo";

    /**
     * Member keys do not share one word order: this one is member.create while the next is
     * remove.member, so neither can be built from the other by a fixed pattern.
     */
    public static final String ACTIVITY_PROJECT_MEMBER_CREATE =
            "activity.project.member.create";
    public static final String ACTIVITY_PROJECT_REMOVE_MEMBER =
            "activity.project.remove.member";

    public static final String ACTIVITY_PROJECT_CREATE_EVENT = "activity.project.create.event";
    public static final String ACTIVITY_PROJECT_REMOVE_EVENT = "activity.project.remove.event";

    /**
     * This key pairs with the enable application key above, although the two are not next to each
     * other.
     */
    public static final String ACTIVITY_PROJECT_DISABLE_APPLICATION =
            "activity.project.disable.application";
    public static final String ACTIVITY_PROJECT_REDO_TASK = "activity.project.redo.task";
    public static final String ACTIVITY_PROJECT_REMOVE_SELF = "activity.project.remove.self";

    /**
     * Keys without the project segment start here: activity.<kind>.create for five kinds, then
     * task status changes and archive/unarchive pairs for each kind.
     */
    public static final String ACTIVITY_ENTRY_CREATE = "activity.entry.create";
    public static final String ACTIVITY_POST_CREATE = "activity.post.create";
    public static final String ACTIVITY_EVENT_CREATE = "activity.event.create";
    public static final String ACTIVITY_WORK_CREATE = "activity.work.create";
    public static final String ACTIVITY_TASK_CREATE = "activity.task.create";
    /**
     * Task status uses update.redo and update.done, while the project-level keys are redo.task
     * above and finish.task at the end, with finish instead of done.
     */
    public static final String ACTIVITY_TASK_UPDATE_REDO = "activity.task.update.redo";
    public static final String ACTIVITY_TASK_UPDATE_DONE = "activity.task.update.done";
    public static final String ACTIVITY_TASK_ARCHIVE = "activity.task.archive";
    public static final String ACTIVITY_TASK_UNARCHIVE = "activity.task.unarchive";
    public static final String ACTIVITY_ENTRY_ARCHIVE = "activity.entry.archive";
    public static final String ACTIVITY_ENTRY_UNARCHIVE = "activity.entry.unarchive";
    public static final String ACTIVITY_EVENT_ARCHIVE = "activity.event.archive";
    public static final String ACTIVITY_EVENT_UNARCHIVE = "activity.event.unarchive";
    public static final String ACTIVITY_POST_ARCHIVE = "activity.post.archive";
    public static final String ACTIVITY_POST_UNARCHIVE = "activity.post.unarchive";
    /**
     * Share's TYPE_WORK constant holds the text file, so a share type string and these work keys
     * do not use the same word.
     */
    public static final String ACTIVITY_WORK_ARCHIVE = "activity.work.archive";
    public static final String ACTIVITY_WORK_UNARCHIVE = "activity.work.unarchive";
    /**
     * Project-level creation keys, one for each content kind; works is plural here, while the
     * archive, unarchive and remove keys use work.
     */
    public static final String ACTIVITY_PROJECT_CREATE_COLLECTION =
            "activity.project.create.collection";
    public static final String ACTIVITY_PROJECT_CREATE_ENTRY = "activity.project.create.entry";
    public static final String ACTIVITY_PROJECT_CREATE_POST = "activity.project.create.post";
    public static final String ACTIVITY_PROJECT_CREATE_WORKS = "activity.project.create.works";
    public static final String ACTIVITY_PROJECT_CREATE_TAG = "activity.project.create.tag";
    public static final String ACTIVITY_PROJECT_CREATE_TASKLIST =
            "activity.project.create.tasklist";

    /**
     * Each way of entering a project has its own key: member invitation, user or general invite
     * link, user or general QR code, weixin, and joining as organization owner.
     */
    public static final String ACTIVITY_PROJECT_INVITE_MEMBERS = "activity.project.invite.members";
    public static final String ACTIVITY_PROJECT_JOIN_FROM_USER_INVITE_LINK =
            "activity.project.join.from.user.invite.link";

    /**
     * Team keys come as an add/remove pair that includes members, plus a separate remove.team key
     * further down.
     */
    public static final String ACTIVITY_PROJECT_ADD_TEAM_AND_MEMBERS =
            "activity.project.add.team.and.members";
    public static final String ACTIVITY_PROJECT_REMOVE_TEAM_AND_MEMBERS =
            "activity.project.remove.team.and.members";

    public static final String ACTIVITY_PROJECT_JOIN_FROM_WEIXIN =
            "activity.project.join.from.weixin";

    /**
     * Ownership transfer keys, one for each destination: a user or an organization.
     */
    public static final String ACTIVITY_PROJECT_TRANSFER_TO_USER =
            "activity.project.transfer.to.user";
    public static final String ACTIVITY_PROJECT_TRANSFER_TO_ORGANIZATION =
            "activity.project.transfer.to.organization";
    public static final String ACTIVITY_PROJECT_JOIN_FROM_INVITE_LINK =
            "activity.project.join.from.invite.link";
    public static final String ACTIVITY_PROJECT_JOIN_FROM_USER_QRCODE =
            "activity.project.join.from.user.qrcode";
    public static final String ACTIVITY_PROJECT_JOIN_FROM_QRCODE = "activity.project.join.from.qrcode";

    public static final String ACTIVITY_PROJECT_JOIN_AS_ORGANIZATION_OWNER =
            "activity.project.join.as.organization.owner";
    public static final String ACTIVITY_PROJECT_REMOVE_TEAM = "activity.project.remove.team";

    /**
     * Plugin toggles are keys of their own, apart from the application enable and disable keys
     * above.
     */
    public static final String ACTIVITY_PROJECT_ENABLE_PLUGIN =
            "activity.project.enable.plugin";
    public static final String ACTIVITY_PROJECT_DISABLE_PLUGIN =
            "activity.project.disable.plugin";

    /**
     * Per-kind removal keys; the task and event removal keys are remove.task and remove.event,
     * defined in earlier blocks.
     */
    public static final String ACTIVITY_PROJECT_REMOVE_ENTRY = "activity.project.remove.entry";
    public static final String ACTIVITY_PROJECT_REMOVE_POST = "activity.project.remove.post";
    public static final String ACTIVITY_PROJECT_REMOVE_WORK = "activity.project.remove.work";
    public static final String ACTIVITY_PROJECT_REMOVE_TASKLIST =
            "activity.project.remove.tasklist";
    public static final String ACTIVITY_PROJECT_REMOVE_TAG =
            "activity.project.remove.tag";
    public static final String ACTIVITY_PROJECT_REMOVE_COLLECTION =
            "activity.project.remove.collection";

    /**
     * Unarchive of the project itself, mirroring the project archive key above.
     */
    public static final String ACTIVITY_PROJECT_UNARCHIVE = "activity.project.unarchive";

    /**
     * One unarchive key per content kind, covering the same eight kinds as the archive block:
     * task, work, event, entry, post, collection, tasklist and tag.
     */
    public static final String ACTIVITY_PROJECT_UNARCHIVE_TASK = "activity.project.unarchive.task";
    public static final String ACTIVITY_PROJECT_UNARCHIVE_WORK = "activity.project.unarchive.work";
    public static final String ACTIVITY_PROJECT_UNARCHIVE_EVENT = "activity.project.unarchive.event";
    public static final String ACTIVITY_PROJECT_UNARCHIVE_ENTRY ="activity.project.unarchive.entry";
    public static final String ACTIVITY_PROJECT_UNARCHIVE_POST = "activity.project.unarchive.post";
    public static final String ACTIVITY_PROJECT_UNARCHIVE_COLLECTION = "activity.project.unarchive.collection";
    public static final String ACTIVITY_PROJECT_UNARCHIVE_TASKLIST = "activity.project.unarchive.tasklist";
    public static final String ACTIVITY_PROJECT_UNARCHIVE_TAG = "activity.project.unarchive.tag";

    /**
     * Project-level key for completing a task; the task-level key uses done instead, as
     * activity.task.update.done.
     */
    public static final String ACTIVITY_PROJECT_FINISH_TASK = "activity.project.finish.task";
}
