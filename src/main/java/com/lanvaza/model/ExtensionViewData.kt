package com.lanvaza.model

import json.JsonKey
import com.google.gson.h_2
import com.google.gson.k_2
import com.google.gson.m_2

/**
 * data and variables stay as raw h_2 and m_2 values, so no schema is enforced here; checking their
 * shape falls to whoever reads them.
 */
data class ExtensionViewData(
    @JsonKey("version")
    val version: String,
    @JsonKey("template")
    val template: Template,
    @JsonKey("data")
    val data: h_2,
    @JsonKey("variables")
    val variables: m_2
) {
    data class Template(
        @JsonKey("status")
        val status: String,
        @JsonKey("primaryButton")
        val primaryButton: PrimaryButton,
        @JsonKey("view")
        val view: View
    ) {
        data class PrimaryButton(
            @JsonKey("icon")
            val icon: String,
            @JsonKey("label")
            val label: String,
            @JsonKey("payload")
            val payload: String,
            @JsonKey("visible")
            val visible: k_2
        )
        data class View(
            @JsonKey("onClick")
            val onClick: OnClick
        ) {
            /**
             * OnClick carries its own payload and visible, separate from PrimaryButton's, so the
             * two may differ.
             */
            data class OnClick(
                @JsonKey("payload")
                val payload: String,
                @JsonKey("visible")
                val visible: k_2
            )
        }
    }
}
