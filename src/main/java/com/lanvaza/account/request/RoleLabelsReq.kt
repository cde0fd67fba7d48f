package com.lanvaza.account.request

import a4.c_2

data class RoleLabelsReq(
    @field:c_2("industryLabels")
    private val tags: List<String>,
)
