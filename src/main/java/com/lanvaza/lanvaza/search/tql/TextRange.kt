/*
 * Flags that choose which text fields a search matches, all on by default; isAll is true only when
 * every flag is set.
 */
package com.lanvaza.lanvaza.search.tql

import java.io.Serializable

data class TextRange(var isTitle: Boolean = true,
                     var isContent: Boolean = true,
                     var isActivity: Boolean = true) : Serializable {

    fun isAll() : Boolean = isTitle && isContent && isActivity

}
