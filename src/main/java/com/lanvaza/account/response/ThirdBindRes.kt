package com.lanvaza.account.response

import a4.c_2

/**
 * isBound defaults to false, so a no-argument instance means not bound.
 */
class ThirdBindRes(@c_2("bound") var isBound: Boolean = false)
