/*
 * Converts an inbox item into the Message model used by the UI: it copies ids, reads most fields
 * from the item's optional payload, and derives read, mention, later and urge-card flags from the
 * item's tag list. toMessage fills the Message in a single apply block and calls isTaskUrgeCard
 * for the urge flag. When the payload is null, the fields read from it stay null, the flags become
 * false and badgeCount becomes 0.
 */
package app.notification

import app.inbox.InboxItem
import com.lanvaza.model.Message
import com.lanvaza.model.SimpleUser

/**
 * @Description 将notification数据映射成Message结构。
 */
object NotificationMapper
{
    @JvmStatic
    fun toMessage(notification: app.inbox.InboxItem): Message
    {
        return Message().apply {
            _id = notification.id
            _userId = notification.userId

            val payload = notification.payload
            _projectId = payload?.project?._id
            /**
             * 消息内容的创建者
             */
            val simpleUser = SimpleUser()
            // When the payload has a creator, its id, name and avatar URL are used. Only when
            // there is no creator are avatarUrl and base64Avatar taken from the payload itself,
            // and then the user has no id or name.
            payload?.creator?.let {
                simpleUser._id = it._id
                simpleUser.name = it.name
                simpleUser.avatarUrl = it.avatarUrl
            } ?:let{
                simpleUser.avatarUrl = payload?.avatarUrl
                simpleUser.base64Avatar = payload?.base64Avatar
            }
            creator = simpleUser

            /**
             * 具体消息内容
             */
            this.title = payload?.summary
            content = payload?.content
            subtitle = payload?.title
            // The Android-specific objectType is used first, and the payload icon is used only
            // when that is null. The _objectId choice below compares against this value, so this
            // line must come before it.
            objectType = payload?.android?.objectType ?: payload?.icon

            /**
             * 应用的消息
             */
            appId = payload?.android?.appId
            appName = payload?.android?.appName
            identifier = payload?.android?.identifier
            applicantId = payload?.android?.applicantId
            applicantName = payload?.android?.applicantName
            todoTaskId = payload?.android?.todoTaskId

            /**
             * 对于组织的会议需要特殊处理，使用会议码作为对象id
             */
            _objectId = if(objectType == "organization.meeting") payload?.android?.meetingCode else payload?.android?._objectId

            /**
             * 消息的状态
             */
            isRead = notification.tags?.contains("read") ?: false
            // A null tag list counts as not mentioned, the same as a list without "mentionMe".
            isAted = notification.tags?.contains("mentionMe") ?: false
            // A missing badge count becomes 0, so badgeCount is never null after mapping.
            badgeCount = notification.badgeCount ?: 0
            updated = notification.updateTime
            boundToObjectUpdated = notification.boundToObjectTime

            latestActivityAction = payload?.actionName
            activityContent = payload?.activityContent
            // A full project (id, name, logo) is built from payload.project when it exists.
            // Otherwise a name-only project is built from projectName, and when both are absent
            // the project field is not set.
            payload?.project?.let {
                val project = Message.Project()
                project._id = it._id
                project.name = it.name
                project.logo = it.logo
                this.project = project
            }?:let{
                payload?.projectName?.let {
                    val project = Message.Project()
                    project.name = it
                    this.project = project
                }
            }
            payload?.organizationName?.let {
                val organization = Message.Organization()
                organization.name = it
                this.organization = organization
            }
            /**
             * 消息的跳转
             */
            payload?.actions?.let {
                // Only the first action supplies fallbackUrl and actionUrl. An empty or null
                // actions list leaves both unset.
                if (it.isNotEmpty()) {
                    fallbackUrl = it[0].fallbackUrl
                    actionUrl = it[0].actionUrl
                }
            }

            /**
             * 视图显示的处理
             */
            badgeType = notification.badgeType
            isLater = notification.tags?.contains("time:later") ?: false
            // This is true only for unread urge messages that are marked to show as a card; see
            // isTaskUrgeCard.
            isShowTaskUrgeCard = isTaskUrgeCard(notification)
            reminder = Message.Reminder(notification.snoozeStartTime, notification.snoozeUntilTime)
            threadTags = notification.threadTags
        }
    }

    /**
     * 获取是否为任务提醒消息
     * @param inboxItem inboxItem.
     * @return 是否为任务提醒消息.
     */
    private fun isTaskUrgeCard(inboxItem: InboxItem): Boolean{
        // The result is true only when the tags include all three of "urge", "card_show" and
        // "unread". Null tags, or any one tag missing, give false.
        val tags = inboxItem.tags
        if(tags != null){
            if(tags.contains("urge") && tags.contains("card_show") && tags.contains("unread")){
                return true
            }
        }
        return false
    }
}
