package com.lanvaza.lanvaza.task

import com.lanvaza.model.Stage
import com.lanvaza.model.Task
import io.reactivex.Maybe

/**
 * Holds the stage bundle source shared within a session.
 */
object StageBundleSessionStore {
    /**
     * One process-wide slot: setSource replaces any earlier source, and null means nothing is set
     * or it was cleared.
     */
    private var sessionSource: Maybe<LinkedHashMap<Stage, List<Task>>>? = null

    fun setSource(source: Maybe<LinkedHashMap<Stage, List<Task>>>) {
        sessionSource = source
    }

    fun getSource(): Maybe<LinkedHashMap<Stage, List<Task>>>? = sessionSource

    // Returns an action that drops the stored source when invoked
    fun clear() {
        sessionSource = null
    }
}
