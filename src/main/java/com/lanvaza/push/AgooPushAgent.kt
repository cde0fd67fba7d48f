/*
 * Sets up push delivery on the device. init configures the ACCS client and Agoo registration,
 * sends incoming messages to AgooService, and then registers at most one vendor channel. A shared
 * lazy singleton holds a flag so a successful init is not repeated. bind reports the device token
 * to the user session, both the cached token and the one from a fresh bind, and unbind releases
 * the Agoo binding.
 */
package com.lanvaza.push

import android.app.Application
import android.content.Context
import android.content.pm.PackageManager

import com.taobao.accs.ACCSClient
import com.taobao.accs.AccsClientConfig
import com.taobao.accs.AccsException
import com.taobao.accs.client.GlobalClientInfo
import com.taobao.agoo.IRegister
import com.taobao.agoo.TaobaoRegister

import app.core.UserSession

import app.common.DeviceBrand

import fcm.FcmPushInitializer
import huawei.HuaweiPushInitializer
import xiaomi.XiaomiPushInitializer

import java.util.concurrent.atomic.AtomicBoolean

import org.android.agoo.common.Config

class AgooPushAgent private constructor() {
    companion object {
        @JvmStatic
        val instance: AgooPushAgent by lazy { AgooPushAgent() }
    }

    /**
     * Set only after every init step succeeds. An init that ends in AccsException or
     * NameNotFoundException leaves it false, so a later call tries again.
     */
    private var registered = AtomicBoolean(false)

    fun init(application: Application) {
        if (registered.get()) return

        try {
            TaobaoRegister.setEnv(application, 0)
            TaobaoRegister.setAgooMsgReceiveService(AgooService::class.java.name)
            val config = AccsClientConfig.Builder()
                    .setAppKey("YOUR_TAOBAO_APP_KEY")
                    .setConfigEnv(0)
                    .setTag("default")
                    .setAppSecret("YOUR_TAOBAO_APP_SECRET")
                    .setInappHost("openacs.m.taobao.com")
                    .setInappPubKey(11)
                    .setChannelHost("openjmacs.m.taobao.com")
                    .setChannelPubKey(11)
                    .build()
            ACCSClient.init(application, config)
            // Messages for the "default" tag, the same tag given to the config and to register, go
            // to a receiver that does nothing.
            GlobalClientInfo.getInstance(application).setAppReceiver("default", NoOpAppReceiver())
            TaobaoRegister.register(application, "default", "YOUR_TAOBAO_APP_KEY", "YOUR_TAOBAO_APP_SECRET", null, DummyAgooRegister())

            //华为
            if (DeviceBrand.isHuawei()) {
                HuaweiPushInitializer.register(application)
            }
            //小米
            else if (DeviceBrand.isXiaomi() && "YOUR_XIAOMI_APP_ID".isNotBlank() && "YOUR_XIAOMI_APP_KEY".isNotBlank()) {
                XiaomiPushInitializer.register(application, "YOUR_XIAOMI_APP_ID", "YOUR_XIAOMI_APP_KEY")
            }
            //Google FCM
            else if ("YOUR_FCM_SENDER_ID".isNotBlank() && "YOUR_FCM_APP_ID".isNotBlank()) {
                FcmPushInitializer.register(application, "YOUR_FCM_SENDER_ID", "YOUR_FCM_APP_ID")
            }
            registered.set(true)
        } catch (e: AccsException) {
            e.printStackTrace()
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
        }
    }

    fun bind(context: Context) {
        // A token already stored locally is reported at once, without waiting for the bind
        // callback. The callback reports its token again, so the session may receive it twice.
        val deviceToken = Config.getDeviceToken(context)
        if (deviceToken != null) {
            UserSession().registerPushClient(deviceToken, "accs").subscribe()
        }
        // Bind failures are ignored here.
        TaobaoRegister.bindAgoo(context, object : IRegister() {
            override fun onSuccess(deviceToken: String) {
                UserSession().registerPushClient(deviceToken, "accs").subscribe()
            }
            override fun onFailure(s: String, s1: String) {

            }
        })
    }

    fun unbind(context: Context) {
        TaobaoRegister.unbindAgoo(context, object : IRegister() {
            override fun onSuccess(token: String) {

            }
            override fun onFailure(s: String, s1: String) {

            }
        })
    }
}
