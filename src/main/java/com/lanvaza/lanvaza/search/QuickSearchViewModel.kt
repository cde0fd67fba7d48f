/*
 * Runs quick searches for a keyword and keeps a search history, which SearchLogic stores as one
 * comma-separated string with the newest entry first.
 */
package com.lanvaza.lanvaza.search

import androidx.lifecycle.ViewModel
import com.lanvaza.handle
import com.lanvaza.logic.SearchLogic
import com.lanvaza.lanvaza.search.tql.TQLBuilder
import io.reactivex.android.schedulers.AndroidSchedulers

class QuickSearchViewModel: ViewModel() {
    private val searchLogic = SearchLogic()
    private val lastOrganizationId = searchLogic.getLastOrganizationId()

    fun getLastOrganizationId() = lastOrganizationId

    fun quickSearch(keyword: String) = searchLogic.quickSearch(keyword, TQLBuilder().keyword(keyword).build())
        .observeOn(AndroidSchedulers.mainThread())
        .handle()

    fun getSearchHistory() = searchLogic.getHistoryList()

    fun addSearchHistory(history: String) {
        val historyStr = searchLogic.getHistoryString()
        var builder = StringBuilder(historyStr)
        // Prefixing a comma lets the first entry match too: with stored "cat,dog," and history
        // "dog", ",cat,dog," contains ",dog,", so nothing is added.
        if (!",$historyStr".contains(",$history,")) {
            builder.insert(0, "$history,")
            searchLogic.setHistoryString(builder.toString())
        }
    }

    fun clearSearchHistory() {
        searchLogic.clearHistory()
    }
}
