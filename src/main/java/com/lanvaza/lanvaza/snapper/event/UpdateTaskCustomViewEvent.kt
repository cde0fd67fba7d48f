package com.lanvaza.lanvaza.snapper.event

import com.lanvaza.model.TaskCustomView

/**
 * Carries an updated TaskCustomView; equality follows the view's own equals.
 */
data class UpdateTaskCustomViewEvent(val taskCustomView: TaskCustomView)
