/*
 * One related-feature entry read from JSON, plus a local checked flag for selection.
 */
package com.lanvaza.model;

import com.google.gson.annotations.SerializedName;

public class RelateFeatureItem {
    @SerializedName("thumbnailUrl")
    public String thumbnailUrl;

    @SerializedName("title")
    public String title;

    @SerializedName("redirectUrl")
    public String redirectUrl;

    public boolean isChecked;

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        } else if (obj == null || obj.getClass() != this.getClass()) {
            return false;
        }

        RelateFeatureItem item = (RelateFeatureItem) obj;
        // Two items are equal only when title, redirectUrl and thumbnailUrl are all non-null and
        // match; isChecked is ignored. An item with any null field therefore equals only itself,
        // through the identity check above.
        return (title != null && title.equals(item.title))
                && (redirectUrl != null && redirectUrl.equals(item.redirectUrl))
                && (thumbnailUrl != null && thumbnailUrl.equals(item.thumbnailUrl));
    }
}
