/*
 * Holds a banner's type, content of any type or null, and whether it can be dismissed.
 */
package banner

import com.lanvaza.lanvaza.common.uimodel.BannerType

class BannerItem(
        val type: BannerType,
        val content: Any?,
        val isDismissible: Boolean
)
