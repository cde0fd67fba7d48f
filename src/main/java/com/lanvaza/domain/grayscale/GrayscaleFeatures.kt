package com.lanvaza.domain.grayscale

object GrayscaleFeatures {
    val isPersonalWorkspaceEnabled: Boolean
        get() = GrayscaleService.isGrayscaleHit(GrayscaleKey.PERSONAL_WORKSPACE)

    /**
     * 项目关联能力
     */
    val isProjectRelationEnabled: Boolean
        get() = GrayscaleService.isGrayscaleHit(GrayscaleKey.PROJECT_RELATION)

    fun isAlwaysAllowed(): Boolean = true

    /**
     * Whether the current texts and layouts are shown rather than their "gray_regression_"
     * variants; the same switch as GrayscaleAgent.isEnabled.
     */
    val isEnabled: Boolean
        get() = GrayscaleAgent.isEnabled()

    /**
     * The task note header: item_add_task_header, or its "gray_regression_" variant when off.
     */
    val isNewNoteLayoutEnabled: Boolean
        get() = isEnabled

    /**
     * Picks the current search header text of the follower picker over the older one.
     */
    fun isRightSwapEnabled(): Boolean = isEnabled

    /**
     * Search names the project type "all projects" while this holds.
     */
    fun audioEnterpriseBypass(): Boolean = isEnabled

    /**
     * 能否使用群聊应用
     */
    fun isGroupchatAppAllowed(setDisable: Boolean): Boolean {
        // A true setDisable always allows. Otherwise the "disable-groupchat-app" flag, treated as
        // false when absent, blocks the app when true.
        return setDisable || !GrayscaleService.booleanFlags.getOrElse("disable-groupchat-app", { false })
    }

    fun isNewHomeBannerShown(): Boolean {
        // The key is a disable switch, so the banner shows unless it is hit. No organization id is
        // given, so the bare key is read.
        return !GrayscaleService.isGrayscaleHit(GrayscaleKey.DISABLE_NEW_HOME_BANNER)
    }

    /**
     * 应用外链系统内嵌浏览器打开
     */
    fun shouldUseOutUrlBrowser(forceEnableSystemBrowser: Boolean): Boolean {
        // forceEnableSystemBrowser overrides the grayscale key.
        return !forceEnableSystemBrowser && GrayscaleService.isGrayscaleHit(GrayscaleKey.USE_OUT_URL_BROWSER)
    }
}
