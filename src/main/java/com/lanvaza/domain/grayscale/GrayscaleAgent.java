package com.lanvaza.domain.grayscale;

import kotlin.Metadata;

/**
 * 功能灰度判断
 */
@Metadata
public final class GrayscaleAgent {
    /**
     * This is the only instance, since the constructor is private.
     */
    public static final GrayscaleAgent INSTANCE = new GrayscaleAgent();

    private GrayscaleAgent() {

    }

    /**
     * No organization id is given, so only the bare key is read.
     */
    public final boolean hasPersonalWorkspace() {
        return GrayscaleService.INSTANCE.isGrayscaleHit(GrayscaleKey.PERSONAL_WORKSPACE, null);
    }

    public final boolean hasProjectRelation() {
        return GrayscaleService.INSTANCE.isGrayscaleHit(GrayscaleKey.PROJECT_RELATION, null);
    }

    /**
     * Always true, whatever the grayscale keys say.
     */
    public final boolean isAvailable() {
        return true;
    }

    /**
     * Whether the current texts and layouts are used rather than their "gray_regression_"
     * variants. Static, so it can be called on the class and on INSTANCE alike.
     */
    public static boolean isEnabled() {
        return INSTANCE.isAvailable();
    }
}
