/*
 * Singleton onboarding task keyed "TASK_BOARD", reachable only through INSTANCE because the
 * constructor is private.
 */
package com.lanvaza.lanvaza.project.onboarding;

import com.lanvaza.util.onboarding.OnBoardingTask;

import kotlin.Metadata;

@Metadata
public final class UseTaskBoard extends OnBoardingTask {
    private UseTaskBoard() {
        super("TASK_BOARD");
    }

    public static final UseTaskBoard INSTANCE = new UseTaskBoard();
}
