package com.lanvaza.domain;

import com.lanvaza.model.Work;

/**
 * Rules about files.
 */
public final class WorkUtil {

    private WorkUtil() {
    }

    /** An archived file is read-only: it takes no comments. */
    public static boolean isEditable(Work work) {
        return work != null && !work.isArchived();
    }
}
