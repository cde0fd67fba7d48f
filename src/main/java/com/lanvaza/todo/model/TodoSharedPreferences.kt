package com.lanvaza.todo.model

import android.content.Context
import android.content.SharedPreferences
import com.lanvaza.app.AppWrapper
import app.core.UserSession
import com.lanvaza.todo.TodoFacade

object TodoSharedPreferences {

    private val todo_sort = "todo_sort"
    private val show_done_items = "show_done_items"

    // Preferences are scoped per user, and per organization when one is selected
    @JvmStatic
    fun getUserOrgSharedPreferences(): SharedPreferences {
        val userSessionName = UserSession().userId
        val orgId = TodoFacade.dataProvider?.getCurrentOrgId()
        // The file name is userId_orgId when an org id is present, else userId alone; user u1 with
        // org 7 uses u1_7.
        return AppWrapper.getInstance().context.getSharedPreferences(
            if (!orgId.isNullOrEmpty()) "${userSessionName}_$orgId" else userSessionName, Context.MODE_PRIVATE)
    }

    @JvmStatic
    fun loadSortFromSP(): String {
        // A sort that was never saved comes back as an empty string, not null.
        return getUserOrgSharedPreferences().getString(todo_sort, null)?:""
    }

    @JvmStatic
    fun saveSortToSP(sort: String) {
        // apply queues the write in the background rather than blocking the caller.
        getUserOrgSharedPreferences().edit().putString(todo_sort, sort).apply()
    }

    @JvmStatic
    fun loadShowDoneItemsFromSP(): Boolean {
        // Returns false until a value has been saved for this user and organization.
        return getUserOrgSharedPreferences().getBoolean(show_done_items, false)
    }

    @JvmStatic
    fun saveShowDoneItemsFromSP(showDone: Boolean) {
        getUserOrgSharedPreferences().edit().putBoolean(show_done_items, showDone).apply()
    }
}
