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
     * The mask 2 selects the declared default for the second parameter, so only the key is
     * supplied.
     */
    public final boolean hasPersonalWorkspace() {
        return GrayscaleService.isEnabled$default(GrayscaleService.INSTANCE, GrayscaleKey.PERSONAL_WORKSPACE, null, 2, null);
    }

    public final boolean hasProjectRelation() {
        return GrayscaleService.isEnabled$default(GrayscaleService.INSTANCE, GrayscaleKey.PROJECT_RELATION, null, 2, null);
    }

    /**
     * Always true, whatever the grayscale keys say.
     */
    public final boolean isAvailable() {
        return true;
    }
}
