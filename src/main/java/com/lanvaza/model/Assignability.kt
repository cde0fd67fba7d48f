package com.lanvaza.model

import serialization.JsonKey

/**
 * sourceProject has no default, so it must always be given; assignable defaults to false.
 */
data class Assignability (
        @JsonKey("assignability")
        var assignable: Boolean = false,

        @JsonKey("sourceProject")
        var sourceProject: Project

)
