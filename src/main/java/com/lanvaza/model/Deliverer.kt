package com.lanvaza.model

import serialization.JsonKey

open class Deliverer {

    @JsonKey("_id")
    var id: String = ""

    @JsonKey("name")
    var name: String = ""

    @JsonKey("_assignedProjectId")
    private var assignedProjectId: String = ""

    @JsonKey("assignedProject")
    private var assignedProject: Project? = null

    @JsonKey("executor")
    private var executor: SimpleUser? = null

    @JsonKey("assignmentType")
    var assignmentType: String = ""

    /**
     * Null whenever assignedProject is null; the project itself stays private.
     */
    val cover: String?
        get() = assignedProject?.logo

    val owner: String?
        get() = executor?.name

    open val projectId: String
        get() = assignedProjectId

    /**
     * Hash and equality use only id, so deliverers with the same id, even both empty, match.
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
