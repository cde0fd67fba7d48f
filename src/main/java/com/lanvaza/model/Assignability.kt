/*
 * Gson model pairing an assignability flag with the project it comes from.
 */
package com.lanvaza.model

import com.google.gson.annotations.SerializedName

data class Assignability (
        @SerializedName("assignability")
        var assignable: Boolean = false,

        @SerializedName("sourceProject")
        var sourceProject: Project

)
