/*
 * Holds a room's CommonConfig together with its room uuid, timestamp and auto-start flag; as a
 * ConfigProvider it hands back the shared config and the optional room info objects, returning
 * nulls unchanged.
 */
package com.obravex.meeting.impl.initialize

import com.alibaba.fastjson.JSONObject
import app.net.Requester

internal class RoomConfigImpl(private val commonConfig: CommonConfig,
                              val roomUuid: String,
                              private val timestampS: Long,
                              private val autoStart: Boolean,
                              private val roomInfo: Requester?,
                              private val roomInfoJson: JSONObject?):ConfigProvider {
    override fun getConfig(): Requester? {
        return roomInfo
    }

    override fun getConfigJson(): JSONObject? {
        return roomInfoJson
    }

    override fun getActions(): CommonConfig {
        return commonConfig
    }
}
