/*
 * Holds a search filter as full Member and Project objects, plus a TextRange that chooses where
 * text is matched. getTQLSearchCondtion turns it into a TQLSearchCondition that carries only each
 * entry's _id, and the delete methods remove entries by _id before that conversion.
 */
package com.lanvaza.lanvaza.search.tql

import com.lanvaza.model.Member
import com.lanvaza.model.Project

import java.io.Serializable

data class SearchCondition(var textRange : TextRange = TextRange(),
                           var followerList : List<Member> = listOf(),
                           var executorList : List<Member> = listOf(),
                           var creatorList : List<Member> = listOf(),
                           var projectList : List<Project> = listOf()) : Serializable {

    /**
     * The lists are mapped to their _id values in the same order. The TextRange object itself is
     * shared, so later flag changes on it show in the result, but later list changes here do not.
     */
    fun getTQLSearchCondtion() : TQLSearchCondition {
        return TQLSearchCondition(textRange,
                                  followerList.map { it._id },
                                  executorList.map { it._id },
                                  creatorList.map { it._id },
                                  projectList.map { it._id })
    }

    /**
     * A new list is built instead of editing in place. Every entry with a matching _id is dropped,
     * duplicates included, and a member that is not present leaves the contents as they were.
     */
    fun deleteFollower(delMember: Member) {
        val filterList = ArrayList<Member>()
        for (m in followerList) {
            if (m._id != delMember._id) {
                filterList.add(m)
            }
        }
        followerList = filterList
    }

    fun deleteExecutor(delMember: Member) {
        val filterList = ArrayList<Member>()
        for (m in executorList) {
            if (m._id != delMember._id) {
                filterList.add(m)
            }
        }
        executorList = filterList
    }

    fun deleteCreator(delMember: Member) {
        val filterList = ArrayList<Member>()
        for (m in creatorList) {
            if (m._id != delMember._id) {
                filterList.add(m)
            }
        }
        creatorList = filterList
    }

    fun deleteProject(delProject: Project) {
        val filterList = ArrayList<Project>()
        for (m in projectList) {
            if (m._id != delProject._id) {
                filterList.add(m)
            }
        }
        projectList = filterList
    }
}
