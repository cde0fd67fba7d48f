package com.lanvaza.account.signin

/**
 * Whether a URI's authority (or host) is the expected one. Authorities compare without regard to
 * case, as host names do; a missing authority matches nothing.
 */
fun authorityEquals(authority: String?, expected: String?): Boolean =
    authority != null && expected != null && authority.equals(expected, ignoreCase = true)
