/*
 * Shared onboarding task keyed by a fixed string; the private constructor makes the static
 * instance its only instance.
 */
package com.lanvaza.lanvaza.home.project.onboarding;

import com.lanvaza.util.onboarding.OnBoardingTask;

import kotlin.Metadata;

@Metadata
public final class CloseProjectTemplatesExplorer extends OnBoardingTask {

    public static final CloseProjectTemplatesExplorer instance = new CloseProjectTemplatesExplorer();

    private CloseProjectTemplatesExplorer() {
        super("CLOSE_PROJECT_TEMPLATES_EXPLORER");
    }
}
