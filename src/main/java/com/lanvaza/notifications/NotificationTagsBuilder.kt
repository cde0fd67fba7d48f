/*
 * Builds a comma-separated notification tag string through chained calls, each appending fixed or
 * given tags in call order, with duplicates kept.
 */
package com.lanvaza.notifications

class NotificationTagsBuilder {

    var tags = ""
        private set

    private fun appendTag(tag: String) {
        // The first tag goes in without a leading comma: markPrivate().addReadTag(false) yields
        // "private,unread".
        tags = if (tags.isNotBlank()) "$tags,$tag" else "$tags$tag"
    }

    fun markPrivate(): NotificationTagsBuilder = apply { appendTag("private") }

    fun addThreadTags(threadTags: List<String>): NotificationTagsBuilder = apply {
        threadTags.forEach(this::appendTag)
    }

    /**
     * Appends three tags in one call as a single comma-joined piece.
     */
    fun markUnreadUrgent(): NotificationTagsBuilder = apply { appendTag("unread,urge,card_show") }

    fun markMentionMeEver(): NotificationTagsBuilder = apply { appendTag("mentionMeEver") }

    fun markNormal(): NotificationTagsBuilder = apply { appendTag("normal") }

    fun addTimeTag(now: Boolean): NotificationTagsBuilder = apply {
        appendTag(if (now) "time:now" else "time:later")
    }

    fun addReadTag(read: Boolean): NotificationTagsBuilder = apply {
        appendTag(if (read) "read" else "unread")
    }
}
