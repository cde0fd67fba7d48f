/*
 * Enumerates five kinds of banner that UI code can tell apart.
 */
package com.lanvaza.lanvaza.common.uimodel;

public enum BannerType {
    PERSONAL_ORG_TIP,
    IDENTITY_STRENGTHEN,
    NOTICE,
    UPDATE_VERSION,
    GUIDE_TO_WEB,
}
