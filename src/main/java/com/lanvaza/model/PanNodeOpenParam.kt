package com.lanvaza.model

import java.io.Serializable

/**
 * work open page params
 */
data class PanNodeOpenParam (val index: Int, val nodes: List<PanNode>) : Serializable
