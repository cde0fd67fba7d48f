package com.lanvaza.lanvaza.project;

import com.lanvaza.domain.grayscale.GrayscaleFeatures;

import java.util.HashMap;
import java.util.Map;

/**
 * Static lookup from an activity type key to the string resource id used to show it.
 */
public class ActivityMessages {

    // activity type key -> string resource id
    private static final Map<String, Integer> MESSAGE_IDS = new HashMap<>();

    static {
        // Filled once when the class loads and never written afterwards. The entries that test
        // GrayscaleFeatures read the flag only at that moment, so a later change to the flag does
        // not switch their ids in the same process.
        MESSAGE_IDS.put("activity.project.remove.task", 2131822218);
        MESSAGE_IDS.put("activity.project.redo.task", 2131822207);
        MESSAGE_IDS.put("activity.project.finish.task", 2131822199);
        MESSAGE_IDS.put("activity.project.unarchive.task", 2131822240);
        MESSAGE_IDS.put("activity.project.archive.task", 2131822184);
        MESSAGE_IDS.put("activity.project.create.task", 2131822192);
        MESSAGE_IDS.put("activity.project.remove.post", 2131822215);
        MESSAGE_IDS.put("activity.project.unarchive.post", 2131822238);
        MESSAGE_IDS.put("activity.project.archive.post", 2131822182);
        MESSAGE_IDS.put("activity.project.create.post", 2131822190);
        MESSAGE_IDS.put("activity.project.remove.event", 2131822211);
        MESSAGE_IDS.put("activity.project.unarchive.event", 2131822237);
        MESSAGE_IDS.put("activity.project.archive.event", 2131822181);
        MESSAGE_IDS.put("activity.project.create.event", 2131822189);
        MESSAGE_IDS.put("activity.project.remove.work", 2131822222);
        MESSAGE_IDS.put("activity.project.unarchive.work", 2131822242);
        MESSAGE_IDS.put("activity.project.archive.work", 2131822186);
        MESSAGE_IDS.put("activity.project.create.works", 2131822194);
        MESSAGE_IDS.put("activity.project.remove.entry", 2131822210);
        MESSAGE_IDS.put("activity.project.unarchive.entry", 2131822236);
        MESSAGE_IDS.put("activity.project.archive.entry", 2131822180);
        MESSAGE_IDS.put("activity.project.create.entry", 2131822188);
        MESSAGE_IDS.put("activity.project.remove.collection", 2131822209);
        MESSAGE_IDS.put("activity.project.unarchive.collection", 2131822235);
        MESSAGE_IDS.put("activity.project.archive.collection", 2131822179);
        MESSAGE_IDS.put("activity.project.create.collection", 2131822187);
        MESSAGE_IDS.put("activity.project.remove.tasklist", 2131822219);
        MESSAGE_IDS.put("activity.project.unarchive.tasklist", 2131822241);
        MESSAGE_IDS.put("activity.project.archive.tasklist", 2131822185);
        MESSAGE_IDS.put("activity.project.create.tasklist", 2131822193);
        MESSAGE_IDS.put("activity.project.remove.tag", 2131822217);
        MESSAGE_IDS.put("activity.project.unarchive.tag", 2131822239);
        MESSAGE_IDS.put("activity.project.archive.tag", 2131822183);
        MESSAGE_IDS.put("activity.project.create.tag", 2131822191);
        MESSAGE_IDS.put("activity.project.remove", GrayscaleFeatures.INSTANCE.isAlwaysAllowed() ? 2131822208 : 2131823412);
        MESSAGE_IDS.put("activity.project.archive", GrayscaleFeatures.INSTANCE.isAlwaysAllowed() ? 2131822178 : 2131823404);
        MESSAGE_IDS.put("activity.project.unarchive", GrayscaleFeatures.INSTANCE.isAlwaysAllowed() ? 2131822234 : 2131823417);
        MESSAGE_IDS.put("activity.project.unsuspend", GrayscaleFeatures.INSTANCE.isAlwaysAllowed() ? 2131822251 : 2131823418);
        MESSAGE_IDS.put("activity.project.suspend", GrayscaleFeatures.INSTANCE.isAlwaysAllowed() ? 2131822231 : 2131823414);
        MESSAGE_IDS.put("activity.project.enable.application", 2131822197);
        MESSAGE_IDS.put("activity.project.disable.application", 2131822195);
        MESSAGE_IDS.put("activity.project.enable.plugin", 2131822198);
        MESSAGE_IDS.put("activity.project.disable.plugin", 2131822196);
        MESSAGE_IDS.put("activity.project.transfer.to.user", GrayscaleFeatures.INSTANCE.isAlwaysAllowed() ? 2131822233 : 2131823416);
        MESSAGE_IDS.put("activity.project.transfer.to.organization", GrayscaleFeatures.INSTANCE.isAlwaysAllowed() ? 2131822232 : 2131823415);
        MESSAGE_IDS.put("activity.project.update.name", GrayscaleFeatures.INSTANCE.isAlwaysAllowed() ? 2131822254 : 2131823421);
        MESSAGE_IDS.put("activity.project.update.description", GrayscaleFeatures.INSTANCE.isAlwaysAllowed() ? 2131822252 : 2131823419);
        MESSAGE_IDS.put("activity.project.update.logo", GrayscaleFeatures.INSTANCE.isAlwaysAllowed() ? 2131822253 : 2131823420);
        MESSAGE_IDS.put("activity.project.update.visibility", GrayscaleFeatures.INSTANCE.isAlwaysAllowed() ? 2131822255 : 2131823422);
        MESSAGE_IDS.put("activity.project.invite.members", GrayscaleFeatures.INSTANCE.isAlwaysAllowed() ? 2131822200 : 2131823405);
        MESSAGE_IDS.put("activity.project.join.from.user.invite.link", GrayscaleFeatures.INSTANCE.isAlwaysAllowed() ? 2131822204 : 2131823409);
        MESSAGE_IDS.put("activity.project.join.from.user.qrcode", GrayscaleFeatures.INSTANCE.isAlwaysAllowed() ? 2131822205 : 2131823410);
        MESSAGE_IDS.put("activity.project.join.from.qrcode", GrayscaleFeatures.INSTANCE.isAlwaysAllowed() ? 2131822203 : 2131823408);
        MESSAGE_IDS.put("activity.project.join.from.invite.link", GrayscaleFeatures.INSTANCE.isAlwaysAllowed() ? 2131822202 : 2131823407);
        MESSAGE_IDS.put("activity.project.join.from.weixin", GrayscaleFeatures.INSTANCE.isAlwaysAllowed() ? 2131822206 : 2131823411);
        MESSAGE_IDS.put("activity.project.join.as.organization.owner", GrayscaleFeatures.INSTANCE.isAlwaysAllowed() ? 2131822201 : 2131823406);
        MESSAGE_IDS.put("activity.project.remove.self", GrayscaleFeatures.INSTANCE.isAlwaysAllowed() ? 2131822216 : 2131823413);
        MESSAGE_IDS.put("activity.project.remove.member", 2131822214);
        MESSAGE_IDS.put("activity.project.add.team.and.members", 2131822177);
        MESSAGE_IDS.put("activity.project.remove.team", 2131822220);
        MESSAGE_IDS.put("activity.project.remove.team.and.members", 2131822221);
        MESSAGE_IDS.put("activity.project.add.group.and.members", 2131822176);
        MESSAGE_IDS.put("activity.project.remove.group", 2131822212);
        MESSAGE_IDS.put("activity.project.remove.group.and.members", 2131822213);
        // These short keys reuse the ids of the matching activity.project.create keys, so both
        // forms show the same message.
        MESSAGE_IDS.put("activity.task.create", 2131822192);
        MESSAGE_IDS.put("activity.event.create", 2131822189);
        MESSAGE_IDS.put("activity.post.create", 2131822190);
        MESSAGE_IDS.put("activity.work.create", 2131822194);
        MESSAGE_IDS.put("activity.entry.create", 2131822188);
        // Same pair of ids as activity.project.invite.members, and it depends on the same flag.
        MESSAGE_IDS.put("activity.project.member.create", GrayscaleFeatures.INSTANCE.isAlwaysAllowed() ? 2131822200 : 2131823405);
        // Task done and redo, and archive and unarchive of task, work, event, post and entry, all
        // reuse the ids of the matching project-level keys above.
        MESSAGE_IDS.put("activity.task.update.redo", 2131822207);
        MESSAGE_IDS.put("activity.task.update.done", 2131822199);
        MESSAGE_IDS.put("activity.task.archive", 2131822184);
        MESSAGE_IDS.put("activity.work.archive", 2131822186);
        MESSAGE_IDS.put("activity.event.archive", 2131822181);
        MESSAGE_IDS.put("activity.post.archive", 2131822182);
        MESSAGE_IDS.put("activity.entry.archive", 2131822180);
        MESSAGE_IDS.put("activity.task.unarchive", 2131822240);
        MESSAGE_IDS.put("activity.work.unarchive", 2131822242);
        MESSAGE_IDS.put("activity.event.unarchive", 2131822237);
        MESSAGE_IDS.put("activity.post.unarchive", 2131822238);
        MESSAGE_IDS.put("activity.entry.unarchive", 2131822236);
        MESSAGE_IDS.put("activity.project.share.task.readonly", 2131822228);
        MESSAGE_IDS.put("activity.project.unshare.task.readonly", 2131822248);
        MESSAGE_IDS.put("activity.project.share.post.readonly", 2131822226);
        MESSAGE_IDS.put("activity.project.unshare.post.readonly", 2131822246);
        MESSAGE_IDS.put("activity.project.share.event.readonly", 2131822224);
        MESSAGE_IDS.put("activity.project.unshare.event.readonly", 2131822244);
        MESSAGE_IDS.put("activity.project.share.work.readonly", 2131822230);
        MESSAGE_IDS.put("activity.project.unshare.work.readonly", 2131822250);
        MESSAGE_IDS.put("activity.project.share.task.invited", 2131822227);
        MESSAGE_IDS.put("activity.project.unshare.task.invited", 2131822247);
        MESSAGE_IDS.put("activity.project.share.post.invited", 2131822225);
        MESSAGE_IDS.put("activity.project.unshare.post.invited", 2131822245);
        MESSAGE_IDS.put("activity.project.share.event.invited", 2131822223);
        MESSAGE_IDS.put("activity.project.unshare.event.invited", 2131822243);
        MESSAGE_IDS.put("activity.project.share.work.invited", 2131822229);
        MESSAGE_IDS.put("activity.project.unshare.work.invited", 2131822249);
    }

    /**
     * Returns null for an unknown or null key, so callers must check before unboxing to int. Keys
     * must match exactly.
     */
    public static Integer getMessageId(String type) {
        return MESSAGE_IDS.get(type);
    }
}
