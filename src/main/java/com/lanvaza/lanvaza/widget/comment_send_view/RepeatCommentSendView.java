/*
 * Extends the normal comment box so that, once a repeat date is set, text and voice comments go
 * out as RepeatEventCommentRequest objects stamped with that date in milliseconds. With no date,
 * both paths defer to the parent. Text comments first fetch project members on an IO thread, then
 * finish on the main thread in RepeatCommentSendView$1, while voice comments are built at once.
 */
package com.lanvaza.lanvaza.widget.comment_send_view;

import android.content.Context;
import android.util.AttributeSet;

import com.lanvaza.model.request.CommentActivityRequest.VoiceRequest;
import com.lanvaza.lanvaza.client.request.RepeatEventCommentRequest;
import com.lanvaza.lanvaza.lanvaza.MainApp;
import com.lanvaza.model.Work;
import com.lanvaza.utils.StringUtils;

import java.util.Date;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class RepeatCommentSendView extends NormalCommentSendView {

    /**
     * Occurrence the comment belongs to; null means send as an ordinary comment.
     */
    Date eventRepeat;

    CommentSendListener2 commentSendListener;

    public RepeatCommentSendView(Context context) {
        this(context, null);
    }

    public RepeatCommentSendView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setEventRepeat(Date eventRepeat) {
        this.eventRepeat = eventRepeat;
    }

    /**
     * Kept both in the parent and here, because the repeat paths call this CommentSendListener2
     * field directly.
     */
    public void setCommentSendListener(CommentSendListener2 commentSendListener) {
        super.setCommentSendListener(commentSendListener);
        this.commentSendListener = commentSendListener;
    }

    @Override
    protected void sendVoiceComment(VoiceRequest voiceRequest) {
        if (voiceRequest != null) {

            if (eventRepeat != null) {
                RepeatEventCommentRequest repeatEventCommentRequest = new RepeatEventCommentRequest();
                repeatEventCommentRequest.setTimestamp(eventRepeat.getTime());
                repeatEventCommentRequest.setVoice(voiceRequest);
                // Voice comments carry no text, so content is an empty string and no attachments
                // or mentions are added.
                repeatEventCommentRequest.setContent("");
                if (commentSendListener != null)
                    commentSendListener.onCommentSend(
                            repeatEventCommentRequest,
                            mentionedMembers
                    );
            } else {
                super.sendVoiceComment(voiceRequest);
            }
        }
    }

    @Override
    protected void sendMessage(String content, List<Work> workList) {
        // Sends only with text or at least one work; empty text with an empty or null list does
        // nothing in either mode.
        if (!StringUtils.isEmpty(content) || (workList != null && workList.size() != 0)) {
            // The date is checked now, but RepeatCommentSendView$1 reads it again after the member
            // fetch returns.
            if (eventRepeat == null) {
                super.sendMessage(content, workList);
            } else {
                // Load the project members first so mentions can be resolved for the repeat-event comment
                workService.getProjectMembers(projectId)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new RepeatCommentSendView$1(this, workList, content), new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                // A failed member fetch shows this toast and sends nothing.
                                MainApp.showToast("Post comment failed");
                            }
                        });
            }

        }
    }

}
