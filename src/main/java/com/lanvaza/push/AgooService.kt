/*
 * Receives Agoo push callbacks. Message payloads are handed to the notification dispatcher, while
 * errors and registration changes are only logged.
 */
package com.lanvaza.push

import android.content.Context
import android.content.Intent

import com.taobao.agoo.TaobaoBaseIntentService
import com.lanvaza.utils.LogUtils

import app.notification3.NotificationDispatcher

class AgooService : TaobaoBaseIntentService() {
    companion object {
        private const val TAG = "AgooService-TB"
    }

    override fun onError(context: Context?, errorId: String?) {
        LogUtils.debug(TAG, "onError: errorId = $errorId")
    }

    override fun onMessage(context: Context, intent: Intent?) {
        if (intent != null) {
            // Both extras may be null. The body is passed to the dispatcher as is, together with
            // the whole intent, so the dispatcher can read further extras.
            val messageId = intent.getStringExtra("id")
            val message = intent.getStringExtra("body")
            LogUtils.debug(TAG, "onMessage: messageId = $messageId")
            LogUtils.debug(TAG, "onMessage: message = $message")
            NotificationDispatcher.getInstance().onMessageReceived(context, message, intent)
        }
    }

    override fun onRegistered(context: Context?, registrationId: String?) {
        LogUtils.debug(TAG, "onRegistered: registrationId = $registrationId")
    }

    override fun onUnregistered(context: Context?, registrationId: String?) {
        LogUtils.debug(TAG, "onUnregistered: registrationId = $registrationId")
    }
}
