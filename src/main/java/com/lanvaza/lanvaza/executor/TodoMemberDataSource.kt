package com.lanvaza.lanvaza.executor

import com.lanvaza.domain.ObjectType
import com.lanvaza.model.Project
import com.lanvaza.todo.client.request.SearchMembersQuery
import com.lanvaza.todo.client.response.PagedResponse
import com.lanvaza.todo.logic.TodoLogic
import com.lanvaza.todo.model.TbUser

import io.reactivex.Single

/**
 * 待办模块成员选择器的数据源
 */
class TodoMemberDataSource : ExecutorDataSource() {
    private val todoLogic = TodoLogic();

    private fun List<TbUser>.toMemberList(): List<Any> {
        val result = mutableListOf<Any>()
        this.forEach {
            result.add(it.toMember())
        }
        return result;
    }

    /**
     * A response whose data is null yields an empty list instead of failing.
     */
    private fun PagedResponse<TbUser>.toMemberList(): List<Any> {
        val result = arrayListOf<Any>()
        data?.let {
            result.addAll(it.toMemberList())
        }
        return result
    }

    override fun fetchProjectMembers(
        projectId: String?,
        type: ObjectType,
        source: Project?,
        keyword: String?
    ): Single<List<Any>> {
        // Without a project id no request is made and the caller gets an empty list.
        if (projectId == null) {
            return Single.just(arrayListOf<Any>())
        }
        return todoLogic.memberRecommend(projectId).map {
            it.toMemberList()
        }
    }

    /**
     * Only keyword and pageToken are forwarded, alongside the fixed string "50"; searchRule, type
     * and allowTeamUnionProject are not used.
     */
    override fun searchMembers(
        searchRule: String?,
        type: ObjectType,
        memberIds: String?,
        keyword: String?,
        pageToken: String?,
        allowTeamUnionProject: Boolean
    ): Single<List<Any>> {
        // memberIds未实现
        return todoLogic.searchMembers(
            SearchMembersQuery(keyword, pageToken, null, "50", null, null, null, null)
        ).map {
            it.toMemberList()
        }
    }
}
