package com.lanvaza.lanvaza.executor

import com.lanvaza.domain.ObjectType
import com.lanvaza.model.Project
import com.lanvaza.todo.client.request.SearchMembersQuery
import com.lanvaza.todo.client.response.PagedResponse
import com.lanvaza.todo.logic.TodoLogic
import com.lanvaza.todo.model.TbUser

import io.reactivex.Single

/**
 * 执行者
 */
class TodoExecutorAssignPresenter : BaseExecutorAssignPresenter() {

    private val todoLogic = TodoLogic()

    private fun toMemberList(result: List<TbUser>): List<Any> {
        val members = mutableListOf<Any>()
        result.forEach { members.add(it.toMember()) }
        return members
    }

    private fun pagedToMemberList(pagedResponse: PagedResponse<TbUser>): List<Any> {
        return mutableListOf<Any>().apply {
            // A page whose data is null gives an empty list rather than an error.
            pagedResponse.data?.map { it.toMember() }?.let { addAll(it) }
        }
    }

    override fun fetchExecutors(id: String?, objectType: ObjectType?, project: Project?, extra: String?): Single<List<Any>> {
        return if (id == null) {
            // Without an id no request is made, and an empty list is emitted at once.
            Single.just(arrayListOf<Any>())
        } else {
            todoLogic.memberRecommend(id).map {
                toMemberList(it)
            }
        }
    }

    override fun fetchExecutorsWithFilter( id: String?, objectType: ObjectType?, parentId: String?, keyword: String?, projectId: String?, flag: Boolean): Single<List<Any>> {
        // Only keyword and projectId reach the query, while id, objectType, parentId and flag are
        // not used.
        return todoLogic.searchMembers(SearchMembersQuery(keyword, projectId, null, "50", null, null, null, null)).map {
            pagedToMemberList(it)
        }
    }

}
