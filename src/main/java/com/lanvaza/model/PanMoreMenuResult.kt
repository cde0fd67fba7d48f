package com.lanvaza.model

import java.io.Serializable

/**
 * Result of an action picked from the more menu.
 */
data class PanMoreMenuResult(val action: String?, val result: PanNode?) : Serializable
