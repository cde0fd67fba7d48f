/*
 * Tracks onboarding tasks as boolean flags in shared preferences and lets callers read or watch
 * whether a set of tasks is all done. Observers get the current state at once, then a fresh result
 * whenever one of their tasks' keys changes.
 */
package com.lanvaza.util.onboarding

import android.content.SharedPreferences
import androidx.collection.LruCache
import com.lanvaza.utils.SharedPrefProvider
import io.reactivex.functions.Consumer
import java.util.UUID

object OnBoardingTaskManager {

    private val prefs: SharedPreferences = SharedPrefProvider.getPreferences()

    /**
     * Holds the registered listeners so they stay referenced
     */
    private val listenerCache = LruCache<String, SharedPreferences.OnSharedPreferenceChangeListener>(30)

    private fun isTaskDone(task: OnBoardingTask): Boolean =
        if (task.alwaysDone) true else prefs.getBoolean(task.key, false)

    private fun observeAll(tasks: Set<OnBoardingTask>, observer: Consumer<Boolean>) {
        // Call observer once so it gets updated when observing the task
        observer.accept(
            if (tasks.isEmpty()) true else tasks.all(::isTaskDone)
        )

        val listener = TaskStateListener(tasks, observer)
        listenerCache.put(UUID.randomUUID().toString(), listener)
        prefs.registerOnSharedPreferenceChangeListener(listener)
    }

    fun markDone(task: OnBoardingTask) {
        // apply() writes asynchronously, and registered listeners then fire for this key.
        prefs.edit().putBoolean(task.key, true).apply()
    }

    /**
     * With no tasks this is true, as all() is on an empty array.
     */
    fun allDone(vararg tasks: OnBoardingTask): Boolean =
        tasks.all(::isTaskDone)

    fun observeAllDone(observer: Consumer<Boolean>, vararg tasks: OnBoardingTask) =
        observeAll(tasks.toSet(), observer)

    private class TaskStateListener(
        private val tasks: Set<OnBoardingTask>,
        private val observer: Consumer<Boolean>
    ) : SharedPreferences.OnSharedPreferenceChangeListener {
        override fun onSharedPreferenceChanged(sharedPreferences: SharedPreferences, key: String?) {
            val allKeys = tasks.map { it.key }
            // Changes to other keys are ignored; a matching key re-checks every task in the set.
            if (allKeys.contains(key)) {
                observer.accept(
                    if (tasks.isEmpty()) true else tasks.all(::isTaskDone)
                )
            }
        }
    }
}
