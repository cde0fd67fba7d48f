package com.lanvaza.notifications.entity

import java.io.Serializable

/**
 * 推送规则
 */
data class PushRule(@field:com.google.gson.annotations.SerializedName("appId")
                    var appId: String,
                    @field:com.google.gson.annotations.SerializedName("name")
                    var name: String,
                    @field:com.google.gson.annotations.SerializedName("rule")
                    var rule: String,
                    @field:com.google.gson.annotations.SerializedName("badgeType")
                    var badgeType: String,
                    @field:com.google.gson.annotations.SerializedName("badgeTypeChoices")
                    var badgeTypeChoices: MutableList<String>,
                    @field:com.google.gson.annotations.SerializedName("tags")
                    var tags: MutableList<String>,
                    @field:com.google.gson.annotations.SerializedName("channels")
                    var channels: MutableList<String>,
                    @field:com.google.gson.annotations.SerializedName("channelChoices")
                    var channelChoices: MutableList<String>) : Serializable
