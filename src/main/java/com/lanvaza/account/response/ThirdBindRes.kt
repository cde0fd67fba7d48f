/*
 * Gson-mapped third-party bind status that defaults to unbound when absent.
 */
package com.lanvaza.account.response

import com.google.gson.annotations.SerializedName

class ThirdBindRes(@SerializedName("bound") var isBound: Boolean = false)
