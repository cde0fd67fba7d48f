/*
 * Holds six mutable, non-null strings describing a scenario field, with both _id and id kept side
 * by side.
 */
package com.lanvaza.model

data class ScenarioFieldConfig(
        var _id: String,
        var id: String,
        var name: String,
        var icon: String,
        var objectType: String,
        var proTemplateConfigType: String
)
