/*
 * Maps a bind response's _id and showname; _id is 0 when missing.
 */
package com.lanvaza.account.response

import com.google.gson.annotations.SerializedName

data class BindThirdRes(
    @field:SerializedName("_id") var _id: Int = 0,
    @field:SerializedName("showname") var showname: String? = null
)
