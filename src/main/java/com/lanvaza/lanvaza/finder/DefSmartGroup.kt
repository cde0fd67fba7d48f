/*
 * Wraps a named smart group pair so it can be serialized.
 */
package com.lanvaza.lanvaza.finder

import java.io.Serializable

class DefSmartGroup(val pair: Pair<String, TaskListAdapter.Companion.SmartGroup>) : Serializable
