/*
 * Stores the Gantt view mode in the user's SharedPreferences and publishes changes through a
 * BehaviorProcessor. The processor is seeded with the stored mode when the object initializes, so
 * new subscribers get the current mode right away. Saving writes to disk and then emits.
 */
package com.lanvaza.lanvaza.task.ganttchart

import android.annotation.SuppressLint
import android.content.SharedPreferences
import com.lanvaza.utils.SharedPrefProvider
import org.reactivestreams.Publisher
import io.reactivex.processors.BehaviorProcessor

object GanttViewModePreferenceStore {

    enum class ViewMode {
        DAY, WEEK, MONTH, UNKNOWN
    }

    private fun getPreferences(): SharedPreferences {
        return SharedPrefProvider.getUserSharedPref()
    }

    fun loadViewMode(): ViewMode {
        val defaultViewMode = ViewMode.DAY
        // DAY is used when nothing is stored. A stored name that does not match an enum constant
        // makes valueOf throw IllegalArgumentException.
        return ViewMode.valueOf(getPreferences().getString(PREF_KEY, defaultViewMode.name).toString())
    }

    private val viewModeProcessor = BehaviorProcessor.createDefault(loadViewMode())

    fun getViewModeStream(): Publisher<ViewMode> {
        return viewModeProcessor
    }

    @SuppressLint("ApplySharedPref")
    fun saveViewMode(viewMode: ViewMode) {
        // commit writes synchronously, so the preference is already on disk before subscribers see
        // the new mode.
        getPreferences().edit().putString(PREF_KEY, viewMode.name).commit()
        viewModeProcessor.onNext(viewMode)
    }

    private const val PREF_KEY = "KEY_GANTT_VIEW_STATE"
}
