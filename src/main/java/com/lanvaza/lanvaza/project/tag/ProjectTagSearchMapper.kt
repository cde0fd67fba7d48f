/*
 * Used as an RxJava map function, it turns a tag search response into a pair of a copied tag list
 * and the next-page token.
 */
package com.lanvaza.lanvaza.project.tag

import com.lanvaza.model.ProjectTag
import com.lanvaza.model.response.ProjectTagResponse
import io.reactivex.functions.Function

object ProjectTagSearchMapper :
    Function<ProjectTagResponse, Pair<ArrayList<ProjectTag>, String>> {
    /**
     * Gives the same output shape as ProjectTagPageMapper, so search and page results can be
     * handled alike.
     */
    override fun apply(it: ProjectTagResponse) = toTagPage(it)

    private fun toTagPage(projectTagResponse: ProjectTagResponse) = Pair(
        ArrayList<ProjectTag>(projectTagResponse.result),
        projectTagResponse.nextPageToken
    )
}
