/*
 * Maps activity action keys, dotted strings such as "activity.project.create.task", to the string
 * resource ids used for their display text. A static block fills one HashMap once when the class
 * loads, and getTextResId only reads it. Some entries choose between two resources according to
 * GrayscaleAgent at that moment, and several keys from different naming schemes share one resource
 * id.
 */
package com.lanvaza.lanvaza.project;

import com.lanvaza.domain.grayscale.GrayscaleAgent;

import com.lanvaza.lanvaza.R;
import java.util.HashMap;
import java.util.Map;

public class ProjectActivityActionsHelper {
    /**
     * Written only inside the static block; no code here changes it afterwards, so every lookup
     * sees the same table.
     */
    private static final Map<String, Integer> ACTION_TEXT_IDS;

    static {
        // The JVM runs this block once, during class initialization, so a lookup through
        // getTextResId runs against the filled map.
        ACTION_TEXT_IDS = new HashMap<>();

        // Task actions in the project-scoped form. The same ids come back below for the short
        // forms: "activity.task.create" maps to text_activity_messages_668 just like
        // "activity.project.create.task", so editing that one resource changes the text for both
        // keys.
        ACTION_TEXT_IDS.put("activity.project.remove.task", R.string.text_activity_messages_682);
        ACTION_TEXT_IDS.put("activity.project.redo.task", R.string.text_activity_messages_677);
        ACTION_TEXT_IDS.put("activity.project.finish.task", R.string.text_activity_messages_66f);
        ACTION_TEXT_IDS.put("activity.project.unarchive.task", R.string.text_activity_messages_698);
        ACTION_TEXT_IDS.put("activity.project.archive.task", R.string.text_activity_messages_660);
        ACTION_TEXT_IDS.put("activity.project.create.task", R.string.text_activity_messages_668);

        // Post archive text comes from a toast_attention_list_presenter resource, as do the event
        // and tag archive entries below; renaming or deleting one of those resources breaks this
        // table at compile time, because R fields are resolved then.
        ACTION_TEXT_IDS.put("activity.project.remove.post", R.string.text_activity_messages_67f);
        ACTION_TEXT_IDS.put("activity.project.unarchive.post", R.string.text_activity_messages_696);
        ACTION_TEXT_IDS.put("activity.project.archive.post", R.string.toast_attention_list_presenter_65e);
        ACTION_TEXT_IDS.put("activity.project.create.post", R.string.text_activity_messages_666);

        ACTION_TEXT_IDS.put("activity.project.remove.event", R.string.text_activity_messages_67b);
        ACTION_TEXT_IDS.put("activity.project.unarchive.event", R.string.text_activity_messages_695);
        ACTION_TEXT_IDS.put("activity.project.archive.event", R.string.toast_attention_list_presenter_65d);
        ACTION_TEXT_IDS.put("activity.project.create.event", R.string.text_activity_messages_665);

        // The create key here reads "activity.project.create.works", while the other three work
        // keys use the singular; lookups must match the exact text, since HashMap.get compares
        // keys with String.equals.
        ACTION_TEXT_IDS.put("activity.project.remove.work", R.string.text_activity_messages_686);
        ACTION_TEXT_IDS.put("activity.project.unarchive.work", R.string.text_activity_messages_69a);
        ACTION_TEXT_IDS.put("activity.project.archive.work", R.string.text_activity_messages_662);
        ACTION_TEXT_IDS.put("activity.project.create.works", R.string.text_activity_messages_66a);

        // Entry archive text comes from a text_project_activity_actions_helper resource, and so
        // does the collection archive entry below, unlike most of their neighbours.
        ACTION_TEXT_IDS.put("activity.project.remove.entry", R.string.text_activity_messages_67a);
        ACTION_TEXT_IDS.put("activity.project.unarchive.entry", R.string.text_activity_messages_694);
        ACTION_TEXT_IDS.put("activity.project.archive.entry", R.string.text_project_activity_actions_helper_65c);
        ACTION_TEXT_IDS.put("activity.project.create.entry", R.string.text_activity_messages_664);

        ACTION_TEXT_IDS.put("activity.project.remove.collection", R.string.text_activity_messages_679);
        ACTION_TEXT_IDS.put("activity.project.unarchive.collection", R.string.text_activity_messages_693);
        ACTION_TEXT_IDS.put("activity.project.archive.collection", R.string.text_project_activity_actions_helper_65b);
        ACTION_TEXT_IDS.put("activity.project.create.collection", R.string.text_activity_messages_663);

        // Tasklist and tag keys follow the same remove, unarchive, archive and create pattern; any
        // key outside this table yields null from getTextResId.
        ACTION_TEXT_IDS.put("activity.project.remove.tasklist", R.string.text_activity_messages_683);
        ACTION_TEXT_IDS.put("activity.project.unarchive.tasklist", R.string.text_activity_messages_699);
        ACTION_TEXT_IDS.put("activity.project.archive.tasklist", R.string.text_activity_messages_661);
        ACTION_TEXT_IDS.put("activity.project.create.tasklist", R.string.text_activity_messages_669);

        ACTION_TEXT_IDS.put("activity.project.remove.tag", R.string.text_activity_messages_681);
        ACTION_TEXT_IDS.put("activity.project.unarchive.tag", R.string.text_activity_messages_697);
        ACTION_TEXT_IDS.put("activity.project.archive.tag", R.string.toast_attention_list_presenter_65f);
        ACTION_TEXT_IDS.put("activity.project.create.tag", R.string.text_activity_messages_667);

        // Each ternary reads GrayscaleAgent.INSTANCE.isEnabled() when the static block runs and
        // stores only the chosen id, so switching grayscale later does not change the map, because
        // the block does not run again. For example, with grayscale enabled at load,
        // "activity.project.remove" yields text_activity_messages_678, otherwise
        // text_project_activity_actions_helper_a8a.
        ACTION_TEXT_IDS.put("activity.project.remove",
                GrayscaleAgent.INSTANCE.isEnabled() ? R.string.text_activity_messages_678 : R.string.text_project_activity_actions_helper_a8a);
        ACTION_TEXT_IDS.put("activity.project.archive",
                GrayscaleAgent.INSTANCE.isEnabled() ? R.string.text_project_activity_actions_helper_65a : R.string.text_project_activity_actions_helper_a82);
        ACTION_TEXT_IDS.put("activity.project.unarchive",
                GrayscaleAgent.INSTANCE.isEnabled() ? R.string.text_activity_messages_692 : R.string.file_cannot_be_opened_recommend_wps);
        ACTION_TEXT_IDS.put("activity.project.unsuspend",
                GrayscaleAgent.INSTANCE.isEnabled() ? R.string.text_activity_messages_6a3 : R.string.file_date_update);
        ACTION_TEXT_IDS.put("activity.project.suspend",
                GrayscaleAgent.INSTANCE.isEnabled() ? R.string.text_activity_messages_68f : R.string.text_project_activity_actions_helper_a8c);
        // Application and plugin toggles have no grayscale branch, so they keep the same text
        // either way.
        ACTION_TEXT_IDS.put("activity.project.enable.application", R.string.text_activity_messages_66d);
        ACTION_TEXT_IDS.put("activity.project.disable.application", R.string.text_activity_messages_66b);
        ACTION_TEXT_IDS.put("activity.project.enable.plugin", R.string.text_activity_messages_66e);
        ACTION_TEXT_IDS.put("activity.project.disable.plugin", R.string.text_activity_messages_66c);
        // Both branches of every ternary must name an existing string resource for the class to
        // compile, even though only one id per key is stored.
        ACTION_TEXT_IDS.put("activity.project.transfer.to.user",
                GrayscaleAgent.INSTANCE.isEnabled() ? R.string.text_activity_messages_691 : R.string.file_cannot_be_opened);
        ACTION_TEXT_IDS.put("activity.project.transfer.to.organization",
                GrayscaleAgent.INSTANCE.isEnabled() ? R.string.text_activity_messages_690 : R.string.file);
        ACTION_TEXT_IDS.put("activity.project.update.name",
                GrayscaleAgent.INSTANCE.isEnabled() ? R.string.text_activity_messages_6a6 : R.string.file_deleted_prompt);
        ACTION_TEXT_IDS.put("activity.project.update.description",
                GrayscaleAgent.INSTANCE.isEnabled() ? R.string.text_activity_messages_6a4 : R.string.file_date_upload);
        ACTION_TEXT_IDS.put("activity.project.update.logo",
                GrayscaleAgent.INSTANCE.isEnabled() ? R.string.text_activity_messages_6a5 : R.string.text_project_activity_actions_helper_a92);
        ACTION_TEXT_IDS.put("activity.project.update.visibility",
                GrayscaleAgent.INSTANCE.isEnabled() ? R.string.text_activity_messages_6a7 : R.string.file_hour_update);
        // "activity.project.member.create" further down uses the same two ids in the same kind of
        // ternary, so both keys give the same text whenever both isEnabled calls return the same
        // value.
        ACTION_TEXT_IDS.put("activity.project.invite.members",
                GrayscaleAgent.INSTANCE.isEnabled() ? R.string.text_activity_messages_670 : R.string.text_project_activity_actions_helper_a83);
        // The join keys differ only in how the member arrived (user invite link, user QR code, QR
        // code, invite link, Weixin or organization owner); each has its own pair of ids.
        ACTION_TEXT_IDS.put("activity.project.join.from.user.invite.link",
                GrayscaleAgent.INSTANCE.isEnabled() ? R.string.text_activity_messages_674 : R.string.text_project_activity_actions_helper_a87);
        ACTION_TEXT_IDS.put("activity.project.join.from.user.qrcode",
                GrayscaleAgent.INSTANCE.isEnabled() ? R.string.text_activity_messages_675 : R.string.text_project_activity_actions_helper_a88);
        ACTION_TEXT_IDS.put("activity.project.join.from.qrcode",
                GrayscaleAgent.INSTANCE.isEnabled() ? R.string.text_activity_messages_673 : R.string.text_project_activity_actions_helper_a86);
        ACTION_TEXT_IDS.put("activity.project.join.from.invite.link",
                GrayscaleAgent.INSTANCE.isEnabled() ? R.string.text_activity_messages_672 : R.string.text_project_activity_actions_helper_a85);
        ACTION_TEXT_IDS.put("activity.project.join.from.weixin",
                GrayscaleAgent.INSTANCE.isEnabled() ? R.string.text_activity_messages_676 : R.string.text_project_activity_actions_helper_a89);
        ACTION_TEXT_IDS.put("activity.project.join.as.organization.owner",
                GrayscaleAgent.INSTANCE.isEnabled() ? R.string.text_activity_messages_671 : R.string.text_project_activity_actions_helper_a84);
        // Apart from the bare "activity.project.remove", remove.self is the only remove key with a
        // grayscale branch; remove.member and the team and group removals below are fixed.
        ACTION_TEXT_IDS.put("activity.project.remove.self",
                GrayscaleAgent.INSTANCE.isEnabled() ? R.string.text_activity_messages_680 : R.string.fifteen_minute);
        // Additions of teams and groups have one key each, while removals are split into removing
        // the team or group alone and removing it together with its members.
        ACTION_TEXT_IDS.put("activity.project.remove.member", R.string.text_activity_messages_67e);
        ACTION_TEXT_IDS.put("activity.project.add.team.and.members", R.string.text_project_activity_actions_helper_659);
        ACTION_TEXT_IDS.put("activity.project.remove.team", R.string.text_activity_messages_684);
        ACTION_TEXT_IDS.put("activity.project.remove.team.and.members", R.string.text_activity_messages_685);
        ACTION_TEXT_IDS.put("activity.project.add.group.and.members", R.string.text_project_activity_actions_helper_658);
        ACTION_TEXT_IDS.put("activity.project.remove.group", R.string.text_activity_messages_67c);
        ACTION_TEXT_IDS.put("activity.project.remove.group.and.members", R.string.text_activity_messages_67d);

        // Short-form keys without the project segment; each reuses the id of its project-scoped
        // counterpart above, so both naming schemes show the same text.
        ACTION_TEXT_IDS.put("activity.task.create", R.string.text_activity_messages_668);
        ACTION_TEXT_IDS.put("activity.event.create", R.string.text_activity_messages_665);
        ACTION_TEXT_IDS.put("activity.post.create", R.string.text_activity_messages_666);
        ACTION_TEXT_IDS.put("activity.work.create", R.string.text_activity_messages_66a);
        ACTION_TEXT_IDS.put("activity.entry.create", R.string.text_activity_messages_664);
        ACTION_TEXT_IDS.put("activity.project.member.create",
                GrayscaleAgent.INSTANCE.isEnabled() ? R.string.text_activity_messages_670 : R.string.text_project_activity_actions_helper_a83);

        // Task status changes reuse the finish and redo ids: update.done maps to 66f like
        // finish.task, and update.redo maps to 677 like redo.task.
        ACTION_TEXT_IDS.put("activity.task.update.redo", R.string.text_activity_messages_677);
        ACTION_TEXT_IDS.put("activity.task.update.done", R.string.text_activity_messages_66f);

        // Short-form archive keys mirror the project-scoped ones one for one; collection, tasklist
        // and tag have no short form, so "activity.tag.archive" returns null.
        ACTION_TEXT_IDS.put("activity.task.archive", R.string.text_activity_messages_660);
        ACTION_TEXT_IDS.put("activity.work.archive", R.string.text_activity_messages_662);
        ACTION_TEXT_IDS.put("activity.event.archive", R.string.toast_attention_list_presenter_65d);
        ACTION_TEXT_IDS.put("activity.post.archive", R.string.toast_attention_list_presenter_65e);
        ACTION_TEXT_IDS.put("activity.entry.archive", R.string.text_project_activity_actions_helper_65c);

        // Short-form unarchive keys likewise reuse the project-scoped ids, for the same five
        // content types only.
        ACTION_TEXT_IDS.put("activity.task.unarchive", R.string.text_activity_messages_698);
        ACTION_TEXT_IDS.put("activity.work.unarchive", R.string.text_activity_messages_69a);
        ACTION_TEXT_IDS.put("activity.event.unarchive", R.string.text_activity_messages_695);
        ACTION_TEXT_IDS.put("activity.post.unarchive", R.string.text_activity_messages_696);
        ACTION_TEXT_IDS.put("activity.entry.unarchive", R.string.text_activity_messages_694);

        // Readonly sharing toggles for tasks, posts, events and works; each share key has a
        // matching unshare key with its own id.
        ACTION_TEXT_IDS.put("activity.project.share.task.readonly", R.string.text_activity_messages_68c);
        ACTION_TEXT_IDS.put("activity.project.unshare.task.readonly", R.string.text_activity_messages_6a0);
        ACTION_TEXT_IDS.put("activity.project.share.post.readonly", R.string.text_activity_messages_68a);
        ACTION_TEXT_IDS.put("activity.project.unshare.post.readonly", R.string.text_activity_messages_69e);
        ACTION_TEXT_IDS.put("activity.project.share.event.readonly", R.string.text_activity_messages_688);
        ACTION_TEXT_IDS.put("activity.project.unshare.event.readonly", R.string.text_activity_messages_69c);
        ACTION_TEXT_IDS.put("activity.project.share.work.readonly", R.string.text_activity_messages_68e);
        ACTION_TEXT_IDS.put("activity.project.unshare.work.readonly", R.string.text_activity_messages_6a2);

        // Invited sharing toggles cover the same four content types as the readonly set, each with
        // separate share and unshare ids.
        ACTION_TEXT_IDS.put("activity.project.share.task.invited", R.string.text_activity_messages_68b);
        ACTION_TEXT_IDS.put("activity.project.unshare.task.invited", R.string.text_activity_messages_69f);
        ACTION_TEXT_IDS.put("activity.project.share.post.invited", R.string.text_activity_messages_689);
        ACTION_TEXT_IDS.put("activity.project.unshare.post.invited", R.string.text_activity_messages_69d);
        ACTION_TEXT_IDS.put("activity.project.share.event.invited", R.string.text_activity_messages_687);
        ACTION_TEXT_IDS.put("activity.project.unshare.event.invited", R.string.text_activity_messages_69b);
        ACTION_TEXT_IDS.put("activity.project.share.work.invited", R.string.text_activity_messages_68d);
        ACTION_TEXT_IDS.put("activity.project.unshare.work.invited", R.string.text_activity_messages_6a1);
    }

    /**
     * Returns the boxed resource id, or null when the action is unknown or null, because HashMap
     * allows a lookup with a null key. Assigning the result to an int without a null check throws
     * a NullPointerException on unboxing.
     */
    public static Integer getTextResId(String action) {
        return ACTION_TEXT_IDS.get(action);
    }
}
