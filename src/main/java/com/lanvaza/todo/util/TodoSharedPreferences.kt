package com.lanvaza.todo.util

import android.content.Context
import android.content.SharedPreferences

import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.lanvaza.todo.TodoFacade
import com.lanvaza.utils.SharedPrefProvider

import app.core.UserSession

import appcontext.AppContextHolder

object TodoSharedPreferences {
    private var KEY_TODO_CONFIG = "key_todo_config"
    private var only_me = "only_me"
    private var ONLY_NOTIFY_AT_USER = "only_notify_at_user" // App中是否仅接收@User的消息通知

    private val check_list_id = "check_list_id"
    private val show_done_items = "show_done_items"
    private val todo_sort = "todo_sort"

    private var gson = Gson()
    /**
     * Cache of parsed configs keyed by userOrgKey; entries are only added or replaced, and
     * saveTodoSettingConfig writes through to it.
     */
    private val todoConfigMap = HashMap<String, TodoConfig>()

    @JvmStatic
    val todoSettingConfig: TodoConfig
        get() {
            if (todoConfigMap[userOrgKey] == null) {
                val todoSettingConfigStr = getUserOrgSharedPreferences().getString(KEY_TODO_CONFIG, "")
                if (todoSettingConfigStr.isNullOrEmpty()) {
                    todoConfigMap[userOrgKey] = TodoConfig()
                } else {
                    try {
                        todoConfigMap[userOrgKey] = gson.fromJson(todoSettingConfigStr, TodoConfig::class.java)
                    } catch (e: JsonSyntaxException) {
                        todoConfigMap[userOrgKey] = TodoConfig()
                    }
                }
            }
            // Every branch above stores an entry for this key, so the lookup is expected to be
            // non-null here.
            return todoConfigMap[userOrgKey]!!
        }

    private val userOrgKey: String
        get() {
            val userId = UserSession().userId
            val currentOrgId = TodoFacade.dataProvider?.getCurrentOrgId()
            // For user 42 in org 7 this gives "42_7"; with no current org it gives just "42".
            val userOrgId = if (!currentOrgId.isNullOrEmpty()) "${userId}_$currentOrgId"
            else userId
            return userOrgId
        }

    @JvmStatic
    fun getUserOrgSharedPreferences(): SharedPreferences {
        val key = userOrgKey
        // The key doubles as the preferences file name, so each user and organization pair gets
        // its own private file.
        return AppContextHolder.getInstance().appContext.getSharedPreferences(key, Context.MODE_PRIVATE)
    }

    @JvmStatic
    fun loadCheckListIdFromSP(): Long {
        return getUserOrgSharedPreferences().getLong(check_list_id, -10005)
    }

    @JvmStatic
    fun loadShowDoneItemsFromSP(): Boolean {
        return getUserOrgSharedPreferences().getBoolean(show_done_items, true)
    }

    @JvmStatic
    fun loadSortFromSP(projectId: Long?): String {
        val key = if (projectId != null) "${todo_sort}_$projectId" else todo_sort
        return getUserOrgSharedPreferences().getString(key, null) ?: ""
    }

    @JvmStatic
    fun saveCheckListIdToSP(checkListId: Long) {
        // apply() updates the in-memory preferences at once and writes to disk in the background.
        getUserOrgSharedPreferences().edit().putLong(check_list_id, checkListId).apply()
    }

    @JvmStatic
    fun saveShowDoneItemsFromSP(showDone: Boolean) {
        getUserOrgSharedPreferences().edit().putBoolean(show_done_items, showDone).apply()
    }

    @JvmStatic
    fun saveSortToSP(projectId: Long?, sort: String) {
        val key = if (projectId != null) "${todo_sort}_$projectId" else todo_sort
        getUserOrgSharedPreferences().edit().putString(key, sort).apply()
    }

    @JvmStatic
    fun saveTodoSettingConfig(todoConfig: TodoConfig) {
        todoConfigMap.put(userOrgKey, todoConfig)
        getUserOrgSharedPreferences().edit().putString(KEY_TODO_CONFIG, gson.toJson(todoConfig)).apply()
    }

    fun loadOnlyMe(key: Long?): Boolean {
        val sharedPreferenceKey = if (key == null) only_me else "${only_me}_$key"
        // The default is true only for key -10001; any other key, and null, default to false.
        val defaultOnlyMe = key != null && key == -10001L
        return getUserOrgSharedPreferences().getBoolean(sharedPreferenceKey, defaultOnlyMe)
    }

    fun loadOnlyNotifyAtUser(): Boolean {
        // Defaults to true when never saved.
        return SharedPrefProvider.getUserSharedPref().getBoolean(ONLY_NOTIFY_AT_USER, true)
    }

    fun saveOnlyMe(key: Long?, onlyMe: Boolean) {
        val sharedPreferenceKey = if (key == null) only_me else "${only_me}_$key"
        getUserOrgSharedPreferences().edit().putBoolean(sharedPreferenceKey, onlyMe).apply()
    }

    fun saveOnlyNotifyAtUser(isNotifyAtUserOnly: Boolean) {
        SharedPrefProvider.getUserSharedPref().edit().putBoolean(ONLY_NOTIFY_AT_USER, isNotifyAtUserOnly).apply()
    }
}
