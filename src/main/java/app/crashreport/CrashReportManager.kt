/*
 * Sets up the crash reporter for the app. initCrashReporter builds a configuration that turns on
 * log dumps, main-thread ANR capture, all-thread dumps and deduplication, then enables the
 * reporter with this package's version name and registers its lifecycle callbacks; setUserNick2
 * can then tag reports with a user nickname.
 */
package app.crashreport

import android.app.Application
import android.content.Context
import app.image.AppConfig
import com.alibaba.motu.crashreporter.MotuCrashReporter
import com.alibaba.motu.crashreporter.ReporterConfigure

object CrashReportManager {
    private fun getAppVersionName(context: Context): String {
        // Looks up this app's own package with no flags, which is enough to fill basic fields such
        // as versionName.
        return context.packageManager.getPackageInfo(context.packageName, 0).versionName
    }

    fun onAppCreate(application: Application) {
    }

    fun initCrashReporter(appContext: Context) {
        //对bug reporter进行config
        val config = ReporterConfigure()
        // Debug logging follows AppConfig.isStaging(), so only staging builds print reporter logs.
        config.setEnableDebug(AppConfig.isStaging())//是否打印日志
        config.setEnableDumpSysLog(true)//是否dump syslog
        config.setEnableDumpRadioLog(true)// 是否dump radio log
        config.setEnableDumpEventsLog(true)// 是否dump events log
        config.setEnableCatchANRException(true)// 是否dump anr（ANR）
        config.setEnableANRMainThreadOnly(true)// 是否只dump mainthread anr
        config.setEnableDumpAllThread(true)// 是否dump all thread
        config.enableDeduplication = true// 是否需要去重
        val crashReporter = MotuCrashReporter.getInstance()
        crashReporter.enable(
            appContext,
            "<APP_KEY>@android",
            "<APP_KEY>",
            getAppVersionName(appContext),
            "default",
            null,
            config
        )
        crashReporter.registerLifeCallbacks(appContext)
    }

    fun setUserNick2(userNick: String?) {
        // A null nickname is ignored, so any nick set earlier stays in place.
        if (userNick != null) {
            val crashReporter = MotuCrashReporter.getInstance()
            crashReporter.setUserNick(userNick)
        }
    }
}
