/*
 * Serializable wrapper holding a single string value, without nested choices.
 */
package com.lanvaza.model

import java.io.Serializable

data class CascadingFieldNode(val value: String) :
    Serializable
