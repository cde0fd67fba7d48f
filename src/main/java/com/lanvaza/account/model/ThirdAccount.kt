/*
 * Serializable holder of four nullable strings, third, iconName, loginUrl and name, defaulting
 * null.
 */
package com.lanvaza.account.model

import java.io.Serializable

data class ThirdAccount(
        var third: String? = null,
        var iconName: String? = null,
        var loginUrl: String? = null,
        var name: String? = null
) : Serializable
