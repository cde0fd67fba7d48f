package com.lanvaza.thoughts.model

import a4.c_2

/**
 * isPaid reads both fields; expired is parsed there with a fixed millisecond pattern.
 */
data class OrganizationLicense(@c_2("state") val state: String, @c_2("expired") val expired: String)
