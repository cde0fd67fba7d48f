/*
 * Holds the search screen's state. The workspace id is read once, when the view model is created.
 * History is kept by `SearchLogic` as one comma-separated string, and quick searches are exposed
 * as view-state streams.
 */
package app.search

import androidx.lifecycle.ViewModel
import app.core.SearchLogic
import app.util.ViewState
import com.lanvaza.maybeToViewState
import io.reactivex.Flowable
import schedulers.SchedulerProvider
import search.TqlQueryBuilder

class SearchViewModel : ViewModel() {
    private val searchLogic = SearchLogic()
    private val accountId = searchLogic.getLastWorkspaceId()

    fun clearHistory() {
        searchLogic.clearSearchHistory()
    }

    fun getAccountId() = accountId

    fun getHistory() = searchLogic.getSearchHistoryList()

    fun addHistory(history: String) {
        // Each entry is stored followed by a comma. A comma is prefixed so the first entry also
        // matches: with stored "a,b,", adding "b" checks ",a,b," for ",b," and skips it. New
        // entries go to the front.
        val stringBuilder = StringBuilder(searchLogic.getSearchHistory())
        if (!",$stringBuilder".contains(",$history,")) {
            stringBuilder.insert(0, "$history,")
            searchLogic.saveSearchHistory(stringBuilder.toString())
        }
    }

    fun quickSearch(keyword: String): Flowable<ViewState<List<Any>>> {
        val publisher = searchLogic.quickSearch(keyword, TqlQueryBuilder().setKeyword(keyword).build())
                .observeOn(SchedulerProvider.mainThread())
        return publisher.maybeToViewState()
    }
}
