/*
 * Holds the state of a full search screen and runs typed searches. The object type, keyword, order
 * rule, order method and search condition each sit in their own MutableLiveData, which the screen
 * observes. searchByType picks a SearchLogic call by object type and passes the page token
 * through. Mapper objects turn each response into a pair of items and next page token, which is
 * delivered on the main thread.
 */
package com.lanvaza.lanvaza.search

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.lanvaza.domain.ObjectType
import com.lanvaza.handle
import com.lanvaza.logic.SearchLogic
import com.lanvaza.model.Collection
import com.lanvaza.model.Event
import com.lanvaza.model.Member
import com.lanvaza.model.Post
import com.lanvaza.model.Project
import com.lanvaza.model.Task
import com.lanvaza.model.Work
import com.lanvaza.model.response.PagedResponse
import com.lanvaza.lanvaza.search.tql.OrderMethod
import com.lanvaza.lanvaza.search.tql.OrderRule
import com.lanvaza.lanvaza.search.tql.SearchCondition
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Function

class SearchViewModel: ViewModel() {

    private val searchLogic = SearchLogic()

    /**
     * Read once when the view model is built, so later changes through SearchLogic are not
     * reflected by getLastOrganizationId.
     */
    private val lastOrganizationId: String = searchLogic.getLastOrganizationId()

    private val objectTypeData: MutableLiveData<ObjectType> = MutableLiveData()

    /**
     * Hands out the writable LiveData itself, so its holder can set the type directly;
     * getObjectType is the read-only view of the same object.
     */
    fun getMutableObjectType() = objectTypeData

    fun getObjectType(): LiveData<ObjectType> = objectTypeData

    /**
     * Uses setValue, so it must be called on the main thread, and observers are notified even when
     * the type is unchanged.
     */
    fun setObjectType(objectType: ObjectType) {
        objectTypeData.value = objectType
    }

    fun getLastOrganizationId() = lastOrganizationId

    private val keywordData: MutableLiveData<String> = MutableLiveData()

    fun getKeyword(): LiveData<String> = keywordData

    fun setKeyword(keyword: String) {
        keywordData.value = keyword
    }

    private val orderRuleData: MutableLiveData<OrderRule> = MutableLiveData()

    fun getOrderRule(): LiveData<OrderRule> = orderRuleData

    fun setOrderRule(orderRule: OrderRule) {
        // LiveData dispatches every setValue, even of an equal value, so this check keeps
        // observers from re-running for a repeated rule. The order method and search condition
        // setters use the same guard.
        if (orderRuleData.value != orderRule) {
            orderRuleData.value = orderRule
        }
    }

    private val orderMethodData: MutableLiveData<OrderMethod> = MutableLiveData()

    fun getOrderMethod(): LiveData<OrderMethod> = orderMethodData

    fun setOrderMethod(orderMethod: OrderMethod) {
        if (orderMethodData.value != orderMethod) {
            orderMethodData.value = orderMethod
        }
    }

    private val searchConditionData: MutableLiveData<SearchCondition> = MutableLiveData()

    fun getSearchCondition(): LiveData<SearchCondition> = searchConditionData

    fun setSearchCondition(searchCondition: SearchCondition) {
        if (searchConditionData.value != searchCondition) {
            searchConditionData.value = searchCondition
        }
    }

    /**
     * The branches use keyword and tql differently: members use only the keyword, tasks and the
     * fallback use both, and the other types use only the TQL string. The fallback searchObjects
     * takes no page token.
     */
    fun searchByType(keyword: String, tql: String, objectType: ObjectType, pageToken: String?) = when (objectType) {
        // PROJECT has no observeOn of its own; its results reach the main thread through the
        // observeOn that follows handle().
        ObjectType.PROJECT -> searchLogic.searchProjects(tql, pageToken)
            .map(ProjectPageMapper)
        ObjectType.USER -> searchLogic.searchMembers(keyword, pageToken)
            .map(MemberPageMapper)
            .observeOn(AndroidSchedulers.mainThread())
        ObjectType.TASK -> searchLogic.searchTasks(keyword, tql, pageToken)
            .map(TaskPageMapper)
            .observeOn(AndroidSchedulers.mainThread())
        ObjectType.FILE -> searchLogic.searchWorks(tql, pageToken)
            .map(WorkPageMapper)
            .observeOn(AndroidSchedulers.mainThread())
        ObjectType.FOLDER -> searchLogic.searchCollections(tql, pageToken)
            .map(CollectionPageMapper)
            .observeOn(AndroidSchedulers.mainThread())
        ObjectType.EVENT -> searchLogic.searchEvents(tql, pageToken)
            .map(EventPageMapper)
            .observeOn(AndroidSchedulers.mainThread())
        ObjectType.POST -> searchLogic.searchPosts(tql, pageToken)
            .map(PostPageMapper)
            .observeOn(AndroidSchedulers.mainThread())
        else -> searchLogic.searchObjects(keyword, tql)
            .map(ObjectListMapper)
            .observeOn(AndroidSchedulers.mainThread())
    }.handle().observeOn(AndroidSchedulers.mainThread())

    /**
     * Unpacks a page of projects into (result, nextPageToken). The six mappers below do the same
     * for their own types, so every paged branch emits the same pair shape.
     */
    object ProjectPageMapper: Function<PagedResponse<Project>, Pair<List<Project>, String?>> {
        override fun apply(t: PagedResponse<Project>): Pair<List<Project>, String?> {
            val response = t
            return response.toProjectPair()
        }

        private fun PagedResponse<Project>.toProjectPair(): Pair<List<Project>, String?> {
            return Pair(result, nextPageToken)
        }
    }

    object MemberPageMapper: Function<PagedResponse<Member>, Pair<List<Member>, String?>> {
        override fun apply(t: PagedResponse<Member>): Pair<List<Member>, String?> {
            val response = t
            return response.toMemberPair()
        }

        private fun PagedResponse<Member>.toMemberPair(): Pair<List<Member>, String?> {
            return Pair(result, nextPageToken)
        }
    }

    object TaskPageMapper: Function<PagedResponse<Task>, Pair<List<Task>, String?>> {
        override fun apply(t: PagedResponse<Task>): Pair<List<Task>, String?> {
            val response = t
            return response.toTaskPair()
        }

        private fun PagedResponse<Task>.toTaskPair(): Pair<List<Task>, String?> {
            return Pair(result, nextPageToken)
        }
    }

    object WorkPageMapper: Function<PagedResponse<Work>, Pair<List<Work>, String?>> {
        override fun apply(t: PagedResponse<Work>): Pair<List<Work>, String?> {
            val response = t
            return response.toWorkPair()
        }

        private fun PagedResponse<Work>.toWorkPair(): Pair<List<Work>, String?> {
            return Pair(result, nextPageToken)
        }
    }

    object CollectionPageMapper: Function<PagedResponse<Collection>, Pair<List<Collection>, String?>> {
        override fun apply(t: PagedResponse<Collection>): Pair<List<Collection>, String?> {
            val response = t
            return response.toCollectionPair()
        }

        private fun PagedResponse<Collection>.toCollectionPair(): Pair<List<Collection>, String?> {
            return Pair(result, nextPageToken)
        }
    }

    object EventPageMapper: Function<PagedResponse<Event>, Pair<List<Event>, String?>> {
        override fun apply(t: PagedResponse<Event>): Pair<List<Event>, String?> {
            val response = t
            return response.toEventPair()
        }

        private fun PagedResponse<Event>.toEventPair(): Pair<List<Event>, String?> {
            return Pair(result, nextPageToken)
        }
    }

    object PostPageMapper: Function<PagedResponse<Post>, Pair<List<Post>, String?>> {
        override fun apply(t: PagedResponse<Post>): Pair<List<Post>, String?> {
            val response = t
            return response.toPostPair()
        }

        private fun PagedResponse<Post>.toPostPair(): Pair<List<Post>, String?> {
            return Pair(result, nextPageToken)
        }
    }

    /**
     * Wraps the fallback's plain list in the same pair shape, with an empty string in place of a
     * page token.
     */
    object ObjectListMapper: Function<List<Any>, Pair<List<Any>, String?>> {
        override fun apply(t: List<Any>): Pair<List<Any>, String?> {
            return t.toObjectPair()
        }

        private fun List<Any>.toObjectPair(): Pair<List<Any>, String?> {
            return Pair(this, "")
        }
    }
}
