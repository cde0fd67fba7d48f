/*
 * Untyped pair of a type tag and any payload; both nullable.
 */
package com.lanvaza.model

data class DisplayableItem(var type: String?, var payload: Any?)
