package com.lanvaza.lanvaza.task

import com.lanvaza.model.Stage
import com.lanvaza.model.Task
import io.reactivex.l_2

/**
 * Holds the stage bundle source shared within a session.
 */
object StageBundleSessionStore {
    /**
     * One process-wide slot: setSource replaces any earlier source, and null means nothing is set
     * or it was cleared.
     */
    private var sessionSource: l_2<LinkedHashMap<Stage, List<Task>>>? = null

    fun setSource(source: l_2<LinkedHashMap<Stage, List<Task>>>) {
        sessionSource = source
    }

    fun getSource(): l_2<LinkedHashMap<Stage, List<Task>>>? = sessionSource

    // Returns an action that drops the stored source when invoked
    fun getClearAction(): () -> Unit = {
        sessionSource = null
    }
}
