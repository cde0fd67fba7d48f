/*
 * Wraps a list of KitApp entries, which defaults to null rather than empty.
 */
package com.lanvaza.model.response

import com.lanvaza.model.KitApp

data class KitAppsResponse(
        var kitApps: List<KitApp>? = null
)
