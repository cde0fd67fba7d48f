/*
 * Holds a list of members and whether the current user is a participant.
 */
package app.model.common

import com.lanvaza.model.Member

data class MentionData(val members: List<Member>, val yourSelfAreParticipant: Boolean)
