package com.lanvaza.model

import a4.c_2

/**
 * Wraps one non-null flag that cannot change after construction.
 */
data class VouchStatus(
        @c_2("isVouched")
        val isVouched: Boolean
)
