/*
 * Builds a TQL query string for one object type from a text range and lists of member and project
 * IDs. getTQLString decides which filters apply to that type and asks the private helpers for each
 * piece. It then joins the pieces, with the text condition first and each list filter after it as
 * an " AND (...)" clause.
 */
package com.lanvaza.lanvaza.search.tql

import com.lanvaza.domain.ObjectType

import java.io.Serializable

data class TQLSearchCondition(var textRange: TextRange = TextRange(),
                              var followerList: List<String> = listOf(),
                              var executorList: List<String> = listOf(),
                              var creatorList: List<String> = listOf(),
                              var projectList: List<String> = listOf()) : Serializable {

    fun getTQLString(text: String, objectType: ObjectType): String {
        // A quote in the text is doubled, as in SQL, so that the text stays inside its quoted literal.
        val quotedText = text.replace("'", "''")
        return when (objectType) {
            // UNDEFINED and USER use only the text, matched over every field, and give an empty
            // string when the text is empty.
            ObjectType.UNDEFINED, ObjectType.USER -> if (text.isNotEmpty()) "text ~ '$quotedText'" else ""
            else -> {
                val textRangeCondString = getTextRangeString(quotedText, objectType)
                // Each when yields an empty string for types that the filter does not apply to, so
                // the concatenation below simply leaves that filter out.
                val contributionFollowerCondString: String? = when (objectType) {
                    ObjectType.TASK, ObjectType.PROJECT, ObjectType.FILE,
                    ObjectType.EVENT, ObjectType.POST -> getMemberListString("involveMembers", followerList)
                    else -> ""
                }
                val contributionCreatorCondString: String? = when (objectType) {
                    ObjectType.TASK, ObjectType.PROJECT, ObjectType.FILE,
                    ObjectType.EVENT, ObjectType.POST -> getMemberListString("creatorId", creatorList)
                    ObjectType.FOLDER -> getMemberListString("creatorId", creatorList)
                    else -> ""
                }
                val contributionExecutorCondString: String? = when (objectType) {
                    ObjectType.TASK -> getMemberListString("executorId", executorList)
                    else -> ""
                }
                val contributionProjectCondString: String? = when (objectType) {
                    ObjectType.TASK, ObjectType.FILE,
                    ObjectType.EVENT, ObjectType.POST,
                    ObjectType.FOLDER -> getProjectListString("projectId", projectList)
                    else -> ""
                }
                val filterCondString = "" + contributionFollowerCondString +
                        contributionCreatorCondString +
                        contributionExecutorCondString +
                        contributionProjectCondString
                // Without a text condition, the first " AND " is stripped so the query does not
                // start with an operator. For example, followers [a,b] on a TASK with empty text
                // and a full range give "(involveMembers = a OR involveMembers = b)".
                if (textRangeCondString.isEmpty()) filterCondString.removePrefix(" AND ")
                else textRangeCondString + filterCondString
            }
        }
    }

    private fun getTextRangeString(text: String, objectType: ObjectType): String {
        // A full range, or any FOLDER or PROJECT whatever its flags, matches the generic text
        // field. Only this branch turns empty text into an empty condition.
        if (textRange.isAll() || (objectType == ObjectType.FOLDER || objectType == ObjectType.PROJECT)) {
            return if (text.isEmpty()) ""
            else "text ~ '" + text + "'"
        }

        // res starts as a single space, so res == " " shows that no clause has been added yet and
        // no " OR " is needed. For example, with title off, content and activity on, text x and
        // type FILE, the result is "( skitchContent ~ 'x' OR activityContent ~ 'x')".
        var res = " "
        var contentField = "content"
        if (objectType == ObjectType.FILE) {
            contentField = "skitchContent"
        }

        if (textRange.isTitle) {
            res = " title ~ '" + text + "'"
        }

        if (textRange.isContent) {
            res += (if (res == " ") "" else " OR ") + contentField + " ~ '" + text + "'"
        }

        if (textRange.isActivity) {
            res += (if (res == " ") "" else " OR ") + "activityContent ~ '" + text + "'"
        }

        return "(" + res + ")"
    }

    /**
     * The IDs are joined with OR under one field and wrapped as " AND (...)". For example,
     * executorId with [u1,u2] gives " AND (executorId = u1 OR executorId = u2)", and an empty list
     * gives an empty string.
     */
    private fun getMemberListString(field: String, memberList: List<String>): String {
        var res = ""
        if (memberList.isEmpty()) {
            return res
        }
        res = field + " = " + memberList[0]
        for (i in 1 until memberList.size) {
            res += " OR " + field + " = " + memberList[i]
        }
        res = " AND ($res)"
        return res
    }

    /**
     * Works the same way as getMemberListString, applied to project IDs.
     */
    private fun getProjectListString(field: String, projectList: List<String>): String {
        var res = ""
        if (projectList.isEmpty()) {
            return res
        }
        res = field + " = " + projectList[0]
        for (i in 1 until projectList.size) {
            res += " OR " + field + " = " + projectList[i]
        }
        res = " AND ($res)"
        return res
    }

}
