/*
 * Builds a comma-separated tag filter through chained calls. Each call appends its tags in call
 * order, and nothing is removed or de-duplicated.
 */
package app.filter

class TagFilterBuilder {

    private var tags = ""

    /**
     * A comma is added only when tags already holds text, e.g. withPrivate() then withRead(false)
     * gives "private,unread".
     */
    private fun append(it: String) {
        if (tags.isNotBlank()) tags += ","
        tags += it
    }

    fun withPrivate(): TagFilterBuilder {
        append("private")
        return this
    }

    /**
     * An empty list leaves the string unchanged.
     */
    fun withThreadTags(threadTags: List<String>): TagFilterBuilder {
        for (item in threadTags) {
            append(item)
        }
        return this
    }

    fun withUnreadUrgeCard(): TagFilterBuilder {
        append("unread,urge,card_show")
        return this
    }

    fun withMentionMe(): TagFilterBuilder {
        append("mentionMeEver")
        return this
    }

    fun withNormal(): TagFilterBuilder {
        append("normal")
        return this
    }

    fun withTime(now: Boolean): TagFilterBuilder {
        val tag = if (now) {
            "time:now"
        } else {
            "time:later"
        }
        append(tag)
        return this
    }

    fun withRead(read: Boolean): TagFilterBuilder {
        val tag = if (read) {
            "read"
        } else {
            "unread"
        }
        append(tag)
        return this
    }

    fun getTags(): String = tags
}
