/*
 * Supplies one user's identity to UserInfoProvider callers together with the shared CommonConfig,
 * all as non-null strings fixed at construction. getDisplayName answers with memberUuid and
 * getMeetingId with meetingDomain, so callers receive those values under those names.
 */
package com.obravex.meeting.impl.initialize

internal class UserConfigImpl(private val commonConfig: CommonConfig,
                              private val userId: String,
                              private val memberUuid: String,
                              private val meetingToken: String,
                              private val meetingDomain: String,
                              private val clientAppId: String) : UserInfoProvider {
    override fun getUserId(): String {
        return this.userId
    }

    override fun getDisplayName(): String {
        return this.memberUuid
    }

    override fun getToken(): String {
        return this.meetingToken
    }

    override fun getMeetingId(): String {
        return this.meetingDomain
    }

    override fun getActions(): CommonConfig {
        return commonConfig
    }

}
