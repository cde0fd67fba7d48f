/*
 * Tracks the members, teams and groups mentioned in an EditText and builds the mention payload
 * from them. A TextWatcher on the field fires a registered listener when newly inserted text
 * matches a pattern added with addPattern. Callers then add the picked entries with addMention,
 * and they accumulate in the shared collection. buildMentionData checks that collection against
 * the current text and returns a pruned copy, so call it once editing is done. showMentionHint
 * only records an analytics event for a picked mention.
 */
package activity

import app.common.Analytics
import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText
import com.lanvaza.model.Group
import com.lanvaza.model.Member
import com.lanvaza.model.MentionShowInfo
import com.lanvaza.model.Team
import com.lanvaza.model.response.UserCollectionData
import com.lanvaza.todo.R
import app.core.UserSettings
import java.util.regex.Pattern

class MentionInputController {

    private val editText: EditText
    /**
     * Every mention picked since the last clearMentions or setCollection; buildMentionData reads
     * it but never removes stale entries from its lists.
     */
    private var collection: UserCollectionData = UserCollectionData()
    /**
     * Pattern does not override equals, so adding the same regex twice creates two keys and keeps
     * both listeners.
     */
    private val patternListeners: MutableMap<Pattern, MentionListener> = HashMap()
    private val notifyHelper = UserSettings()
    /**
     * Optional; it is only consulted when the mention-all group is still in the text.
     */
    private var membersProvider: MembersProvider? = null

    private val watcher: TextWatcher = object : TextWatcher {

        // Snapshot of the whole text before each edit, compared by length afterwards to tell
        // insertions from deletions.
        private var previousText = ""

        override fun beforeTextChanged(s: CharSequence, i: Int, i1: Int, i2: Int) {
            previousText = s.toString()
        }

        override fun onTextChanged(s: CharSequence, i: Int, i1: Int, i2: Int) {}

        override fun afterTextChanged(s: Editable) {
            // Only react when text was added, and only for the first matching pattern
            if (s.toString().length > previousText.length) {
                // HashMap iteration order is unspecified, so when several patterns match, the
                // listener that fires does not follow the order of addPattern calls.
                patternListeners.forEach {
                    // The pattern is searched across the whole text, not just near the cursor, so
                    // an earlier match that is still present fires again on every later insertion.
                    val matcher = it.key.matcher(s)
                    if (matcher.find()) {
                        it.value.onPatternMatched()
                        return
                    }
                }
            }
        }

    }

    constructor(inputView: EditText) {
        this.editText = inputView
        // The watcher is registered here, so attach is only needed after unbind; calling it
        // otherwise registers the same watcher a second time.
        inputView.addTextChangedListener(watcher)
    }

    fun addPattern(regex: String, listener: MentionListener) {
        patternListeners[Pattern.compile(regex)] = listener
    }

    /**
     * An event is logged only when both labels resolve. For example, a team mention bound to
     * "task" tracks the team label with the comment-input page, while a member mention (label 0)
     * or an unknown bound type (-1) logs nothing.
     */
    fun showMentionHint(mentionShowInfo: MentionShowInfo, boundToObjectType: String) {
        val mentionLabel = resolveMentionLabel(mentionShowInfo)
        val boundTypeLabel = resolveBoundTypeLabel(boundToObjectType)
        if (mentionLabel > 0 && boundTypeLabel > 0) {
            Analytics.newEvent().putResource(R.string.a_eprop_page, boundTypeLabel).track(mentionLabel)
        }
    }

    /**
     * Anything that is neither a group nor a team returns 0. A group whose name equals the
     * localized mention-all string gets the select-all label.
     */
    private fun resolveMentionLabel(info: MentionShowInfo): Int {
        val mentionType = info.mentionType
        return when {
            "group" == mentionType -> {
                if (editText.context.getString(R.string.group_name_mention_all) == info.name) {
                    R.string.a_label_people_list_input_select_all
                } else {
                    R.string.a_label_people_list_input_select_group
                }
            }
            "team" == mentionType -> {
                R.string.a_label_people_list_input_select_team
            }
            else -> {
                0
            }
        }
    }

    private fun resolveBoundTypeLabel(boundType: String): Int {
        return when (boundType) {
            "post" -> {
                R.string.a_page_task_list_input
            }
            "task" -> {
                R.string.a_page_comment_input
            }
            "work" -> {
                R.string.a_page_work_new
            }
            "entry" -> {
                R.string.a_page_ELog_new
            }
            "event" -> {
                R.string.a_page_event_creating
            }
            else -> {
                -1
            }
        }
    }

    fun getCollection(): UserCollectionData {
        return collection
    }

    fun setCollection(collection: UserCollectionData) {
        this.collection = collection
    }

    /**
     * contains decides duplicates, so equality of the model classes matters here. Any other
     * MentionShowInfo type is ignored, yet the notify-only-mentioned flag is still refreshed from
     * UserSettings on every call.
     */
    fun addMention(mentionShowInfo: MentionShowInfo) {
        when (mentionShowInfo) {
            is Member -> {
                if (!this.collection.members.contains(mentionShowInfo)) {
                    this.collection.members.add(mentionShowInfo)
                }
            }
            is Team -> {
                if (!this.collection.teams.contains(mentionShowInfo)) {
                    this.collection.teams.add(mentionShowInfo)
                }
            }
            is Group -> {
                if (!this.collection.groups.contains(mentionShowInfo)) {
                    this.collection.groups.add(mentionShowInfo)
                }
            }
        }
        this.collection.setOnlyNotifyMentions(this.notifyHelper.isOnlyNotifyMentioned())
    }

    fun clearMentions() {
        this.collection.clear()
    }

    fun buildMentionData(): UserCollectionData {
        // With no editor text, the stored collection is returned as it is, unpruned.
        val text = this.editText.text ?: return this.collection

        // Works on copies so the stored collection keeps every picked mention; deleting a name and
        // retyping it restores that mention on the next build.
        val members = mutableListOf<Member>().apply { this@MentionInputController.collection.members?.let { addAll(it) } }
        val teams = mutableListOf<Team>().apply { this@MentionInputController.collection.teams?.let { addAll(it) } }
        val groups = mutableListOf<Group>().apply { this@MentionInputController.collection.groups?.let { addAll(it) } }

        // Reset on the stored collection and set again below only if the mention-all group is
        // still in the text; the returned data copies this value.
        this.collection.mentionAll = null

        if (members.isNotEmpty()) {
            val it = members.iterator()
            while (it.hasNext()) {
                // A mention survives only if "@" plus its name appears anywhere in the text; for
                // example, text "hi @Ann" with members Ann and Bob keeps Ann and drops Bob.
                if (!text.contains("@${it.next().name}")) {
                    it.remove()
                }
            }
        }

        if (teams.isNotEmpty()) {
            val it = teams.iterator()
            while (it.hasNext()) {
                if (!text.contains("@${it.next().name}")) {
                    it.remove()
                }
            }
        }

        if (groups.isNotEmpty()) {
            val it = groups.iterator()
            while (it.hasNext()) {
                val group = it.next()
                if(!text.contains("@${group.name}")) {
                    it.remove()
                } else if (this.editText.context.getString(R.string.group_name_mention_all) == group.name){
                    if (membersProvider != null) {
                        val memberList = membersProvider!!.getMembers() ?: listOf<Member>()
                        members.addAll(memberList.filter { m -> !members.contains(m) })
                    }
                }
                // The group with _id "-1" is turned into the mentionAll flag instead of being sent
                // as a group. Its name check repeats the one above, so a group already removed
                // there is never removed twice.
                if ("-1" == group._id && text.contains("@${group.name}")) {
                    it.remove()
                    this.collection.mentionAll = true
                }
            }
        }

        val data = UserCollectionData(members, teams, groups).also {
            it.setOnlyNotifyMentions(this.collection.isOnlyNotifyMentions)
            it.mentionAll = this.collection.mentionAll
        }

        return data
    }

    fun setMembersProvider(membersProvider: MembersProvider?) {
        this.membersProvider = membersProvider
    }

    /**
     * Detaches the watcher; pair it with attach to resume pattern detection.
     */
    fun unbind() {
        this.editText.removeTextChangedListener(this.watcher)
    }

    fun attach() {
        this.editText.addTextChangedListener(this.watcher)
    }

    interface MentionListener {

        fun onPatternMatched()
    }

    /**
     * getMembers may return null, which buildMentionData treats as no members.
     */
    interface MembersProvider {

        fun getMembers(): List<Member>?
    }
}
