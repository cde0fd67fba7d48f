/*
 * Gson model of a deliverer; nested project and executor objects stay private and surface only as
 * derived strings.
 */
package com.lanvaza.model

import com.google.gson.annotations.SerializedName

open class Deliverer {

    @SerializedName("_id")
    var id: String = ""

    @SerializedName("name")
    var name: String = ""

    @SerializedName("_assignedProjectId")
    private var assignedProjectId: String = ""

    @SerializedName("assignedProject")
    private var assignedProject: Project? = null

    @SerializedName("executor")
    private var executor: SimpleUser? = null

    @SerializedName("assignmentType")
    var assignmentType: String = ""

    /**
     * Null when no assigned project was decoded.
     */
    val cover: String?
        get() = assignedProject?.logo

    val owner: String?
        get() = executor?.name

    /**
     * Open; by default returns the raw "_assignedProjectId" value.
     */
    open val projectId: String
        get() = assignedProjectId

    /**
     * Hash and equality use only id, so two instances with equal ids collapse in sets even if
     * other fields differ.
     */
    override fun hashCode(): Int {
        return id.hashCode()
    }

    override fun equals(other: Any?): Boolean {
        if (other is Deliverer) return other.id == id
        return false
    }

    companion object {

        const val ASSIGNMENT_TYPE_AONE = "aone"
        const val ASSIGNMENT_TYPE_LANVAZA = "lanvaza"
    }
}
