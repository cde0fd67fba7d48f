package com.lanvaza.lanvaza.project;

import com.lanvaza.domain.grayscale.GrayscaleAgent;

import java.util.HashMap;
import java.util.Map;

public class ProjectActivityActionsHelper {
    /**
     * Maps an action key to the id that getTextResId returns. It is filled once in the static
     * block and only read afterwards.
     */
    private static final Map<String, Integer> ACTION_TEXT_IDS;

    static {
        // Built once, when the class first loads. Several keys share an id: "activity.task.create"
        // and "activity.project.create.task" give the same value. Editing one entry does not
        // update its partners, so change both together.
        ACTION_TEXT_IDS = new HashMap<>();

        ACTION_TEXT_IDS.put("activity.project.remove.task", 2131822210);
        ACTION_TEXT_IDS.put("activity.project.redo.task", 2131822199);
        ACTION_TEXT_IDS.put("activity.project.finish.task", 2131822191);
        ACTION_TEXT_IDS.put("activity.project.unarchive.task", 2131822232);
        ACTION_TEXT_IDS.put("activity.project.archive.task", 2131822176);
        ACTION_TEXT_IDS.put("activity.project.create.task", 2131822184);

        ACTION_TEXT_IDS.put("activity.project.remove.post", 2131822207);
        ACTION_TEXT_IDS.put("activity.project.unarchive.post", 2131822230);
        ACTION_TEXT_IDS.put("activity.project.archive.post", 2131822174);
        ACTION_TEXT_IDS.put("activity.project.create.post", 2131822182);

        ACTION_TEXT_IDS.put("activity.project.remove.event", 2131822203);
        ACTION_TEXT_IDS.put("activity.project.unarchive.event", 2131822229);
        ACTION_TEXT_IDS.put("activity.project.archive.event", 2131822173);
        ACTION_TEXT_IDS.put("activity.project.create.event", 2131822181);

        ACTION_TEXT_IDS.put("activity.project.remove.work", 2131822214);
        ACTION_TEXT_IDS.put("activity.project.unarchive.work", 2131822234);
        ACTION_TEXT_IDS.put("activity.project.archive.work", 2131822178);
        ACTION_TEXT_IDS.put("activity.project.create.works", 2131822186);

        ACTION_TEXT_IDS.put("activity.project.remove.entry", 2131822202);
        ACTION_TEXT_IDS.put("activity.project.unarchive.entry", 2131822228);
        ACTION_TEXT_IDS.put("activity.project.archive.entry", 2131822172);
        ACTION_TEXT_IDS.put("activity.project.create.entry", 2131822180);

        ACTION_TEXT_IDS.put("activity.project.remove.collection", 2131822201);
        ACTION_TEXT_IDS.put("activity.project.unarchive.collection", 2131822227);
        ACTION_TEXT_IDS.put("activity.project.archive.collection", 2131822171);
        ACTION_TEXT_IDS.put("activity.project.create.collection", 2131822179);

        ACTION_TEXT_IDS.put("activity.project.remove.tasklist", 2131822211);
        ACTION_TEXT_IDS.put("activity.project.unarchive.tasklist", 2131822233);
        ACTION_TEXT_IDS.put("activity.project.archive.tasklist", 2131822177);
        ACTION_TEXT_IDS.put("activity.project.create.tasklist", 2131822185);

        ACTION_TEXT_IDS.put("activity.project.remove.tag", 2131822209);
        ACTION_TEXT_IDS.put("activity.project.unarchive.tag", 2131822231);
        ACTION_TEXT_IDS.put("activity.project.archive.tag", 2131822175);
        ACTION_TEXT_IDS.put("activity.project.create.tag", 2131822183);

        // Each of these keys picks one of two ids by GrayscaleAgent.INSTANCE.isEnabled(). That
        // flag is read only once, while this class loads. If it changes later, these entries keep
        // the earlier choice for as long as the class stays loaded.
        ACTION_TEXT_IDS.put("activity.project.remove",
                GrayscaleAgent.INSTANCE.isEnabled() ? 2131822200 : 2131823242);
        ACTION_TEXT_IDS.put("activity.project.archive",
                GrayscaleAgent.INSTANCE.isEnabled() ? 2131822170 : 2131823234);
        ACTION_TEXT_IDS.put("activity.project.unarchive",
                GrayscaleAgent.INSTANCE.isEnabled() ? 2131822226 : 2131823247);
        ACTION_TEXT_IDS.put("activity.project.unsuspend",
                GrayscaleAgent.INSTANCE.isEnabled() ? 2131822243 : 2131823248);
        ACTION_TEXT_IDS.put("activity.project.suspend",
                GrayscaleAgent.INSTANCE.isEnabled() ? 2131822223 : 2131823244);
        ACTION_TEXT_IDS.put("activity.project.enable.application", 2131822189);
        ACTION_TEXT_IDS.put("activity.project.disable.application", 2131822187);
        ACTION_TEXT_IDS.put("activity.project.enable.plugin", 2131822190);
        ACTION_TEXT_IDS.put("activity.project.disable.plugin", 2131822188);
        ACTION_TEXT_IDS.put("activity.project.transfer.to.user",
                GrayscaleAgent.INSTANCE.isEnabled() ? 2131822225 : 2131823246);
        ACTION_TEXT_IDS.put("activity.project.transfer.to.organization",
                GrayscaleAgent.INSTANCE.isEnabled() ? 2131822224 : 2131823245);
        ACTION_TEXT_IDS.put("activity.project.update.name",
                GrayscaleAgent.INSTANCE.isEnabled() ? 2131822246 : 2131823251);
        ACTION_TEXT_IDS.put("activity.project.update.description",
                GrayscaleAgent.INSTANCE.isEnabled() ? 2131822244 : 2131823249);
        ACTION_TEXT_IDS.put("activity.project.update.logo",
                GrayscaleAgent.INSTANCE.isEnabled() ? 2131822245 : 2131823250);
        ACTION_TEXT_IDS.put("activity.project.update.visibility",
                GrayscaleAgent.INSTANCE.isEnabled() ? 2131822247 : 2131823252);
        ACTION_TEXT_IDS.put("activity.project.invite.members",
                GrayscaleAgent.INSTANCE.isEnabled() ? 2131822192 : 2131823235);
        ACTION_TEXT_IDS.put("activity.project.join.from.user.invite.link",
                GrayscaleAgent.INSTANCE.isEnabled() ? 2131822196 : 2131823239);
        ACTION_TEXT_IDS.put("activity.project.join.from.user.qrcode",
                GrayscaleAgent.INSTANCE.isEnabled() ? 2131822197 : 2131823240);
        ACTION_TEXT_IDS.put("activity.project.join.from.qrcode",
                GrayscaleAgent.INSTANCE.isEnabled() ? 2131822195 : 2131823238);
        ACTION_TEXT_IDS.put("activity.project.join.from.invite.link",
                GrayscaleAgent.INSTANCE.isEnabled() ? 2131822194 : 2131823237);
        ACTION_TEXT_IDS.put("activity.project.join.from.weixin",
                GrayscaleAgent.INSTANCE.isEnabled() ? 2131822198 : 2131823241);
        ACTION_TEXT_IDS.put("activity.project.join.as.organization.owner",
                GrayscaleAgent.INSTANCE.isEnabled() ? 2131822193 : 2131823236);
        ACTION_TEXT_IDS.put("activity.project.remove.self",
                GrayscaleAgent.INSTANCE.isEnabled() ? 2131822208 : 2131823243);
        ACTION_TEXT_IDS.put("activity.project.remove.member", 2131822206);
        ACTION_TEXT_IDS.put("activity.project.add.team.and.members", 2131822169);
        ACTION_TEXT_IDS.put("activity.project.remove.team", 2131822212);
        ACTION_TEXT_IDS.put("activity.project.remove.team.and.members", 2131822213);
        ACTION_TEXT_IDS.put("activity.project.add.group.and.members", 2131822168);
        ACTION_TEXT_IDS.put("activity.project.remove.group", 2131822204);
        ACTION_TEXT_IDS.put("activity.project.remove.group.and.members", 2131822205);

        // These shorter keys reuse the ids of their "activity.project.*" counterparts. For
        // example, "activity.task.archive" matches "activity.project.archive.task", and
        // "activity.work.create" matches "activity.project.create.works".
        ACTION_TEXT_IDS.put("activity.task.create", 2131822184);
        ACTION_TEXT_IDS.put("activity.event.create", 2131822181);
        ACTION_TEXT_IDS.put("activity.post.create", 2131822182);
        ACTION_TEXT_IDS.put("activity.work.create", 2131822186);
        ACTION_TEXT_IDS.put("activity.entry.create", 2131822180);
        // Uses the same flag-dependent pair as "activity.project.invite.members".
        ACTION_TEXT_IDS.put("activity.project.member.create",
                GrayscaleAgent.INSTANCE.isEnabled() ? 2131822192 : 2131823235);

        ACTION_TEXT_IDS.put("activity.task.update.redo", 2131822199);
        ACTION_TEXT_IDS.put("activity.task.update.done", 2131822191);

        ACTION_TEXT_IDS.put("activity.task.archive", 2131822176);
        ACTION_TEXT_IDS.put("activity.work.archive", 2131822178);
        ACTION_TEXT_IDS.put("activity.event.archive", 2131822173);
        ACTION_TEXT_IDS.put("activity.post.archive", 2131822174);
        ACTION_TEXT_IDS.put("activity.entry.archive", 2131822172);

        ACTION_TEXT_IDS.put("activity.task.unarchive", 2131822232);
        ACTION_TEXT_IDS.put("activity.work.unarchive", 2131822234);
        ACTION_TEXT_IDS.put("activity.event.unarchive", 2131822229);
        ACTION_TEXT_IDS.put("activity.post.unarchive", 2131822230);
        ACTION_TEXT_IDS.put("activity.entry.unarchive", 2131822228);

        ACTION_TEXT_IDS.put("activity.project.share.task.readonly", 2131822220);
        ACTION_TEXT_IDS.put("activity.project.unshare.task.readonly", 2131822240);
        ACTION_TEXT_IDS.put("activity.project.share.post.readonly", 2131822218);
        ACTION_TEXT_IDS.put("activity.project.unshare.post.readonly", 2131822238);
        ACTION_TEXT_IDS.put("activity.project.share.event.readonly", 2131822216);
        ACTION_TEXT_IDS.put("activity.project.unshare.event.readonly", 2131822236);
        ACTION_TEXT_IDS.put("activity.project.share.work.readonly", 2131822222);
        ACTION_TEXT_IDS.put("activity.project.unshare.work.readonly", 2131822242);

        ACTION_TEXT_IDS.put("activity.project.share.task.invited", 2131822219);
        ACTION_TEXT_IDS.put("activity.project.unshare.task.invited", 2131822239);
        ACTION_TEXT_IDS.put("activity.project.share.post.invited", 2131822217);
        ACTION_TEXT_IDS.put("activity.project.unshare.post.invited", 2131822237);
        ACTION_TEXT_IDS.put("activity.project.share.event.invited", 2131822215);
        ACTION_TEXT_IDS.put("activity.project.unshare.event.invited", 2131822235);
        ACTION_TEXT_IDS.put("activity.project.share.work.invited", 2131822221);
        ACTION_TEXT_IDS.put("activity.project.unshare.work.invited", 2131822241);
    }

    /**
     * Lookup is an exact, case-sensitive key match. An unlisted key, or null, returns null, so
     * callers must check the result before unboxing it to int.
     */
    public static Integer getTextResId(String action) {
        return ACTION_TEXT_IDS.get(action);
    }
}
