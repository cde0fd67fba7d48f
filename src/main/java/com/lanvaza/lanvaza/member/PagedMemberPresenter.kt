package com.lanvaza.lanvaza.member

import app.core.MemberHelper
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import schedulers.SchedulerProvider

/**
 * Page-token paging for the member picker. The first page replaces the list (showGroupSection),
 * each later page is appended (showMemberSection). A subclass fetches the pages and stores the
 * response's next page token; an empty token means there are no more pages.
 */
abstract class PagedMemberPresenter(protected val view: MemberSectionView) {
    protected val helper = MemberHelper()
    protected val pageSize = 30

    private var pageToken: String? = null
    private var loading: Disposable? = null

    /** The page token of the next page, or null before the first page and after the last. */
    protected val query: String?
        get() = pageToken

    protected abstract fun fetchMembers(): Observable<List<Any>>

    protected abstract fun fetchFilteredMembers(): Observable<List<Any>>

    fun setQuery(nextPageToken: String?) {
        pageToken = nextPageToken
    }

    protected fun updatePageToken(nextPageToken: String?) {
        setQuery(nextPageToken)
    }

    /** True while another page can be loaded. */
    fun hasQuery(): Boolean = !pageToken.isNullOrEmpty()

    /** Loads the first page; a load still running is dropped. */
    fun loadMembers() {
        loading?.dispose()
        pageToken = null
        loading = fetchMembers()
            .observeOn(SchedulerProvider.mainThread())
            .doFinally { loading = null }
            .subscribe({ view.showGroupSection(it) }, { view.dismissProgressBar() })
    }

    /** Loads the next page, unless one is loading or there is none. */
    fun loadFilteredMembers() {
        if (loading != null || !hasQuery()) {
            return
        }
        loading = fetchFilteredMembers()
            .observeOn(SchedulerProvider.mainThread())
            .doFinally { loading = null }
            .subscribe({ view.showMemberSection(it) }, { view.dismissProgressBar() })
    }
}
