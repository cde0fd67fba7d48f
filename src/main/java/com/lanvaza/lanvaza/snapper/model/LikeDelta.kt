/*
 * Gson-mapped payload carrying a like count and the users in the like group.
 */
package com.lanvaza.lanvaza.snapper.model

import com.google.gson.annotations.SerializedName as JsonKey
import com.lanvaza.model.SimpleUser

data class LikeDelta(
        @field:JsonKey("likesCount")
        val likesCount: Int,
        @field:JsonKey("likesGroup")
        val likesGroup: List<SimpleUser>
)
