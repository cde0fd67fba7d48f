package com.lanvaza.account.request

import a4.c_2

data class NewOrgReq(
    @field:c_2("name")
    private val name: String,
    @field:c_2("desiredMemberCount")
    private val desiredMemberCount: Int?,
)
