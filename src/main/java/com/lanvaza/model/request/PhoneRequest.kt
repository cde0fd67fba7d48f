package com.lanvaza.model.request

import a4.c_2

/**
 * phone is required and non-null; its format is not checked here.
 */
data class PhoneRequest(
    @c_2("phone")
    val phone: String)
