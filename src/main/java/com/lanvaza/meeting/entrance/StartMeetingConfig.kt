/*
 * Carries the start options as a Serializable intent extra; only organizationId must be given, and
 * every other field has a default.
 */
package com.lanvaza.meeting.entrance

import com.lanvaza.model.Member
import java.io.Serializable

data class StartMeetingConfig(
        val organizationId: String,
        val objectId: String? = null,
        val objectType: String? = null,
        val objectTitle: String? = null,
        val followers: ArrayList<Member> = arrayListOf()
) : Serializable
