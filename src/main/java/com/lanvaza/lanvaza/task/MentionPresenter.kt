/*
 * Presenter for a mention screen bound to one task, one mentioned user and one notification. Each
 * public call starts a repository request, observes it on the provider's scheduler, ignores
 * success and routes any error to the inherited handleError.
 */
package com.lanvaza.lanvaza.task

import com.lanvaza.model.SimpleUser
import com.lanvaza.lanvaza.common.BasePresenter
import app.core.TaskRepository
import schedulers.SchedulerProvider

class MentionPresenter(private val taskId: String,
                       private val mentionUser: SimpleUser,
                       private val notificationId: String): BasePresenter() {


    private val notifyApi = TaskRepository()

    /**
     * 标记通知已读
     * */
    fun markNotificationRead() {
        notifyApi
            .markNotificationRead(taskId, notificationId)
            .observeOn(SchedulerProvider.scheduler())
            .subscribe({
            }, this::handleError)
    }

    /**
     * 发送消息
     * */
    fun sendMention(content: String) {
        // Sends the message with the mentioned user's id and name and the notification id.
        notifyApi.urgeTask(taskId, content, mentionUser._id, mentionUser.getName(), notificationId)
                .observeOn(SchedulerProvider.scheduler())
                .subscribe({
                }, this::handleError)
    }
}
