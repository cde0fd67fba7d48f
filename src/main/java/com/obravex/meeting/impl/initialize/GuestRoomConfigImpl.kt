/*
 * Wraps the shared CommonConfig with a guest's optional userId and optional room info, and hands
 * them out through ConfigProvider; each getter returns the stored reference as given, so nulls
 * pass straight through.
 */
package com.obravex.meeting.impl.initialize

import com.alibaba.fastjson.JSONObject
import app.net.Requester

internal class GuestRoomConfigImpl(private val commonConfig: CommonConfig,
                                   val userId: String?,
                                   private val roomInfo: Requester?,
                                   private val roomInfoJson: JSONObject?): ConfigProvider {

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
