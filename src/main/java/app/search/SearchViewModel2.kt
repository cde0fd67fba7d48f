/*
 * Holds the search screen's shared state as LiveData: keyword, object type, order rule, order
 * method and search condition. It also turns a search request into a stream of result lists paired
 * with paging tokens. Callers write through the setters and observe through the read-only getters.
 * getMutableObjectTypeLiveData is the only getter that exposes a writable holder. searchByType
 * picks one SearchLogic call by object type, maps each response to a (list, token) pair, passes it
 * to maybeToViewState and moves delivery to the main thread.
 */
package app.search

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.lanvaza.domain.ObjectType
import com.lanvaza.maybeToViewState
import com.lanvaza.model.response.PagedResponse
import com.lanvaza.lanvaza.search.tql.OrderMethod
import com.lanvaza.lanvaza.search.tql.OrderRule
import com.lanvaza.lanvaza.search.tql.SearchCondition
import app.core.SearchLogic
import schedulers.SchedulerProvider

class SearchViewModel2 : ViewModel() {
    private val searchLogic = SearchLogic()
    /**
     * Read once when the view model is constructed, so a later change of
     * searchLogic.lastWorkspaceId does not update this val.
     */
    val organizationId: String = searchLogic.lastWorkspaceId
    private val objectTypeLiveData = MutableLiveData<ObjectType>()
    private val keywordLiveData = MutableLiveData<String>()
    private val orderRuleLiveData = MutableLiveData<OrderRule>()
    private val orderMethodLiveData = MutableLiveData<OrderMethod>()
    private val searchConditionLiveData = MutableLiveData<SearchCondition>()

    fun setKeyword(keyword: String) {
        // setValue must run on the main thread. Unlike the order and condition setters, this
        // setter and setObjectType notify observers even when the value is unchanged.
        keywordLiveData.value = keyword
    }

    fun getKeywordLiveData(): LiveData<String> {
        return keywordLiveData
    }

    fun getObjectTypeLiveData(): LiveData<ObjectType> = objectTypeLiveData

    fun setObjectType(objectType: ObjectType) {
        objectTypeLiveData.value = objectType
    }

    fun setOrderRule(rule: OrderRule) {
        // The equality check suppresses a redundant emission, so observers react only to a real
        // change of rule. The two setters below work the same way.
        if (orderRuleLiveData.value != rule) {
            orderRuleLiveData.value = rule
        }
    }

    fun setOrderMethod(method: OrderMethod) {
        if (orderMethodLiveData.value != method) {
            orderMethodLiveData.value = method
        }
    }

    fun setSearchCondition(searchCondition: SearchCondition) {
        if (searchConditionLiveData.value != searchCondition) {
            searchConditionLiveData.value = searchCondition
        }
    }

    fun getSearchConditionLiveData(): LiveData<SearchCondition> {
        return searchConditionLiveData
    }

    fun getOrderRuleLiveData(): LiveData<OrderRule> = orderRuleLiveData

    fun getOrderMethodLiveData(): LiveData<OrderMethod> = orderMethodLiveData

    /**
     * Exposes the writable holder. SearchTypeFragment only reads its value, comparing it before
     * calling setObjectType.
     */
    fun getMutableObjectTypeLiveData(): MutableLiveData<ObjectType> = objectTypeLiveData

    /**
     * All seven helpers do the same thing: they keep the page's result list and pair it with
     * nextPageToken for the following request.
     */
    private fun <T> projectsToPair(payload: PagedResponse<T>) = payload.result to payload.nextPageToken
    private fun <T> usersToPair(payload: PagedResponse<T>) = payload.result to payload.nextPageToken
    private fun <T> tasksToPair(payload: PagedResponse<T>) = payload.result to payload.nextPageToken
    private fun <T> filesToPair(payload: PagedResponse<T>) = payload.result to payload.nextPageToken
    private fun <T> foldersToPair(payload: PagedResponse<T>) = payload.result to payload.nextPageToken
    private fun <T> eventsToPair(payload: PagedResponse<T>) = payload.result to payload.nextPageToken
    private fun <T> postsToPair(payload: PagedResponse<T>) = payload.result to payload.nextPageToken
    /**
     * quickSearch yields a plain list, so the pair is completed with an empty string in place of a
     * server token. This keeps every branch in the same pair shape.
     */
    private fun <T> wrapResult(result: List<T>) = result to ""

    // Each branch yields (results, next page token); a search over all types has no paging
    fun searchByType(
            keyword: String,
            tql: String,
            objectType: ObjectType,
            nextPageToken: String?
    ) = when (objectType) {
            // Whichever branch runs, its result passes through maybeToViewState and the observeOn
            // call after the when, so downstream subscribers are called on the main thread.
            ObjectType.PROJECT -> searchLogic.searchProjects(tql, nextPageToken).map(this::projectsToPair)
            // Members are searched by the raw keyword and ignore tql. Tasks take both keyword and
            // tql, and every other typed branch takes only tql.
            ObjectType.USER -> searchLogic.searchMembers(keyword, nextPageToken).map(this::usersToPair)
            ObjectType.TASK -> searchLogic.searchTasks(keyword, tql, nextPageToken).map(this::tasksToPair)
            ObjectType.FILE -> searchLogic.searchWorks(tql, nextPageToken).map(this::filesToPair)
            ObjectType.FOLDER -> searchLogic.searchCollections(tql, nextPageToken).map(this::foldersToPair)
            ObjectType.EVENT -> searchLogic.searchEvents(tql, nextPageToken).map(this::eventsToPair)
            ObjectType.POST -> searchLogic.searchPosts(tql, nextPageToken).map(this::postsToPair)
            else -> searchLogic.quickSearch(keyword, tql).map(this::wrapResult)
        }.maybeToViewState().observeOn(SchedulerProvider.mainThread())
}
