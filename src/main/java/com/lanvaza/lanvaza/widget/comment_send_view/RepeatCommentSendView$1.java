/*
 * Turns the project member list emitted to this callback, plus the captured text and works, into a
 * RepeatEventCommentRequest for the view's repeat date. It reads the view's fields (object type,
 * context, date, listener, mentioned members) when the callback runs, not when it is built.
 */
package com.lanvaza.lanvaza.widget.comment_send_view;

import com.lanvaza.lanvaza.client.request.RepeatEventCommentRequest;
import com.lanvaza.model.Member;
import com.lanvaza.model.Work;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.functions.Action1;

class RepeatCommentSendView$1 implements Action1 {
    final RepeatCommentSendView view;
    final List workList;
    final String content;


    RepeatCommentSendView$1(RepeatCommentSendView view, List workList, String content) {
        this.view = view;
        this.workList = workList;
        this.content = content;
    }

    @Override
    public void call(Object object) {
        // Unchecked cast: the emitted value must be a list of Member for collectMentions to use
        // it.
        sendRepeatComment((List<Member>) object);
    }

    public void sendRepeatComment(List<Member> members) {
        HashMap<String, String> hashMap = new HashMap<String, String>();
        hashMap.put("type", this.view.boundToObjectType);
        MobclickAgent.onEvent(this.view.context, "Comment", hashMap);

        String[] attachmentsIds = null;
        // Ids keep list order, e.g. two works give a two-element array; a null or empty list
        // leaves attachments null.
        if (this.workList != null && this.workList.size() > 0) {
            attachmentsIds = new String[this.workList.size()];
            for (int i = 0; i < this.workList.size(); i++)
                attachmentsIds[i] = ((Work) this.workList.get(i)).get_id();
        }
        Map<String, String> mentions = this.view.collectMentions((ArrayList) members);
        RepeatEventCommentRequest commentRequest = new RepeatEventCommentRequest();
        commentRequest.setContent(this.content);
        commentRequest.setAttachments(attachmentsIds);
        commentRequest.setTimestamp(this.view.eventRepeat.getTime());
        // An empty mention map leaves the request's mentions unset.
        if (!mentions.isEmpty()) commentRequest.setMentions(mentions);
        // Without a listener the built request is dropped; the listener also gets the view's
        // current mentioned members.
        if (this.view.commentSendListener != null)
            this.view.commentSendListener.onCommentSend(
                    commentRequest,
                    this.view.mentionedMembers
            );
    }
}
