/*
 * One node of a recursive choice tree; nested choices default to null.
 */
package com.lanvaza.model

import java.io.Serializable

data class CascadingFieldChoice(val value: String, val choices: List<CascadingFieldChoice>? = null) :
    Serializable
