/*
 * Treats a license as paid only when its state is "normal" and its parsed expiry lies after now.
 */
@file:JvmName("OrganizationLicenseKt")

package com.lanvaza.thoughts.model

import ih.DateUtils
import java.util.Date

val OrganizationLicense.isPaid: Boolean
    get() {
        val expiredDate = DateUtils.parseDate(expired, "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", true)
        return state == "normal" && expiredDate.after(Date())
    }
