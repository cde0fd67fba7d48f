package com.lanvaza.lanvaza.common.event

import com.lanvaza.model.Workspace

/**
 * The user switched to another workspace (organization).
 */
data class SwitchWorkspaceEvent(val workspace: Workspace)
