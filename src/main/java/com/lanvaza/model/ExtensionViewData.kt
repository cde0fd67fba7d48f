/*
 * Holds a Gson-mapped extension view: a version string, a template describing its status, a
 * primary button and a click action on the view, plus free-form data and variables. Each property
 * takes its JSON key from @SerializedName, so Kotlin names can be renamed freely but the
 * annotation strings must match the JSON.
 */
package com.lanvaza.model

import com.google.gson.annotations.SerializedName
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject

/**
 * data and variables stay as raw JsonArray and JsonObject values, so no schema is enforced here; checking their
 * shape falls to whoever reads them.
 */
data class ExtensionViewData(
    @SerializedName("version")
    val version: String,
    @SerializedName("template")
    val template: Template,
    @SerializedName("data")
    val data: JsonArray,
    @SerializedName("variables")
    val variables: JsonObject
) {
    data class Template(
        @SerializedName("status")
        val status: String,
        @SerializedName("primaryButton")
        val primaryButton: PrimaryButton,
        @SerializedName("view")
        val view: View
    ) {
        /**
         * The visible field is a JsonElement, so the JSON may carry a boolean, string or object
         * here, and interpreting it is left to the caller.
         */
        data class PrimaryButton(
            @SerializedName("icon")
            val icon: String,
            @SerializedName("label")
            val label: String,
            @SerializedName("payload")
            val payload: String,
            @SerializedName("visible")
            val visible: JsonElement
        )
        data class View(
            @SerializedName("onClick")
            val onClick: OnClick
        ) {
            /**
             * This is the same payload and visible pair as PrimaryButton, reached through
             * template.view.onClick.
             */
            data class OnClick(
                @SerializedName("payload")
                val payload: String,
                @SerializedName("visible")
                val visible: JsonElement
            )
        }
    }
}
