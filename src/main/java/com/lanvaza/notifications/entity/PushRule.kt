package com.lanvaza.notifications.entity

import java.io.Serializable

/**
 * 推送规则
 */
data class PushRule(@field:a4.c_2("appId")
                    var appId: String,
                    @field:a4.c_2("name")
                    var name: String,
                    @field:a4.c_2("rule")
                    var rule: String,
                    @field:a4.c_2("badgeType")
                    var badgeType: String,
                    @field:a4.c_2("badgeTypeChoices")
                    var badgeTypeChoices: MutableList<String>,
                    @field:a4.c_2("tags")
                    var tags: MutableList<String>,
                    @field:a4.c_2("channels")
                    var channels: MutableList<String>,
                    @field:a4.c_2("channelChoices")
                    var channelChoices: MutableList<String>) : Serializable
