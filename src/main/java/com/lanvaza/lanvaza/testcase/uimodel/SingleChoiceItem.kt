/*
 * One single-choice option: nullable id reported on click, display value.
 */
package com.lanvaza.lanvaza.testcase.uimodel

import java.io.Serializable

data class SingleChoiceItem(
    val id: String?,
    val value: String?
) : Serializable
