/*
 * Maps activity type keys to Android string resource ids so activity entries can be shown as text.
 * A single static map is filled once when the class is first loaded, and getMessageId only reads
 * it afterwards. Several project-scoped keys and their shorter item-scoped counterparts point at
 * the same resource. A number of keys pick one of two resources depending on what
 * GrayscaleFeatures.INSTANCE.isAlwaysAllowed() returns at load time.
 */
package com.lanvaza.lanvaza.project;

import com.lanvaza.domain.grayscale.GrayscaleFeatures;

import com.lanvaza.lanvaza.R;
import java.util.HashMap;
import java.util.Map;

public class ActivityMessages {

    // activity type key -> string resource id
    private static final Map<String, Integer> MESSAGE_IDS = new HashMap<>();

    static {
        // Keys are matched as whole, exact strings, so a caller must pass the full dotted type. A
        // prefix such as activity.project.remove does not match activity.project.remove.task,
        // which has its own entry.
        MESSAGE_IDS.put("activity.project.remove.task", R.string.text_activity_messages_68a);
        MESSAGE_IDS.put("activity.project.redo.task", R.string.text_activity_messages_67f);
        MESSAGE_IDS.put("activity.project.finish.task", R.string.text_activity_messages_677);
        MESSAGE_IDS.put("activity.project.unarchive.task", R.string.text_activity_messages_6a0);
        MESSAGE_IDS.put("activity.project.archive.task", R.string.text_activity_messages_668);
        MESSAGE_IDS.put("activity.project.create.task", R.string.text_activity_messages_670);
        MESSAGE_IDS.put("activity.project.remove.post", R.string.text_activity_messages_687);
        MESSAGE_IDS.put("activity.project.unarchive.post", R.string.text_activity_messages_69e);
        MESSAGE_IDS.put("activity.project.archive.post", R.string.text_activity_messages_666);
        MESSAGE_IDS.put("activity.project.create.post", R.string.text_activity_messages_66e);
        MESSAGE_IDS.put("activity.project.remove.event", R.string.text_activity_messages_683);
        MESSAGE_IDS.put("activity.project.unarchive.event", R.string.text_activity_messages_69d);
        MESSAGE_IDS.put("activity.project.archive.event", R.string.text_activity_messages_665);
        MESSAGE_IDS.put("activity.project.create.event", R.string.text_activity_messages_66d);
        MESSAGE_IDS.put("activity.project.remove.work", R.string.text_activity_messages_68e);
        MESSAGE_IDS.put("activity.project.unarchive.work", R.string.text_activity_messages_6a2);
        MESSAGE_IDS.put("activity.project.archive.work", R.string.text_activity_messages_66a);
        // This create entry uses the plural works while the other work keys use work, and a lookup
        // only succeeds with the exact spelling stored here.
        MESSAGE_IDS.put("activity.project.create.works", R.string.text_activity_messages_672);
        MESSAGE_IDS.put("activity.project.remove.entry", R.string.text_activity_messages_682);
        MESSAGE_IDS.put("activity.project.unarchive.entry", R.string.text_activity_messages_69c);
        MESSAGE_IDS.put("activity.project.archive.entry", R.string.text_activity_messages_664);
        MESSAGE_IDS.put("activity.project.create.entry", R.string.text_activity_messages_66c);
        MESSAGE_IDS.put("activity.project.remove.collection", R.string.text_activity_messages_681);
        MESSAGE_IDS.put("activity.project.unarchive.collection", R.string.text_activity_messages_69b);
        MESSAGE_IDS.put("activity.project.archive.collection", R.string.text_activity_messages_663);
        MESSAGE_IDS.put("activity.project.create.collection", R.string.text_activity_messages_66b);
        MESSAGE_IDS.put("activity.project.remove.tasklist", R.string.text_activity_messages_68b);
        MESSAGE_IDS.put("activity.project.unarchive.tasklist", R.string.text_activity_messages_6a1);
        MESSAGE_IDS.put("activity.project.archive.tasklist", R.string.text_activity_messages_669);
        MESSAGE_IDS.put("activity.project.create.tasklist", R.string.text_activity_messages_671);
        MESSAGE_IDS.put("activity.project.remove.tag", R.string.text_activity_messages_689);
        MESSAGE_IDS.put("activity.project.unarchive.tag", R.string.text_activity_messages_69f);
        MESSAGE_IDS.put("activity.project.archive.tag", R.string.text_activity_messages_667);
        MESSAGE_IDS.put("activity.project.create.tag", R.string.text_activity_messages_66f);
        // The grayscale check runs once for each such key, during class initialization. The chosen
        // resource is then fixed for the life of the class, so a later change in what
        // isAlwaysAllowed returns does not alter these entries.
        MESSAGE_IDS.put("activity.project.remove", GrayscaleFeatures.INSTANCE.isAlwaysAllowed() ? R.string.text_activity_messages_680 : R.string.text_activity_messages_b34);
        MESSAGE_IDS.put("activity.project.archive", GrayscaleFeatures.INSTANCE.isAlwaysAllowed() ? R.string.text_activity_messages_662 : R.string.text_activity_messages_b2c);
        MESSAGE_IDS.put("activity.project.unarchive", GrayscaleFeatures.INSTANCE.isAlwaysAllowed() ? R.string.text_activity_messages_69a : R.string.text_activity_messages_b39);
        MESSAGE_IDS.put("activity.project.unsuspend", GrayscaleFeatures.INSTANCE.isAlwaysAllowed() ? R.string.text_activity_messages_6ab : R.string.text_activity_messages_b3a);
        MESSAGE_IDS.put("activity.project.suspend", GrayscaleFeatures.INSTANCE.isAlwaysAllowed() ? R.string.text_activity_messages_697 : R.string.text_activity_messages_b36);
        // The application and plugin enable and disable keys each have a single resource and do
        // not depend on the grayscale check.
        MESSAGE_IDS.put("activity.project.enable.application", R.string.text_activity_messages_675);
        MESSAGE_IDS.put("activity.project.disable.application", R.string.text_activity_messages_673);
        MESSAGE_IDS.put("activity.project.enable.plugin", R.string.text_activity_messages_676);
        MESSAGE_IDS.put("activity.project.disable.plugin", R.string.text_activity_messages_674);
        // Both transfer keys follow the same two-way choice as the project-level keys above, each
        // with its own pair of resources.
        MESSAGE_IDS.put("activity.project.transfer.to.user", GrayscaleFeatures.INSTANCE.isAlwaysAllowed() ? R.string.text_activity_messages_699 : R.string.text_activity_messages_b38);
        MESSAGE_IDS.put("activity.project.transfer.to.organization", GrayscaleFeatures.INSTANCE.isAlwaysAllowed() ? R.string.text_activity_messages_698 : R.string.text_activity_messages_b37);
        MESSAGE_IDS.put("activity.project.update.name", GrayscaleFeatures.INSTANCE.isAlwaysAllowed() ? R.string.text_activity_messages_6ae : R.string.text_activity_messages_b3d);
        MESSAGE_IDS.put("activity.project.update.description", GrayscaleFeatures.INSTANCE.isAlwaysAllowed() ? R.string.text_activity_messages_6ac : R.string.text_activity_messages_b3b);
        MESSAGE_IDS.put("activity.project.update.logo", GrayscaleFeatures.INSTANCE.isAlwaysAllowed() ? R.string.text_activity_messages_6ad : R.string.text_activity_messages_b3c);
        MESSAGE_IDS.put("activity.project.update.visibility", GrayscaleFeatures.INSTANCE.isAlwaysAllowed() ? R.string.text_activity_messages_6af : R.string.text_activity_messages_b3e);
        // The same resource pair is chosen again for activity.project.member.create further down,
        // so both keys get the same id whenever the grayscale check gives the same answer for both
        // calls.
        MESSAGE_IDS.put("activity.project.invite.members", GrayscaleFeatures.INSTANCE.isAlwaysAllowed() ? R.string.text_activity_messages_678 : R.string.text_activity_messages_b2d);
        // The join keys tell apart how a member joined, and each has its own resource pair under
        // the grayscale choice.
        MESSAGE_IDS.put("activity.project.join.from.user.invite.link", GrayscaleFeatures.INSTANCE.isAlwaysAllowed() ? R.string.text_activity_messages_67c : R.string.text_activity_messages_b31);
        MESSAGE_IDS.put("activity.project.join.from.user.qrcode", GrayscaleFeatures.INSTANCE.isAlwaysAllowed() ? R.string.text_activity_messages_67d : R.string.text_activity_messages_b32);
        MESSAGE_IDS.put("activity.project.join.from.qrcode", GrayscaleFeatures.INSTANCE.isAlwaysAllowed() ? R.string.text_activity_messages_67b : R.string.text_activity_messages_b30);
        MESSAGE_IDS.put("activity.project.join.from.invite.link", GrayscaleFeatures.INSTANCE.isAlwaysAllowed() ? R.string.text_activity_messages_67a : R.string.text_activity_messages_b2f);
        MESSAGE_IDS.put("activity.project.join.from.weixin", GrayscaleFeatures.INSTANCE.isAlwaysAllowed() ? R.string.text_activity_messages_67e : R.string.text_activity_messages_b33);
        MESSAGE_IDS.put("activity.project.join.as.organization.owner", GrayscaleFeatures.INSTANCE.isAlwaysAllowed() ? R.string.text_activity_messages_679 : R.string.text_activity_messages_b2e);
        MESSAGE_IDS.put("activity.project.remove.self", GrayscaleFeatures.INSTANCE.isAlwaysAllowed() ? R.string.text_activity_messages_688 : R.string.text_activity_messages_b35);
        // From here to the group entries, the member, team and group keys use a single resource
        // without the grayscale choice.
        MESSAGE_IDS.put("activity.project.remove.member", R.string.text_activity_messages_686);
        MESSAGE_IDS.put("activity.project.add.team.and.members", R.string.text_activity_messages_661);
        MESSAGE_IDS.put("activity.project.remove.team", R.string.text_activity_messages_68c);
        MESSAGE_IDS.put("activity.project.remove.team.and.members", R.string.text_activity_messages_68d);
        MESSAGE_IDS.put("activity.project.add.group.and.members", R.string.text_activity_messages_660);
        MESSAGE_IDS.put("activity.project.remove.group", R.string.text_activity_messages_684);
        MESSAGE_IDS.put("activity.project.remove.group.and.members", R.string.text_activity_messages_685);
        // Item-scoped create keys reuse the ids of the matching activity.project.create entries.
        // For example, activity.task.create and activity.project.create.task both resolve to
        // text_activity_messages_670, so editing that one resource changes both messages.
        MESSAGE_IDS.put("activity.task.create", R.string.text_activity_messages_670);
        MESSAGE_IDS.put("activity.event.create", R.string.text_activity_messages_66d);
        MESSAGE_IDS.put("activity.post.create", R.string.text_activity_messages_66e);
        MESSAGE_IDS.put("activity.work.create", R.string.text_activity_messages_672);
        MESSAGE_IDS.put("activity.entry.create", R.string.text_activity_messages_66c);
        MESSAGE_IDS.put("activity.project.member.create", GrayscaleFeatures.INSTANCE.isAlwaysAllowed() ? R.string.text_activity_messages_678 : R.string.text_activity_messages_b2d);
        // Task redo and done reuse the ids of activity.project.redo.task and
        // activity.project.finish.task.
        MESSAGE_IDS.put("activity.task.update.redo", R.string.text_activity_messages_67f);
        MESSAGE_IDS.put("activity.task.update.done", R.string.text_activity_messages_677);
        // Archive keys for task, work, event, post and entry reuse the project-scoped archive ids.
        // This map has no item-scoped archive key for collection, tasklist or tag.
        MESSAGE_IDS.put("activity.task.archive", R.string.text_activity_messages_668);
        MESSAGE_IDS.put("activity.work.archive", R.string.text_activity_messages_66a);
        MESSAGE_IDS.put("activity.event.archive", R.string.text_activity_messages_665);
        MESSAGE_IDS.put("activity.post.archive", R.string.text_activity_messages_666);
        MESSAGE_IDS.put("activity.entry.archive", R.string.text_activity_messages_664);
        // Unarchive keys mirror the archive block above, each reusing its project-scoped
        // counterpart's id.
        MESSAGE_IDS.put("activity.task.unarchive", R.string.text_activity_messages_6a0);
        MESSAGE_IDS.put("activity.work.unarchive", R.string.text_activity_messages_6a2);
        MESSAGE_IDS.put("activity.event.unarchive", R.string.text_activity_messages_69d);
        MESSAGE_IDS.put("activity.post.unarchive", R.string.text_activity_messages_69e);
        MESSAGE_IDS.put("activity.entry.unarchive", R.string.text_activity_messages_69c);
        // Share and unshare keys come in readonly and invited variants for task, post, event and
        // work. Each has a resource that no other key in this map uses.
        MESSAGE_IDS.put("activity.project.share.task.readonly", R.string.text_activity_messages_694);
        MESSAGE_IDS.put("activity.project.unshare.task.readonly", R.string.text_activity_messages_6a8);
        MESSAGE_IDS.put("activity.project.share.post.readonly", R.string.text_activity_messages_692);
        MESSAGE_IDS.put("activity.project.unshare.post.readonly", R.string.text_activity_messages_6a6);
        MESSAGE_IDS.put("activity.project.share.event.readonly", R.string.text_activity_messages_690);
        MESSAGE_IDS.put("activity.project.unshare.event.readonly", R.string.text_activity_messages_6a4);
        MESSAGE_IDS.put("activity.project.share.work.readonly", R.string.text_activity_messages_696);
        MESSAGE_IDS.put("activity.project.unshare.work.readonly", R.string.text_activity_messages_6aa);
        MESSAGE_IDS.put("activity.project.share.task.invited", R.string.text_activity_messages_693);
        MESSAGE_IDS.put("activity.project.unshare.task.invited", R.string.text_activity_messages_6a7);
        MESSAGE_IDS.put("activity.project.share.post.invited", R.string.text_activity_messages_691);
        MESSAGE_IDS.put("activity.project.unshare.post.invited", R.string.text_activity_messages_6a5);
        MESSAGE_IDS.put("activity.project.share.event.invited", R.string.text_activity_messages_68f);
        MESSAGE_IDS.put("activity.project.unshare.event.invited", R.string.text_activity_messages_6a3);
        MESSAGE_IDS.put("activity.project.share.work.invited", R.string.text_activity_messages_695);
        MESSAGE_IDS.put("activity.project.unshare.work.invited", R.string.text_activity_messages_6a9);
    }

    /**
     * Returns null for any key not in the map, including a null key, because HashMap.get accepts
     * null. Callers that unbox the result to int must check for null first or they get a
     * NullPointerException.
     */
    public static Integer getMessageId(String type) {
        return MESSAGE_IDS.get(type);
    }
}
