package com.lanvaza.todo.client.request

import com.google.gson.annotations.SerializedName
import com.lanvaza.todo.model.TodoCheckList
import com.lanvaza.utils.DateUtils
import java.util.Date

data class GetTodoListQuery(
        @SerializedName("userId") var userId: String? = null,
        @SerializedName("orgId") var orgId: String? = null,
        @SerializedName("isDone") var isDone: Boolean? = null,
        @SerializedName("page") var page: Int? = null,
        @SerializedName("pageSize") var pageSize: Int? = null,
        @SerializedName("orderBy") var orderBy: String? = null,
        @SerializedName("orderDirection") var orderDirection: String? = null,
        @SerializedName("bizTags") var bizTags: List<String>? = listOf("todo" , "lanvaza_todo"),
        @SerializedName("isFavorite") var isFavorite: Boolean? = null,
        @SerializedName("planFinishDateEnd") var planFinishDateEnd: String? = null,
        @SerializedName("roleType") var roleType: String? = ROLE_TYPE_EXECUTOR,
        @SerializedName("checklistIds") var checklistIds: List<Long>? = null,
        @SerializedName("viewName") var viewName: String? = null,
        @SerializedName("subject") var subject: String? = null
) {
    fun checklist(checklistId: Long): GetTodoListQuery {
        this.checklistIds = listOf(checklistId)
        return this
    }

    fun favorite(): GetTodoListQuery {
        this.isFavorite = true
        return this
    }

    fun finished(finished: Boolean): GetTodoListQuery {
        this.isDone = finished
        return this
    }

    fun page(page: Int): GetTodoListQuery {
        this.page = page
        return this
    }

    fun pageSize(pageSize: Int): GetTodoListQuery {
        this.pageSize = pageSize
        return this
    }

    fun projectTaskOnly(): GetTodoListQuery {
        this.bizTags = listOf("lanvaza_todo")
        return this
    }

    /**
     * Only the three known role strings are kept. Any other value, including null, clears the role
     * filter; for example, "owner" gives null.
     */
    fun roleType(roleType: String?): GetTodoListQuery {
        this.roleType = when (roleType) {
            ROLE_TYPE_EXECUTOR -> ROLE_TYPE_EXECUTOR
            ROLE_TYPE_CREATOR -> ROLE_TYPE_CREATOR
            ROLE_TYPE_PARTICIPANT -> ROLE_TYPE_PARTICIPANT
            else -> null
        }
        return this
    }

    /**
     * Order matters here. sort sets pageSize to 20 and the direction to desc, and setOnlyMe(false)
     * clears roleType, so a pageSize or role set before search is lost.
     */
    fun search(keyword: String): GetTodoListQuery{
        this.subject = keyword
        this.sort(ORDER_BY_CREATE)
        this.setOnlyMe(false)
        return this
    }

    fun setOnlyMe(onlyMe: Boolean): GetTodoListQuery {
        // ROLE_TYPE_All is null, so passing false sends null to roleType and clears the filter.
        if (onlyMe) roleType(ROLE_TYPE_EXECUTOR) else roleType(ROLE_TYPE_All)
        return this
    }

    fun sort(sortType: String): GetTodoListQuery {
        this.orderBy = sortType
        // Any unrecognized sortType falls to the else branch and is treated like custom ordering:
        // a page size of 200, ascending. orderBy still keeps the raw value.
        when(sortType) {
            ORDER_BY_RECOMMEND -> { this.pageSize = PAGING_SIZE; this.orderDirection = null }
            ORDER_BY_MODIFIED -> { this.pageSize = PAGING_SIZE; this.orderDirection = ORDER_DIRECTION_DESC }
            ORDER_BY_CREATE -> { this.pageSize = PAGING_SIZE; this.orderDirection = ORDER_DIRECTION_DESC }
            ORDER_BY_DUE_DATE -> { this.pageSize = PAGING_SIZE; this.orderDirection = ORDER_DIRECTION_ASC }
            ORDER_BY_CUSTOMIZED -> { this.pageSize = CUSTOM_SIZE; this.orderDirection = ORDER_DIRECTION_ASC}
            else -> { this.pageSize = CUSTOM_SIZE; this.orderDirection = ORDER_DIRECTION_ASC}
        }
        return this
    }

    fun today(): GetTodoListQuery {
        // The end bound is the start of the day after the current date, as computed by DateUtils,
        // and it is formatted as a string.
        this.planFinishDateEnd = DateUtils.formatIsoDate(DateUtils.startOfDay(DateUtils.addDays(Date(), 1)))
        return this
    }

    fun todoTaskOnly(projectEnabled: Boolean): GetTodoListQuery {
        // When projectEnabled is false, bizTags is left as it was, which by default is both tags.
        if (projectEnabled) this.bizTags = listOf("todo")
        return this
    }

    fun viewName(name: String): GetTodoListQuery {
        this.viewName = name
        return this
    }

    companion object {
        const val PAGING_SIZE = 20
        const val CUSTOM_SIZE = 200
        val ROLE_TYPE_All: String? = null
        const val ROLE_TYPE_CREATOR = "creator"
        const val ROLE_TYPE_EXECUTOR = "executor"
        const val ROLE_TYPE_PARTICIPANT = "participant"
        val ORDER_BY_RECOMMEND = "recommend"
        val ORDER_BY_CUSTOMIZED = "custom"
        val ORDER_BY_DUE_DATE = "plan_finish_date"
        val ORDER_BY_MODIFIED = "task_modified"
        val ORDER_BY_CREATE = "task_create"
        val ORDER_DIRECTION_DESC = "desc"
        val ORDER_DIRECTION_ASC = "asc"

        val CUSTOM_ORDER_TYPE_ORG = "customOrgTodoView"
        private val MAX_PAGE_IN_CUSTOM_ORDER = 3

        /**
         * A null id and -10005 give the plain query, while -10004, -10002 and -10001 add favorite,
         * today and projectTaskOnly in turn. Any other id filters by that checklist. userID fills
         * userId, which is the first constructor parameter.
         */
        fun basicQuery(checklist: TodoCheckList, userID: String): GetTodoListQuery {
            return when {
                checklist.id == null  -> GetTodoListQuery(userID)
                checklist.id == -10005L -> GetTodoListQuery(userID)
                checklist.id == -10004L -> GetTodoListQuery(userID).favorite()
                checklist.id == -10002L -> GetTodoListQuery(userID).today()
                checklist.id == -10001L -> GetTodoListQuery(userID).projectTaskOnly()
                else -> GetTodoListQuery(userID).checklist(checklist.id!!)
            }
        }
    }
}
