/*
 * Holds the root choice trees together with the mustSelectLeaf flag.
 */
package com.lanvaza.model

import java.io.Serializable

data class CascadingFieldChoiceData(
    val mustSelectLeaf: Boolean,
    val choices: List<CascadingFieldChoice>,
) : Serializable
