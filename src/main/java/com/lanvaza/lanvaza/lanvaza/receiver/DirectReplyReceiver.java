/*
 * Handles replies typed inline into a notification. The broadcast carries the reply text, the
 * target object's id and type, and the notification id as the request code. Task replies are
 * posted as a comment on the task. Chat replies first fetch the one-to-one, project or group room
 * for the object id, then send the message to that room's own id. Once the server call emits, the
 * notification is cancelled on the main thread; the task, one-to-one and project paths also log
 * failures.
 */
package com.lanvaza.lanvaza.lanvaza.receiver;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.core.app.RemoteInput;

import app.core.ActivityRepository;
import app.core.MemberRepository;
import com.lanvaza.model.BoundToObjectType;
import com.lanvaza.model.request.ChatMessageRequest;
import com.lanvaza.model.request.CommentActivityRequest;
import rxutil.EmptyConsumers;
import com.lanvaza.lanvaza.account.AccountManager2;
import com.lanvaza.utils.Logger;
import com.lanvaza.utils.StringUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;

public class DirectReplyReceiver extends BroadcastReceiver {
    private static final String TAG = DirectReplyReceiver.class.getSimpleName();
    private MemberRepository roomRepository;
    private ActivityRepository commentRepository;

    /**
     * {@inheritDoc}
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        // Broadcasts with any other action are ignored.
        if ("com.lanvaza.lanvaza.DIRECT_REPLY".equals(intent.getAction())) {
            // Built on receipt, not with the receiver: the system may create receivers before the
            // app has set up its repositories.
            roomRepository = new MemberRepository();
            commentRepository = new ActivityRepository();
            // -1 marks a missing request code. The request code is also the notification id to
            // cancel, so without it there is nothing to dismiss, and without an object id and type
            // there is no target.
            final int requestCode = intent.getIntExtra("KEY_REQUEST_CODE", -1);
            final String objectId = intent.getStringExtra("objectId");
            final String objectType = intent.getStringExtra("objectType");
            if (requestCode == -1 || objectId == null || objectType == null) {
                return;
            }
            // When the intent carries no RemoteInput results, getReplyText returns "", which leads
            // into the empty-reply branch below.
            String replyText = (String) getReplyText(intent);
            // An empty reply still dismisses the notification, but nothing is sent.
            if (StringUtils.isEmpty(replyText)) {
                cancelNotification(context, requestCode);
                return;
            }
            // Any object type other than task, room.user, room.project or room.group falls
            // through: nothing is sent and the notification stays.
            if ("task".equals(objectType)) {
                // 如果是任务
                CommentActivityRequest commentActivity = new CommentActivityRequest();
                commentActivity.set_boundToObjectId(objectId);
                // The comment is credited to the user id currently held by AccountManager2.
                commentActivity.set_creatorId(AccountManager2.getInstance().getUserId());
                commentActivity.setContent(replyText);
                commentActivity.setBoundToObjectType(BoundToObjectType.task.toString());
                // The object id and the task type go both into the call arguments and into the
                // request body.
                commentRepository.createComment(objectId, BoundToObjectType.task.toString(), commentActivity)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(activity -> cancelNotification(context, requestCode)
                                , e -> Logger.error(TAG, "direct reply task failed", e));
            } else if ("room.user".equals(objectType)) {
                // 如果是单人聊天
                roomRepository.getRoomUser(objectId)
                        .toObservable()
                        .flatMap(room -> roomRepository.sendMessage(room.get_id(), createChatMessage(replyText)))
                        .observeOn(AndroidSchedulers.mainThread()).subscribe(activity -> cancelNotification(context, requestCode)
                        , e -> Logger.error(TAG, "direct reply private chat failed", e));
            } else if ("room.project".equals(objectType)) {
                // 如果是项目会话
                roomRepository.getRoomProject(objectId)
                        .toObservable()
                        .flatMap(room -> roomRepository.sendMessage(room.get_id(), createChatMessage(replyText)))
                        .observeOn(AndroidSchedulers.mainThread()).subscribe(activity -> cancelNotification(context, requestCode)
                        , e -> Logger.error(TAG, "direct reply group chat failed", e));
            } else if ("room.group".equals(objectType)) {
                // 如果是多人聊天
                roomRepository.getRoomGroup(objectId)
                        .toObservable()
                        .flatMap(room -> roomRepository.sendMessage(room.get_id(), createChatMessage(replyText)))
                        .observeOn(AndroidSchedulers.mainThread()).doOnNext(activity -> cancelNotification(context, requestCode))
                        .subscribe(EmptyConsumers.empty());
            }
        }
    }

    /**
     * Returns the text stored under KEY_DIRECT_REPLY in the RemoteInput results, or "" when the
     * intent has no results; a results bundle without that key gives null.
     */
    private CharSequence getReplyText(Intent intent) {
        Bundle bundle = RemoteInput.getResultsFromIntent(intent);
        if (bundle != null) {
            return bundle.getCharSequence("KEY_DIRECT_REPLY");
        }
        return "";
    }

    /**
     * Wraps the reply as a chat message request with only its content set.
     */
    private ChatMessageRequest createChatMessage(String content) {
        ChatMessageRequest chatMessageRequest = new ChatMessageRequest();
        chatMessageRequest.setContent(content);
        return chatMessageRequest;
    }

    private void cancelNotification(Context context, int requestCode) {
        NotificationManager notificationManager = (NotificationManager) context
                .getSystemService(Context.NOTIFICATION_SERVICE);
        // The request code doubles as the notification id, so the notification must have been
        // posted under that same id.
        notificationManager.cancel(requestCode);
    }
}
