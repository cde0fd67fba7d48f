package com.lanvaza.lanvaza.share;

import android.app.Activity;

import api.LanvazaApi;
import app.common.ShareHelper;
import app.notification3.WeChatShare;

import com.lanvaza.client.factory.CoreApiFactory;
import com.lanvaza.lanvaza.common.BasePresenter;
import com.lanvaza.logic.OrganizationLogic;
import com.lanvaza.model.Room;
import com.lanvaza.model.request.ChatMessageRequest;
import com.lanvaza.repo.RepoFactory;
import com.lanvaza.utils.StringUtils;

import io.reactivex.Single;

import java.util.Collections;

import schedulers.SchedulerProvider;

/**
 * Sends a ShareContentModel from the share screen: its link as a chat message to a user's,
 * project's or group's chat room, or to WeChat, mail or another app; and loads the recent chat
 * members of the current organization for the screen's one-tap list.
 */
public class ShareSendPresenter extends BasePresenter {

    private ShareView view;

    public void attachView(ShareView view) {
        this.view = view;
    }

    @Override
    public void start() {
        String organizationId = OrganizationLogic.getCurrentOrganizationId();
        if (StringUtils.isEmpty(organizationId)) {
            view.onMembersLoaded(Collections.emptyList());
            return;
        }
        RepoFactory.getMemberRepo().getRecentMembers(organizationId)
                .observeOn(SchedulerProvider.mainThread())
                .subscribe(members -> view.onMembersLoaded(members),
                        error -> view.onMembersLoaded(Collections.emptyList()));
    }

    public void sendToUser(String userId, ShareContentModel model, boolean inviteMode) {
        send(api().getUserRoom(userId), model);
    }

    public void sendToProject(String projectId, ShareContentModel model, boolean inviteMode) {
        send(api().getProjectRoom(projectId), model);
    }

    public void sendToGroup(String groupId, ShareContentModel model, boolean inviteMode) {
        send(api().getGroupRoom(groupId), model);
    }

    public void shareToWechat(ShareContentModel model, boolean inviteMode) {
        WeChatShare.getInstance().shareWebpage(model);
    }

    public void shareToMail(Activity activity, ShareContentModel model, boolean inviteMode) {
        ShareHelper.sendEmail(activity, null, model.getTitle(), text(model));
    }

    public void shareToOther(Activity activity, ShareContentModel model, boolean inviteMode) {
        ShareHelper.shareText(activity, model.getTitle(), text(model), null, true);
    }

    /** The chat room's message: the title and the link (the mobile link where there is one). */
    private void send(Single<Room> room, ShareContentModel model) {
        room.flatMapObservable(r -> {
                    ChatMessageRequest request = new ChatMessageRequest();
                    request.setContent(text(model));
                    return api().sendRoomMessage(r.get_id(), request);
                })
                .subscribeOn(SchedulerProvider.io())
                .observeOn(SchedulerProvider.mainThread())
                .subscribe(activity -> view.onPostSuccess(), error -> view.onPostFailed());
    }

    private static String text(ShareContentModel model) {
        String link = StringUtils.isEmpty(model.getMobileShareLink())
                ? model.getShareLink() : model.getMobileShareLink();
        String title = model.getTitle() == null ? "" : model.getTitle();
        return link == null ? title : (title + " " + link).trim();
    }

    private static LanvazaApi api() {
        return CoreApiFactory.getSharedInstance().buildTbApi();
    }
}
