/*
 * Records per-key done flags as booleans in the app's shared preferences and reports whether a
 * group of keys is all done. A key counts as done once it has expired or its stored flag is true.
 * observeAllTasks sends the current result at once. It then registers a listener that recomputes
 * and resends the result whenever a changed preference key belongs to the group.
 */
package taskflag

import android.content.SharedPreferences
import androidx.collection.LruCache
import io.reactivex.functions.Consumer as ConsumerCallback
import com.lanvaza.utils.SharedPrefProvider
import java.util.UUID

object TaskFlagManager {
    private val prefs = SharedPrefProvider.getAppSharedPref()
    // Holds the registered listeners, keyed by a random id
    private val listeners = LruCache<String, SharedPreferences.OnSharedPreferenceChangeListener>(30)

    private fun isTaskDone(task: ExpirableKey): Boolean {
        return if (task.isExpired) true else prefs.getBoolean(task.key, false)
    }

    /**
     * The loop stops at the first unfinished key, so done is true only when every key is done;
     * changes to keys outside the group are ignored.
     */
    private fun onPreferenceChanged(tasks: Set<ExpirableKey>, observer: ConsumerCallback<Boolean>, prefs: SharedPreferences, key: String) {
        val keys = tasks.map { it.key }
        if (keys.contains(key)) {
            var done = true
            for (task in tasks) {
                done = isTaskDone(task)

                if (!done) {
                    break
                }
            }

            observer.accept(done)
        }
    }

    fun setTaskDone(task: ExpirableKey) {
        prefs.edit().putBoolean(task.key, true).apply()
    }

    /**
     * Called with no keys, this returns true.
     */
    fun allTasksDone(vararg tasks: ExpirableKey): Boolean {
        for (task in tasks) {
            if (!isTaskDone(task)) {
                return false
            }
        }
        return true
    }

    fun observeAllTasks(observer: ConsumerCallback<Boolean>, vararg tasks: ExpirableKey) {
        observeTasks(tasks.toSet(), observer)
    }

    /**
     * For an empty set, this emits true once, and the listener never matches a key.
     */
    private fun observeTasks(tasks: Set<ExpirableKey>, observer: ConsumerCallback<Boolean>) {
        var done = true
        for (task in tasks) {
            done = isTaskDone(task)
            if (!done) {
                break
            }
        }
        observer.accept(done)

        val listener = SharedPreferences.OnSharedPreferenceChangeListener { prefs, key ->
            onPreferenceChanged(tasks, observer, prefs, key)
        }
        listeners.put(UUID.randomUUID().toString(), listener)
        prefs.registerOnSharedPreferenceChangeListener(listener)
    }
}
