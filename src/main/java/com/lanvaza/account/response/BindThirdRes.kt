package com.lanvaza.account.response

import a4.c_2

/**
 * _id defaults to 0, so a missing id cannot be told from a real 0.
 */
data class BindThirdRes(
    @field:c_2("_id") var _id: Int = 0,
    @field:c_2("showname") var showname: String? = null
)
