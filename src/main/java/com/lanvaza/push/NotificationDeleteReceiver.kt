/*
 * Dismisses a push message on the Agoo side when its notification is removed. The message is
 * identified by the id extra carried over from the original push intent.
 */
package com.lanvaza.push

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

import com.taobao.agoo.TaobaoRegister
import com.lanvaza.utils.LogUtils

class NotificationDeleteReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context?, intent: Intent?) {
        if (intent == null) return
        val tag = "AgooService-TB"
        LogUtils.debug(tag, intent.action)
        val notificationId = intent.getStringExtra("id")
        val action = intent.action
        // Null, empty or blank ids are skipped.
        if (notificationId?.isBlank() == false && action == "com.lanvaza.push.DELETE") {
            TaobaoRegister.dismissMessage(context, notificationId, "")
        }
    }

    companion object {
        @JvmStatic
        fun createIntent(context: Context, originIntent: Intent): Intent {
            // Only extras are copied, not the action, so the sender must set the delete action
            // itself or onReceive will ignore the intent.
            val intent = Intent(context, NotificationDeleteReceiver::class.java)
            intent.putExtras(originIntent)
            return intent
        }
    }
}
