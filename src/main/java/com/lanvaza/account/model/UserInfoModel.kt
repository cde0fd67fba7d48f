/*
 * Data holder wrapping a single nullable text string, defaulting to null.
 */
package com.lanvaza.account.model

data class UserInfoModel(
        var text: String? = null)
