/*
 * Used as an RxJava map function, it unwraps a paged response of suspended projects into its
 * result list and drops the paging data.
 */
package com.lanvaza.lanvaza.project

import com.lanvaza.model.Project
import com.lanvaza.model.response.PagedResponse
import io.reactivex.functions.Function

object SuspendedProjectListMapper : Function<PagedResponse<Project>, List<Project>> {
    /**
     * apply delegates to apply1, which returns pagedResponse.result directly.
     */
    override fun apply(it: PagedResponse<Project>): List<Project> = apply1(it)
    private fun apply1(pagedResponse: PagedResponse<Project>): List<Project> {
        return pagedResponse.result
    }
}
