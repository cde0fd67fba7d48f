package com.lanvaza.account

import android.content.Context

/**
 * Lets the account screens ask the app which server region it talks to and switch it. The app
 * supplies the implementation through AccountPreference.serverSwitcher.
 */
interface ServerSwitcher {

    enum class Server {
        DOMESTIC,
        OVERSEAS
    }

    interface ServerSwitchedListener {
        fun onServerSwitched(server: Server)
    }

    fun getCurrentServer(): Server

    fun handleSwitchRequest(context: Context, target: Server, listener: ServerSwitchedListener)
}
