/*
 * Converts a Notification entity into the Message model, copying its ids, payload text, app fields
 * and snooze times, and turning tag strings into boolean flags. The payload may be null and every
 * read from it is null-safe, so a notification with no payload still yields a Message, with most
 * fields null and badgeCount 0. isUrgeCard supplies the one flag that needs several tags at once.
 */
package com.lanvaza.lanvaza.notifications

import com.lanvaza.model.Message
import com.lanvaza.model.SimpleUser
import com.lanvaza.notifications.entity.Notification

object NotificationHelper {

    @JvmStatic
    fun toMessage(notification: Notification): Message {
        val message = Message()
        message._id = notification.id
        message._userId = notification.userId
        val data = notification.payload
        message._projectId = data?.project?.id
        // When the payload has a user, the creator gets that user's id, name and avatar; otherwise
        // only the payload's own avatar fields are set and id and name stay unset.
        val creator = SimpleUser().apply {
            data?.user?.let {
                _id = it.id
                name = it.name
                avatarUrl = it.avatarUrl
            } ?: run {
                avatarUrl = data?.avatarUrl
                base64Avatar = data?.base64Avatar
            }
        }
        message.creator = creator
        message.title = data?.title
        message.content = data?.content
        message.subtitle = data?.subtitle
        // The app's objectType wins; for example, with app null and a payload objectType of "x",
        // the result is "x".
        message.objectType = data?.app?.objectType ?: data?.objectType
        message.appId = data?.app?.appId
        message.appName = data?.app?.appName
        message.identifier = data?.app?.identifier
        message.applicantId = data?.app?.applicantId
        message.applicantName = data?.app?.applicantName
        message.todoTaskId = data?.app?.todoTaskId
        // Meeting objects carry their id in meetingObjectId, so "organization.meeting" reads that
        // field and any other type reads objectId.
        message._objectId = if (message.objectType == "organization.meeting") {
            data?.app?.meetingObjectId
        } else {
            data?.app?.objectId
        }
        // Null tags give false for this and every other tag-based flag.
        message.isRead = notification.tags?.contains("read") == true
        message.isAted = notification.tags?.contains("mentionMe") == true
        message.badgeCount = notification.badgeCount ?: 0
        message.updated = notification.updateTime
        message.boundToObjectUpdated = notification.boundToObjectTime
        message.latestActivityAction = data?.latestActivityAction

        // activityContent
        message.activityContent = data?.activityContent

        // project
        val dataProject = data?.project
        // A full project object is preferred; with only projectName a name-only Project is built,
        // and with neither, message.project is not assigned here.
        if (dataProject != null) {
            val project = Message.Project().apply {
                _id = dataProject.id
                name = dataProject.name
                logo = dataProject.logo
            }
            message.project = project
        } else if (data?.projectName != null) {
            val project = Message.Project().apply {
                name = data.projectName
            }
            message.project = project
        }
        if (data?.organizationName != null) {
            val organization = Message.Organization().apply {
                name = data.organizationName
            }
            message.organization = organization
        }
        // Only the first action link is used.
        if (!data?.actionLinks.isNullOrEmpty()) {
            message.fallbackUrl = data?.actionLinks?.get(0)?.fallbackUrl
            message.actionUrl = data?.actionLinks?.get(0)?.actionUrl
        }
        message.badgeType = notification.badgeType
        message.isLater = notification.tags?.contains("time:later") == true
        message.isShowTaskUrgeCard = isUrgeCard(notification)

        message.reminder = Message.Reminder(notification.snoozeStartTime, notification.snoozeUntilTime)
        message.threadTags = notification.threadTags
        return message
    }

    /**
     * True only when all three tags "urge", "card_show" and "unread" are present.
     */
    private fun isUrgeCard(notification: Notification): Boolean {
        return notification.tags?.contains("urge") == true && notification.tags?.contains("card_show") == true && notification.tags?.contains("unread") == true
    }
}
